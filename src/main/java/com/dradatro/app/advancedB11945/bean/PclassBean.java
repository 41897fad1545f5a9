/*
 * Holds one product class entry, with its name, id, icon and image data, and maps to the SQLite
 * table PclassBean through afinal. Unlike the string-keyed beans, its @Id is an int that stays 0
 * until set, while ClassId is a separate string. Every other field is a string with a plain getter
 * and setter.
 */
package com.dradatro.app.advancedB11945.bean;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "PclassBean")
public class PclassBean extends BaseEntity {

	@Id
	private int Id;
	/**
	 * ClassImage, Image and Icon are three separate strings; each getter returns its own field,
	 * with no fallback to another.
	 */
	private String ClassName, ClassId, Icon, ClassImage, Image, ImgWidth,
			ImgHeight;
	private String type;

	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public String getClassId() {
		return ClassId;
	}

	public void setClassId(String classId) {
		ClassId = classId;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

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

	/**
	 * Omits Id, ClassImage and type; only the class and image fields are printed.
	 */
	@Override
	public String toString() {
		return "PclassBean [ClassId=" + ClassId + ", ClassName=" + ClassName
				+ ", Icon=" + Icon + ", Image=" + Image + ", ImgWidth="
				+ ImgWidth + ", ImgHeight=" + ImgHeight + "]";
	}

	public String getClassImage() {
		return ClassImage;
	}

	public void setClassImage(String classImage) {
		ClassImage = classImage;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

}
