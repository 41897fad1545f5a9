/*
 * Holds one app's set of text values as a plain bean: an ID, an app id and name, and values
 * grouped under left_, mod_ and right_ prefixes. Each field is a String that starts as null and is
 * read and written only through its own getter and setter, which store whatever they are given
 * without checks. It extends BaseEntity and is Serializable, so instances can go through Java
 * serialization together with any state inherited from BaseEntity.
 */
package com.dradatro.app.advancedB11945.bean;

import java.io.Serializable;

public class AppColorBean extends BaseEntity implements Serializable {

	/**
	 * Fixed at 1L, so serialized data still reads back after recompiling, as long as it is kept in
	 * step with field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * ID and AppId are independent strings; nothing here keeps them consistent with each other.
	 */
	private String ID;
	private String AppId;
	private String left_bg;
	private String left_text;
	private String left_line;
	private String mod_top_bg;
	private String mod_name;
	private String mod_class_bg;
	private String mod_class_text;// 文字颜色
	private String mod_bg;
	private String mod_title;
	private String mod_content;
	/**
	 * AppName sits among the mod_ fields, but its accessors come after toString and it is left out
	 * of the toString text.
	 */
	private String AppName;
	private String mod_line;

	private String right_bg;
	private String right_text;
	private String right_line;

	public String getID() {
		return ID;
	}

	/**
	 * The parameter iD differs from the field ID only in case, so the plain assignment needs no
	 * this prefix.
	 */
	public void setID(String iD) {
		ID = iD;
	}

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}

	public String getLeft_bg() {
		return left_bg;
	}

	public void setLeft_bg(String left_bg) {
		this.left_bg = left_bg;
	}

	public String getLeft_text() {
		return left_text;
	}

	public void setLeft_text(String left_text) {
		this.left_text = left_text;
	}

	public String getLeft_line() {
		return left_line;
	}

	public void setLeft_line(String left_line) {
		this.left_line = left_line;
	}

	public String getMod_top_bg() {
		return mod_top_bg;
	}

	public void setMod_top_bg(String mod_top_bg) {
		this.mod_top_bg = mod_top_bg;
	}

	public String getMod_name() {
		return mod_name;
	}

	public void setMod_name(String mod_name) {
		this.mod_name = mod_name;
	}

	public String getMod_class_bg() {
		return mod_class_bg;
	}

	public void setMod_class_bg(String mod_class_bg) {
		this.mod_class_bg = mod_class_bg;
	}

	public String getMod_class_text() {
		return mod_class_text;
	}

	public void setMod_class_text(String mod_class_text) {
		this.mod_class_text = mod_class_text;
	}

	public String getMod_bg() {
		return mod_bg;
	}

	public void setMod_bg(String mod_bg) {
		this.mod_bg = mod_bg;
	}

	public String getMod_title() {
		return mod_title;
	}

	public void setMod_title(String mod_title) {
		this.mod_title = mod_title;
	}

	public String getMod_content() {
		return mod_content;
	}

	public void setMod_content(String mod_content) {
		this.mod_content = mod_content;
	}

	public String getMod_line() {
		return mod_line;
	}

	public void setMod_line(String mod_line) {
		this.mod_line = mod_line;
	}

	public String getRight_bg() {
		return right_bg;
	}

	public void setRight_bg(String right_bg) {
		this.right_bg = right_bg;
	}

	public String getRight_text() {
		return right_text;
	}

	public void setRight_text(String right_text) {
		this.right_text = right_text;
	}

	public String getRight_line() {
		return right_line;
	}

	public void setRight_line(String right_line) {
		this.right_line = right_line;
	}

	@Override
	public String toString() {
		// Joins every field except AppName into one bracketed string; null fields show as the text
		// null.
		return "AppColorBean [ID=" + ID + ", AppId=" + AppId + ", left_bg="
				+ left_bg + ", left_text=" + left_text + ", left_line="
				+ left_line + ", mod_top_bg=" + mod_top_bg + ", mod_name="
				+ mod_name + ", mod_class_bg=" + mod_class_bg
				+ ", mod_class_text=" + mod_class_text + ", mod_bg=" + mod_bg
				+ ", mod_title=" + mod_title + ", mod_content=" + mod_content
				+ ", mod_line=" + mod_line + ", right_bg=" + right_bg
				+ ", right_text=" + right_text + ", right_line=" + right_line
				+ "]";
	}

	/**
	 * Stores the name as given; null is accepted and returned unchanged by getAppName.
	 */
	public void setAppName(String appName) {
		AppName = appName;
	}

	public String getAppName() {
		return AppName;
	}

}
