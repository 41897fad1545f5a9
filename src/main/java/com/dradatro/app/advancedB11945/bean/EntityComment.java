/*
 * Holds one comment record as Strings: ids for its menu, module, content and member, a title and
 * text, a reply and reply time, and image, member image and mobile values. Every field has a plain
 * getter/setter pair with no checks, and the class is Serializable through BaseEntity with its own
 * serialVersionUID of 1.
 */
package com.dradatro.app.advancedB11945.bean;

public class EntityComment extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String id;
	private String MenuId;
	private String ModuleId;
	private String ContentId;
	private String MemberId;
	private String Title;
	private String Content;
	/**
	 * ReplyTime is a String, so sorting or any date arithmetic requires parsing it first.
	 */
	private String ReplyTime;
	private String Reply;
	private String Img;
	private String MemberImg;
	private String Mobile;
	

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMenuId() {
		return MenuId;
	}

	public void setMenuId(String menuId) {
		MenuId = menuId;
	}

	public String getModuleId() {
		return ModuleId;
	}

	public void setModuleId(String moduleId) {
		ModuleId = moduleId;
	}

	public String getContentId() {
		return ContentId;
	}

	public void setContentId(String contentId) {
		ContentId = contentId;
	}

	public String getMemberId() {
		return MemberId;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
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

	public String getReplyTime() {
		return ReplyTime;
	}

	public void setReplyTime(String replyTime) {
		ReplyTime = replyTime;
	}

	

	/**
	 * Prints only the fields from id through ReplyTime; Reply, Img, MemberImg and Mobile are left
	 * out of this text.
	 */
	@Override
	public String toString() {
		return "EntityComment [id=" + id + ", MenuId=" + MenuId + ", ModuleId="
				+ ModuleId + ", ContentId=" + ContentId + ", MemberId="
				+ MemberId + ", Title=" + Title + ", Content=" + Content
				+ ", ReplyTime=" + ReplyTime + "]";
	}

	public String getReply() {
		return Reply;
	}

	public void setReply(String reply) {
		Reply = reply;
	}

	public String getImg() {
		return Img;
	}

	public void setImg(String img) {
		Img = img;
	}

	public String getMemberImg() {
		return MemberImg;
	}

	public void setMemberImg(String memberImg) {
		MemberImg = memberImg;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	

}
