/*
 * Common Serializable base for the bean classes, with a fixed serialVersionUID of 1.
 */
package com.dradatro.app.advancedB11945.bean;

import java.io.Serializable;

public class BaseEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;

}
