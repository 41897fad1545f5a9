/*
 * Gathers the shop home page data: two PclassBean lists, a GoodsBean list and a BannerListBean
 * list, each replaceable through its setter.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BannerListBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.PclassBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商城首页数据实体类
 */
public class MainShoppingBean extends BaseEntity implements Serializable {
      

	private static final long serialVersionUID = 1L;
	/**
	 * pclass and sclass start as null, unlike the two lists below, so callers must check for null
	 * before iterating them.
	 */
	private List<PclassBean> pclass = null;
	private List<PclassBean> sclass = null;
	/**
	 * Starts empty so a page with no goods can still be iterated; the setter stores the given
	 * reference, so setting null makes the getter return null.
	 */
	private List<GoodsBean> mGoodslistBean = new ArrayList<GoodsBean>();
	private List<BannerListBean> banner_list = new ArrayList<BannerListBean>();


	public List<GoodsBean> getmGoodslistBean() {
		return mGoodslistBean;
	}

	public void setmGoodslistBean(List<GoodsBean> mGoodslistBean) {
		this.mGoodslistBean = mGoodslistBean;
	}

	public void setPclass(List<PclassBean> pclass) {
		this.pclass = pclass;
	}

	public List<PclassBean> getPclass() {
		return pclass;
	}

	public void setSclass(List<PclassBean> sclass) {
		this.sclass = sclass;
	}

	public List<PclassBean> getSclass() {
		return sclass;
	}

	public void setBanner_list(List<BannerListBean> banner_list) {
		this.banner_list = banner_list;
	}

	public List<BannerListBean> getBanner_list() {
		return banner_list;
	}
}
