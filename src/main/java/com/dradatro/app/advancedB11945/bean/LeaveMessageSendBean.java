/*
 * Holds three strings, Ret, Img and MemberImg, each with a plain getter/setter pair and null until
 * set.
 */
package com.dradatro.app.advancedB11945.bean;

import java.io.Serializable;

/**
 * 留言提交返回结果
 */
public class LeaveMessageSendBean extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String Ret;
	private String Img;
	private String MemberImg;

	public String getRet() {
		return Ret;
	}

	public void setRet(String ret) {
		Ret = ret;
	}

	public String getImg() {
		return Img;
	}

	public void setImg(String img) {
		Img = img;
	}

	public String getMemberImg() {
		return MemberImg;
	}

	public void setMemberImg(String memberImg) {
		MemberImg = memberImg;
	}


}
