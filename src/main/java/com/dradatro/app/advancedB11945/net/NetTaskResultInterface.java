/*
 * Callback contract: implementers receive a BaseEntity through their single method.
 */
package com.dradatro.app.advancedB11945.net;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

public interface NetTaskResultInterface {
	public void netTaskResultInterface(BaseEntity be);
}
