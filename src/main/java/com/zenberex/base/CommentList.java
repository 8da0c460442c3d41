package com.zenberex.base;

/**
 * One comment of a match: the writer's name, the text and the writer's photo link.
 */
public class CommentList {

	private String username, comment, photo_link;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getPhoto_link() {
		return photo_link;
	}

	public void setPhoto_link(String photo_link) {
		this.photo_link = photo_link;
	}

}
