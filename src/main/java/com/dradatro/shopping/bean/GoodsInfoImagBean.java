/*
 * Describes one detail image by its address plus its width and height, all three kept as strings
 * set through accessors.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

import java.io.Serializable;

/**
 * @Title: 商品详情图片实体类
 */
public class GoodsInfoImagBean extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Image;
	/**
	 * Dimensions are text; e.g. "640" and "480" give a ratio of about 1.33 only after each is
	 * parsed to a number.
	 */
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

	@Override
	public String toString() {
		return "GoodsInfoImagBean [Image=" + Image + ", ImgWidth=" + ImgWidth
				+ ", ImgHeight=" + ImgHeight + "]";
	}
	
	
}
