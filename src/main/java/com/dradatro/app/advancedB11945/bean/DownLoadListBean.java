/*
 * Describes one downloadable item: its DownloadId and ClassId, a title and description, a title
 * image, body content, a URL and image width and height. All fields are Strings with plain
 * getter/setter pairs and no checks. It is the element type of ClassBeanList's down_list and is
 * Serializable through BaseEntity.
 */
package com.dradatro.app.advancedB11945.bean;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "BannerListBean")
public class DownLoadListBean extends BaseEntity {

	private String DownloadId;
	private String ClassId;

	private String Content;
	private String TitleImage;

	private String Description;
	/**
	 * Width and height are kept as text, so a caller must parse them before use, and
	 * Integer.parseInt throws on null or non-numeric values.
	 */
	private String ImgWidth;
	private String ImgHeight;
	private String Url;
	private String Title;

	public String getDownloadId() {
		return DownloadId;
	}

	public void setDownloadId(String downloadId) {
		DownloadId = downloadId;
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

	public String getTitleImage() {
		return TitleImage;
	}

	public void setTitleImage(String titleImage) {
		TitleImage = titleImage;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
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

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}


}
