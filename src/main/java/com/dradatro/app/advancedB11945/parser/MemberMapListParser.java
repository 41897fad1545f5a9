/*
 * Builds the COMPANY_MAP request for the App pack from a class id, page and size, and turns the
 * reply, a top-level JSON array, into MemberListBean entries wrapped in a ClassBeanList.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.ClassBeanList;
import com.dradatro.app.advancedB11945.bean.MemberListBean;

import java.util.List;

/***
 * 商家地图信息
 * 
 */
public class MemberMapListParser extends AbstractBaseParser {

	private String packageName = "App";
	private String className = "COMPANY_MAP";
	private String ClassId = "", Page = "", Size = "";

	public MemberMapListParser(String ClassId, String Page, String Size) {
		this.ClassId = ClassId;
		this.Page = Page;
		this.Size = Size;
	}

	@Override
	public String getSendJson() {
		Key key = new Key();
		// The CheckStr comes from Key.getChecksum over the pack and class names alone, so it does
		// not change with ClassId, Page or Size.
		String s = "{\"Pack\":\"" + packageName + "\",\"Class\":\""
				+ className + "\",\"ClassId\":\"" + ClassId + "\",\"Page\":\""
				+ Page + "\",\"Size\":\"" + Size + "\","
				+ "\"CheckStr\":\""
				+ key.getChecksum(packageName, className) + "\"}";
		return s + "";
	}

	@Override
	public BaseEntity jsonParser(String parser) {
		ClassBeanList list = new ClassBeanList();
		try {
			// On a parse failure the trace is printed and list1 keeps its earlier value, which is
			// null on the first call.
			list1 = JSON.parseArray(parser.toString(), MemberListBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		list.setMember_list(list1);
		return list;
	}

	private List<MemberListBean> list1;
}
