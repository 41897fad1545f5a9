/*
 * Builds the request body that places a takeaway order and parses the server's reply into
 * EntityAddComment. The constructor stores the order fields. getSendJson concatenates them with
 * fixed Pack and Class values and a CheckStr from Key, and jsonParser maps the response.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.EntityAddComment;

/**
 * 外卖下单解析类
 *
 */
public class SendOrderFoodOnlineParser extends AbstractBaseParser {

	private String appId;
	private String MemBerId;
	private String moduleId;
	/**
	 * The "App" default is always replaced by the constructor argument, so a null Form is written
	 * as the text null.
	 */
	private String Form = "App";
	private String GoodsList;
	private String paymoney;
	private String PayType;
	private String Remark;

	private String packageName = "App";
	private String className = "RESERVEORDER_CREATE";

	public SendOrderFoodOnlineParser(String appId, String moduleId,
			String Form, String MemBerId, String GoodsList, String paymoney,
			String PayType, String Remark) {
		this.appId = appId;
		this.moduleId = moduleId;
		this.Form = Form;
		this.MemBerId = MemBerId;
		this.GoodsList = GoodsList;
		this.paymoney = paymoney;
		this.PayType = PayType;
		this.Remark = Remark;
	}

	@Override
	public String getSendJson() {
		Key key = new Key();
		// Only Remark passes through escapeJson, and GoodsList and the other values are written
		// between quotes as given. MemBerId is sent under the key MemberId.
		String js = "{\"Pack\":\"" + packageName + "\",\"Class\":\""
				+ className + "\",\"AppId\":\"" + appId + "\",\"Form\":\""
				+ Form + "\",\"ModuleId\":\"" + moduleId + "\",\"GoodsList\":\""
				+ GoodsList + "\",\"MemberId\":\"" + MemBerId + "\",\"paymoney\":\""
				+ paymoney + "\",\"PayType\":\"" + PayType + "\",\"Remark\":\""
				+ escapeJson(Remark) + "\",\"CheckStr\":\""
				+ key.getChecksum(packageName, className) + "\"}";

		return js + "";
	}


	/**
	 * json解析
	 */
	@Override
	public BaseEntity jsonParser(String jsonString) {
		EntityAddComment bean = null;
		try {
			// Any exception is printed and null is returned, so a failed parse reaches the caller
			// as null.
			bean = JSON.parseObject(jsonString, EntityAddComment.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

}
