/*
 * Describes one banner entry for afinal's sqlite mapping in the table named BannerListBean. It has
 * an int key and string fields such as Image, Url, Type, MenuId, ModuleId, ContentId and Title.
 * Every field has a plain getter/setter pair with no checks, so nulls pass straight through, and
 * the class is Serializable through BaseEntity.
 */
package com.dradatro.app.advancedB11945.bean;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "BannerListBean")
public class BannerListBean extends BaseEntity {

	/**
	 * Marked as the table's id column for afinal; as an int it reads 0 until setId is called.
	 */
	@Id
	private int Id;
	private String AppId;
	private String Image;
	private String MenuId;
	private String Type;
	private String Url;
	private String ModuleId;
	private String Replyable;
	private String Title;
	private String ContentId;
	private String mouid_type;

	/**
	 * Prints only AppId, Image, MenuId, Type, Url and ModuleId, so Id, Replyable, Title, ContentId
	 * and mouid_type never appear in this text.
	 */
	@Override
	public String toString() {
		return "BannerListBean [AppId=" + AppId + ", Image=" + Image
				+ ", MenuId=" + MenuId + ", Type=" + Type + ", Url=" + Url
				+ ", ModuleId=" + ModuleId + "]";
	}

	public String getReplyable() {
		return Replyable;
	}

	public void setReplyable(String replyable) {
		Replyable = replyable;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getContentId() {
		return ContentId;
	}

	public void setContentId(String contentId) {
		ContentId = contentId;
	}

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	public String getMenuId() {
		return MenuId;
	}

	public void setMenuId(String menuId) {
		MenuId = menuId;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getModuleId() {
		return ModuleId;
	}

	public void setModuleId(String moduleId) {
		ModuleId = moduleId;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getMouid_type() {
		return mouid_type;
	}

	public void setMouid_type(String mouid_type) {
		this.mouid_type = mouid_type;
	}

}
