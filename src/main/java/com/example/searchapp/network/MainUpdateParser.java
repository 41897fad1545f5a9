package com.example.searchapp.network;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.example.searchapp.bean.CheckVersionBean;
import com.example.searchapp.bean.UpdateBean;

import org.json.JSONObject;

/**
 * 检查更新：取APP基本信息中的版本号和下载地址（AppId为启动时取得的Info.app_id）
 */
public class MainUpdateParser extends AbstractBaseParser {
	private String packageName = "App";
	private String className = "APP_BASE";

	@Override
	public String getSendJson() {
		Key key = new Key();
		return "{\"Pack\":\"" + packageName
				+ "\",\"AppId\":\"" + Info.app_id
				+ "\",\"System\":\"Android\""
				+ ",\"CheckStr\":\"" + key.getChecksum(packageName, className)
				+ "\",\"Class\":\"" + className + "\"}";
	}

	@Override
	public BaseEntity jsonParser(String parser) {
		UpdateBean bean = null;
		try {
			String info = new JSONObject(parser).getJSONObject("Info").toString();
			CheckVersionBean infos = JSON.parseObject(info, CheckVersionBean.class);
			bean = new UpdateBean();
			bean.setVersion(infos.getVerSion());
			bean.setApk(infos.getUrl());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
}
