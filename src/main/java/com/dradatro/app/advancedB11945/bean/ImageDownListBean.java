/*
 * Describes one image entry in ClassBeanList's image_list: a NewsId and ClassId, content, a title
 * image, a Replyable value, width and height, and a URL. All fields are Strings with plain
 * accessors. The class implements Serializable both directly and through BaseEntity and declares
 * serialVersionUID 1.
 */
package com.dradatro.app.advancedB11945.bean;

import java.io.Serializable;

public class ImageDownListBean extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String NewsId;
	private String ClassId;

	private String Content;
	private String TitleImage;

	private String Replyable;
	/**
	 * Width and height are strings, so they must be parsed before sizing anything, and
	 * Integer.parseInt throws on null or non-numeric text.
	 */
	private String ImgWidth;
	private String ImgHeight;
	private String Url;

	public String getNewsId() {
		return NewsId;
	}

	public void setNewsId(String newsId) {
		NewsId = newsId;
	}

	public String getClassId() {
		return ClassId;
	}

	public void setClassId(String classId) {
		ClassId = classId;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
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

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getTitleImage() {
		return TitleImage;
	}

	public void setTitleImage(String titleImage) {
		TitleImage = titleImage;
	}

	public String getReplyable() {
		return Replyable;
	}

	public void setReplyable(String replyable) {
		Replyable = replyable;
	}

	/**
	 * Prints all eight string fields in declaration order, showing null for any field not set.
	 */
	@Override
	public String toString() {
		return "ImageListBean [NewsId=" + NewsId + ", ClassId=" + ClassId
				+ ", Content=" + Content + ", TitleImage=" + TitleImage
				+ ", Replyable=" + Replyable + ", ImgWidth=" + ImgWidth
				+ ", ImgHeight=" + ImgHeight + ", Url=" + Url + "]";
	}

	

}
