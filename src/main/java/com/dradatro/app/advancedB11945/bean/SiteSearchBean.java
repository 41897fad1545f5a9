/*
 * One search hit with Id, ItemId, title, content, image reference and Replyable, all Strings with
 * getters and setters.
 */
package com.dradatro.app.advancedB11945.bean;

/**
 * 全站搜索结果
 */
public class SiteSearchBean extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String Id;
	/**
	 * Id and ItemId are separate values; nothing here ties one to the other.
	 */
	private String ItemId;
	private String Title;
	private String Content;
	private String Img;
	/**
	 * Replyable is text, not a boolean, so callers compare its string value.
	 */
	private String Replyable;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getItemId() {
		return ItemId;
	}

	public void setItemId(String itemId) {
		ItemId = itemId;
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

	public String getImg() {
		return Img;
	}

	public void setImg(String img) {
		Img = img;
	}

	public String getReplyable() {
		return Replyable;
	}

	public void setReplyable(String replyable) {
		Replyable = replyable;
	}
}
