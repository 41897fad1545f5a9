/*
 * Gathers a banner list, an index image, a phone string, several image and label lists,
 * group-buying goods and a styled-item list in one object. It only stores references through
 * setters and returns them unchanged from getters, so every list stays null until set and callers
 * must check before iterating. Unlike the table beans nearby, it carries no afinal annotations.
 */
package com.dradatro.app.advancedB11945.bean;

import com.dradatro.shopping.bean.GoodsBean;

import java.io.Serializable;
import java.util.List;

public class MianViewBean extends BaseEntity implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after field changes that Java
	 * serialization treats as compatible.
	 */
	private static final long serialVersionUID = 1L;
	private List<BannerListBean> list_banner;
	private String IndexImg, Phone;;
	private List<MianView_Img_11_Bean> list_bg_11;
	private List<MainItem10Bean> list_10;
	/**
	 * list_label and list_img share the element type MianViewstlyBean, as does
	 * list_MianViewstlyBean, so the list a caller reads decides the role, not the element type.
	 */
	private List<MianViewstlyBean> list_label, list_img;

	// 团购
	private List<GoodsBean> list_groupbuying;

	// 商贸标注
	private List<MianViewstlyBean> list_MianViewstlyBean;

	public List<MainItem10Bean> getList_10() {
		return list_10;
	}

	public void setList_10(List<MainItem10Bean> list_10) {
		this.list_10 = list_10;
	}

	public List<MianViewstlyBean> getList_label() {
		return list_label;
	}

	public void setList_label(List<MianViewstlyBean> list_label) {
		this.list_label = list_label;
	}

	public List<MianViewstlyBean> getList_img() {
		return list_img;
	}

	public void setList_img(List<MianViewstlyBean> list_img) {
		this.list_img = list_img;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public void setList_MianViewstlyBean(
			List<MianViewstlyBean> list_MianViewstlyBean) {
		this.list_MianViewstlyBean = list_MianViewstlyBean;
	}

	public List<MianViewstlyBean> getList_MianViewstlyBean() {
		return list_MianViewstlyBean;
	}

	public void setList_banner(List<BannerListBean> list_banner) {
		this.list_banner = list_banner;
	}

	public List<BannerListBean> getList_banner() {
		return list_banner;
	}

	public List<MianView_Img_11_Bean> getList_bg_11() {
		return list_bg_11;
	}

	public void setList_bg_11(List<MianView_Img_11_Bean> list_bg_11) {
		this.list_bg_11 = list_bg_11;
	}

	public String getIndexImg() {
		return IndexImg;
	}

	public void setIndexImg(String indexImg) {
		IndexImg = indexImg;
	}

	public List<GoodsBean> getList_groupbuying() {
		return list_groupbuying;
	}

	public void setList_groupbuying(List<GoodsBean> list_groupbuying) {
		this.list_groupbuying = list_groupbuying;
	}

}
