/*
 * Holds one news article as string fields and maps to the SQLite table NewsContentBean through
 * afinal annotations. NewsId is the @Id key, while a separate Id field is kept as ordinary data,
 * so the two must not be confused when querying or updating. All values, including CreateDate,
 * Top, image size and Replyable, are kept as raw strings for callers to interpret.
 */
package com.dradatro.app.advancedB11945.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "NewsContentBean")
public class NewsContentBean extends BaseEntity implements Serializable {
	/**
	 * Row key for the table; the separate Id field below does not take part in the key.
	 */
	@Id
	private String NewsId;
	private String Id;
	private String AppId;
	private String ClassId;
	private String Title;
	private String Content;
	private String Status;
	/**
	 * CreateDate is stored as text, so any ordering or date arithmetic needs parsing by the
	 * caller.
	 */
	private String CreateDate;
	private String Operator;
	private String Top;
	private String Source;
	private String TitleImage;
	private String Replyable;
	private String type;
	/**
	 * ImgWidth, ImgHeight and Url have accessors but are not printed by toString.
	 */
	private String ImgWidth;
	private String ImgHeight;
	private String Url;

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

	/**
	 * Prints Id before NewsId and stops at Replyable; type, the image sizes and Url are left out,
	 * and null fields print as null.
	 */
	@Override
	public String toString() {
		return "NewsContentBean [Id=" + Id + ", NewsId=" + NewsId + ", AppId="
				+ AppId + ", ClassId=" + ClassId + ", Title=" + Title
				+ ", Content=" + Content + ", Status=" + Status
				+ ", CreateDate=" + CreateDate + ", Operator=" + Operator
				+ ", Top=" + Top + ", Source=" + Source + ", TitleImage="
				+ TitleImage + ", Replyable=" + Replyable + "]";
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getNewsId() {
		return NewsId;
	}

	public void setNewsId(String newsId) {
		NewsId = newsId;
	}

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}

	public String getClassId() {
		return ClassId;
	}

	public void setClassId(String classId) {
		ClassId = classId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public String getOperator() {
		return Operator;
	}

	public void setOperator(String operator) {
		Operator = operator;
	}

	public String getTop() {
		return Top;
	}

	public void setTop(String top) {
		Top = top;
	}

	public String getSource() {
		return Source;
	}

	public void setSource(String source) {
		Source = source;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
