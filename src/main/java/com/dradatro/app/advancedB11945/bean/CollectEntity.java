/*
 * A saved item with id, title, content URL and type. The @Id annotation from net.tsz.afinal marks
 * id as the key field. The empty constructor leaves every field null.
 */
package com.dradatro.app.advancedB11945.bean;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * 本地收藏（FinalDb 保存）
 */
public class CollectEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	@Id
	private String id;
	private String title;
	private String content_url;
	private String type;

	public CollectEntity() {
	}

	public CollectEntity(String id, String title, String content_url, String type) {
		this.id = id;
		this.title = title;
		this.content_url = content_url;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent_url() {
		return content_url;
	}

	public String getType() {
		return type;
	}
}
