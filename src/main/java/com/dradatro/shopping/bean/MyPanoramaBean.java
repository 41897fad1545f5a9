/*
 * Holds a panorama entry's title, detail text, url and index image, all set once in the
 * constructor and read back through getters.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

/**
 * 全景图
 */
public class MyPanoramaBean extends BaseEntity {

	private static final long serialVersionUID = 1L;
	/**
	 * These fields are assigned only in the constructor and there are no setters, so the values
	 * stay fixed after construction.
	 */
	private String title;
	private String detail;
	private String url;
	private String indexImg;

	// 解析器传入全部字段,只保留界面用到的
	public MyPanoramaBean(String id, String appId, String moduleId, String title, String detail, String url,
			String indexImg) {
		this.title = title;
		this.detail = detail;
		this.url = url;
		this.indexImg = indexImg;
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
