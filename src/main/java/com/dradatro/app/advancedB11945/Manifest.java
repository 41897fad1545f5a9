/*
 * Exposes one permission name string as a nested static constant.
 */
package com.dradatro.app.advancedB11945;

public final class Manifest {
	public static final class permission {

		public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
	}
}
