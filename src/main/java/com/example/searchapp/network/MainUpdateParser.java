/*
 * Reuses LeftParser's app-info parsing for this app's id and narrows the result to an UpdateBean
 * that holds only the version and the download URL.
 */
package com.example.searchapp.network;

import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.parser.LeftParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.example.searchapp.bean.UpdateBean;

/**
 * 检查更新：同启动时的APP基本信息请求（AppId为Info.app_id），只取版本号和下载地址
 */
public class MainUpdateParser extends LeftParser {

	public MainUpdateParser() {
		super(Info.app_id);
	}

	@Override
	public BaseEntity jsonParser(String parser) {
		// The cast assumes the parent yields a LeftAppInfoList; any other BaseEntity throws
		// ClassCastException here.
		LeftAppInfoList list = (LeftAppInfoList) super.jsonParser(parser);
		// A failed parse in the parent passes through as null, so callers must check it before
		// reading the version.
		if (list == null) {
			return null;
		}
		UpdateBean bean = new UpdateBean();
		bean.setVersion(list.getInfos().getVerSion());
		bean.setApk(list.getInfos().getUrl());
		return bean;
	}
}
