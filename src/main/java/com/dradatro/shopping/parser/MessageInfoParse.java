/*
 * Builds an XML request to the MSG_LIST class for the messages of one member in one app. The reply
 * is not parsed, because jsonParser returns null.
 */
package com.dradatro.shopping.parser;

import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;

public class MessageInfoParse extends AbstractBaseParser {

	private String packageName = "App";
	private String className = "MSG_LIST";
	private String app_id;
	private String memberid;

	public MessageInfoParse(String app_id, String memberid) {
		super();
		this.app_id = app_id;
		this.memberid = memberid;
	}

	@Override
	public String getSendJson() {
		Key key = new Key();
		key.getChecksum(packageName, className);
		String package_n = "<package>" + packageName + "</package>";
		String class_n = "<class>" + className + "</class> ";
		// p_id holds the memberid element and member_id holds the appid element. The values go in
		// without XML escaping.
		String p_id = "<memberid>" + memberid + "</memberid> ";
		String member_id = "<appid>" + app_id + "</appid> ";
		final String check = "<checksum value=\"";
		// Message type 0, count 5 and page 1 are fixed, so every request asks for the same first
		// page of five messages.
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "<boot>"
				+ package_n + class_n + p_id + member_id + "<msgtype>0</msgtype> "
				+ "<count>5</count> " + "<page>1</page> " + check + "</boot>";
		return xml;
	}

	@Override
	public BaseEntity jsonParser(String respons) {
		// Returns null for every reply, so the caller gets no entity from this parser.
		return null;

	}
}
