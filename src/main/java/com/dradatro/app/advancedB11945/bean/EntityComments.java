/*
 * Wraps a list of EntityComment; the list is stored and returned as the same reference and is null
 * until set.
 */
package com.dradatro.app.advancedB11945.bean;

import java.util.List;

/**
 * 评论列表
 */
public class EntityComments extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private List<EntityComment> comments;

	public List<EntityComment> getComments() {
		return comments;
	}

	public void setComments(List<EntityComment> comments) {
		this.comments = comments;
	}
}
