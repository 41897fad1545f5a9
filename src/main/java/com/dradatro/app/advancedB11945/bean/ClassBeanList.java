/*
 * Groups the lists kept for one category, keyed by a type string: two PclassBean lists (pclass and
 * sclass), NewsContentBean, BannerListBean, ProducListBean, MemberListBean, ImageDownListBean and
 * DownLoadListBean lists. It is mapped to the afinal table ClassBeanList and is Serializable
 * through BaseEntity. Each setter stores the list reference it is given, and each getter returns
 * that same reference, so a caller that changes a returned list changes this object's contents.
 */
package com.dradatro.app.advancedB11945.bean;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "ClassBeanList")
public class ClassBeanList extends BaseEntity implements Serializable {

	/**
	 * The String type is the id column for afinal here, unlike BannerListBean, whose key is an
	 * int.
	 */
	@Id
	private String type;
	/**
	 * Every list starts as null, not empty, so each getter needs a null check before iterating
	 * unless its setter has run.
	 */
	private List<PclassBean> pclass = null;
	private List<PclassBean> sclass = null;
	private List<NewsContentBean> list = null;
	private List<BannerListBean> banner_list = null;
	private List<ProducListBean> product_list = null;
	private List<MemberListBean> member_list = null;
	private List<ImageDownListBean> image_list = null;
	private List<DownLoadListBean> down_list = null;

	public List<DownLoadListBean> getDown_list() {
		return down_list;
	}

	public void setDown_list(List<DownLoadListBean> down_list) {
		this.down_list = down_list;
	}

	public List<MemberListBean> getMember_list() {
		return member_list;
	}

	public void setMember_list(List<MemberListBean> member_list) {
		this.member_list = member_list;
	}

	public List<ProducListBean> getProduct_list() {
		return product_list;
	}

	public void setProduct_list(List<ProducListBean> product_list) {
		this.product_list = product_list;
	}

	public List<NewsContentBean> getList() {
		return list;
	}

	public void setList(List<NewsContentBean> list) {
		this.list = list;
	}

	public List<PclassBean> getPclass() {
		return pclass;
	}

	public void setPclass(List<PclassBean> pclass) {
		this.pclass = pclass;
	}

	public List<PclassBean> getSclass() {
		return sclass;
	}

	public void setSclass(List<PclassBean> sclass) {
		this.sclass = sclass;
	}

	public void setBanner_list(List<BannerListBean> banner_list) {
		this.banner_list = banner_list;
	}

	public List<BannerListBean> getBanner_list() {
		return banner_list;
	}

	public void setImage_list(List<ImageDownListBean> image_list) {
		this.image_list = image_list;
	}

	public List<ImageDownListBean> getImage_list() {
		return image_list;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Concatenation calls toString on each nested list, so the text grows with every element and
	 * prints null for lists never set.
	 */
	@Override
	public String toString() {
		return "ClassBeanList [type=" + type + ", pclass=" + pclass
				+ ", sclass=" + sclass + ", list=" + list + ", banner_list="
				+ banner_list + ", product_list=" + product_list
				+ ", member_list=" + member_list + ", image_list=" + image_list
				+ ", down_list=" + down_list + "]";
	}
}
