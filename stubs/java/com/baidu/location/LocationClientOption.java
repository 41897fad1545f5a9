// Stand-in for Baidu Location SDK (locSDK 3.x/4.x) com.baidu.location.LocationClientOption: the request options.
// The stand-in LocationClient has a fixed position, so it needs none of them: the setters only take the calls.
package com.baidu.location;

public class LocationClientOption {

	public void setAddrType(String addrType) {
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}
}
