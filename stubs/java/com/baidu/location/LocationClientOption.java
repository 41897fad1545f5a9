// Stand-in for Baidu Location SDK (locSDK 3.x/4.x) com.baidu.location.LocationClientOption: the request options.
package com.baidu.location;

public class LocationClientOption {

	private String addrType;
	private boolean openGps;
	private String coorType;
	private int scanSpan;

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
