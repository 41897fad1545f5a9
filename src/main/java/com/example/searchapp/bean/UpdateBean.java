/*
 * Serializable BaseEntity pairing a version string with an APK download address; MainUpdateParser
 * fills both.
 */
package com.example.searchapp.bean;

/**
 * 版本更新信息
 */
public class UpdateBean extends com.dradatro.app.advancedB11945.bean.BaseEntity {

	private static final long serialVersionUID = 1L;
	private String Version;
	private String Apk;

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		this.Version = version;
	}

	public String getApk() {
		return Apk;
	}

	public void setApk(String apk) {
		this.Apk = apk;
	}
}
