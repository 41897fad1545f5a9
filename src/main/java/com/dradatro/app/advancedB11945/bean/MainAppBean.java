/*
 * Pairs ClassList, a list of MainAppTitleBean, with AppList, a list of MainAppContentBean, both
 * from com.example.searchapp.bean. The two lists are set independently, and nothing here keeps
 * them aligned, non-empty or non-null.
 */
package com.dradatro.app.advancedB11945.bean;

import com.example.searchapp.bean.MainAppContentBean;
import com.example.searchapp.bean.MainAppTitleBean;

import java.io.Serializable;
import java.util.List;

/**
 * APP数据表
 */
public class MainAppBean extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<MainAppTitleBean> ClassList;
	private List<MainAppContentBean> AppList;

	public List<MainAppTitleBean> getClassList() {
		return ClassList;
	}

	public void setClassList(List<MainAppTitleBean> classList) {
		ClassList = classList;
	}

	public List<MainAppContentBean> getAppList() {
		return AppList;
	}

	public void setAppList(List<MainAppContentBean> appList) {
		AppList = appList;
	}
}
