/*
 * Wraps a message list as one field, initialised to null, so getMsglistBean returns null until it
 * is set.
 */
package com.dradatro.app.advancedB11945.bean;

import java.util.List;

/**
 * 类名称：MsgBean
 * 类描述：消息列表
 */
public class MsgBean extends BaseEntity {

	private List<MsgListBean> msglistBean = null;

	public void setMsglistBean(List<MsgListBean> msglistBean) {
		this.msglistBean = msglistBean;
	}

	public List<MsgListBean> getMsglistBean() {
		return msglistBean;
	}
}
