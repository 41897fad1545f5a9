/*
 * One message with title, content and date. MsgDate stays the raw String, with no parsing or
 * format check here.
 */
package com.dradatro.app.advancedB11945.bean;

/**
 * 我的消息
 */
public class MsgListBean extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String Title;
	private String Content;
	private String MsgDate;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getMsgDate() {
		return MsgDate;
	}

	public void setMsgDate(String msgDate) {
		MsgDate = msgDate;
	}
}
