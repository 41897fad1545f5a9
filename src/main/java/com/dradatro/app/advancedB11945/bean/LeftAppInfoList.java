/*
 * Aggregates a list of LeftAppInfoBean, a list of RightItemBean, one AppColorBean and one
 * CheckVersionBean from com.example.searchapp.bean. Each field is null until its setter runs, and
 * each getter returns the stored reference, so callers must check for null before use.
 */
package com.dradatro.app.advancedB11945.bean;

import com.example.searchapp.bean.CheckVersionBean;

import java.io.Serializable;
import java.util.List;

public class LeftAppInfoList extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<LeftAppInfoBean> list;
	private AppColorBean colorBean;
	private List<RightItemBean> right;
	private CheckVersionBean infos;

	public CheckVersionBean getInfos() {
		return infos;
	}

	public void setInfos(CheckVersionBean infos) {
		this.infos = infos;
	}

	public List<RightItemBean> getRight() {
		return right;
	}

	public void setRight(List<RightItemBean> right) {
		this.right = right;
	}

	public List<LeftAppInfoBean> getList() {
		return list;
	}

	public void setList(List<LeftAppInfoBean> list) {
		this.list = list;
	}

	public AppColorBean getColorBean() {
		return colorBean;
	}

	public void setColorBean(AppColorBean colorBean) {
		this.colorBean = colorBean;
	}


}
