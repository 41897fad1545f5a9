/*
 * Holds one image entry as three strings, the image value and its width and height, stored as
 * text, so callers must parse the sizes themselves.
 */
package com.dradatro.app.advancedB11945.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * The afinal Table annotation maps this class to the SQLite table named ImageListBean.
 */
@Table(name = "ImageListBean")
public class ImageListBean extends BaseEntity implements Serializable {

	private String Image;
	private String ImgWidth;
	private String ImgHeight;

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	public String getImgWidth() {
		return ImgWidth;
	}

	public void setImgWidth(String imgWidth) {
		ImgWidth = imgWidth;
	}

	public String getImgHeight() {
		return ImgHeight;
	}

	public void setImgHeight(String imgHeight) {
		ImgHeight = imgHeight;
	}

	
}
