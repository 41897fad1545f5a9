package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

/**
 * 全景图
 */
public class MyPanoramaBean extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private String id;
	private String appId;
	private String moduleId;
	private String title;
	private String detail;
	private String url;
	private String indexImg;

	public MyPanoramaBean(String id, String appId, String moduleId, String title, String detail, String url,
			String indexImg) {
		this.id = id;
		this.appId = appId;
		this.moduleId = moduleId;
		this.title = title;
		this.detail = detail;
		this.url = url;
		this.indexImg = indexImg;
	}

	public String getId() {
		return id;
	}

	public String getAppId() {
		return appId;
	}

	public String getModuleId() {
		return moduleId;
	}

	public String getTitle() {
		return title;
	}

	public String getDetail() {
		return detail;
	}

	public String getUrl() {
		return url;
	}

	public String getIndexImg() {
		return indexImg;
	}
}
