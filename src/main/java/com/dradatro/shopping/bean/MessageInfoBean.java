/*
 * Pairs a list of MessageItemBean entries with a last string, set and read through plain
 * accessors.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class MessageInfoBean extends BaseEntity implements Serializable {
	private static final  long serialVersionUID = 1L;
    
	/**
	 * No initial value, so getMsglist returns null until setMsglist is called, and toString then
	 * prints msglist=null.
	 */
	private List<MessageItemBean> msglist;
	private String last;
	public List<MessageItemBean> getMsglist() {
		return msglist;
	}
	public void setMsglist(List<MessageItemBean> msglist) {
		this.msglist = msglist;
	}
	public String getLast() {
		return last;
	}
	public void setLast(String last) {
		this.last = last;
	}
	
	

	@Override
	public String toString() {
		return "MessageInfoBean [msglist=" + msglist + ", last=" + last + "]";
	}
	
	
}
