/*
 * Groups a goods detail response into two lists, one of GoodsInfoImagBean entries and one of
 * GoodsInfoDetailBean entries, each starting empty so the getters return a usable list before any
 * setter runs.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情属性包括基本信息、图片地址
 * 
 */
public class GoodsInfoBean extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<GoodsInfoImagBean> imgurl_List = new ArrayList<GoodsInfoImagBean>();
	private List<GoodsInfoDetailBean> goodsInfo_list = new ArrayList<GoodsInfoDetailBean>();

	public List<GoodsInfoImagBean> getImgurl_List() {
		return imgurl_List;
	}

	/**
	 * Stores the given list reference itself, so later changes by the caller show through here,
	 * and passing null makes the matching getter return null.
	 */
	public void setImgurl_List(List<GoodsInfoImagBean> imgurl_List) {
		this.imgurl_List = imgurl_List;
	}

	public List<GoodsInfoDetailBean> getGoodsInfo_list() {
		return goodsInfo_list;
	}

	public void setGoodsInfo_list(List<GoodsInfoDetailBean> goodsInfo_list) {
		this.goodsInfo_list = goodsInfo_list;
	}

	@Override
	public String toString() {
		return "GoodsInfoBean [imgurl_List=" + imgurl_List
				+ ", goodsInfo_list=" + goodsInfo_list + "]";
	}
	
	
	
}
