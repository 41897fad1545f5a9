/*
 * Pairs a list of ImageListBean with a list of DownLoadInfoBean. Both start as null until their
 * setters run, and the getters return the stored references directly.
 */
package com.dradatro.app.advancedB11945.bean;

import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "BannerListBean")
public class DownLoadBean extends BaseEntity {

	private List<ImageListBean> ImageList = null;

	private List<DownLoadInfoBean> Info = null;

	public List<ImageListBean> getImageList() {
		return ImageList;
	}

	public void setImageList(List<ImageListBean> imageList) {
		ImageList = imageList;
	}

	public List<DownLoadInfoBean> getInfo() {
		return Info;
	}

	public void setInfo(List<DownLoadInfoBean> info) {
		Info = info;
	}

}
