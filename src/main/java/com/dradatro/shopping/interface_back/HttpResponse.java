/*
 * Callback contract: an implementer receives a parsed BaseEntity through comeback.
 */
package com.dradatro.shopping.interface_back;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

public interface HttpResponse {
	public void comeback(BaseEntity entity);
}
