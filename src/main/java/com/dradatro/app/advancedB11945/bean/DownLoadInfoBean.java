/*
 * Adds one Type string to the fields inherited from DownLoadListBean.
 */
package com.dradatro.app.advancedB11945.bean;

/**
 * 下载详情，Type 为文件扩展名
 */
public class DownLoadInfoBean extends DownLoadListBean {

	private static final long serialVersionUID = 1L;

	private String Type;

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}
}
