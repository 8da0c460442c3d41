/*
 * Carries one news entry from the JSON parser to the screens. The title, description, date and
 * image have getters. The id and the championship and team ids are only set here.
 */
package com.zenberex.base;

/**
 * Plain holder for one news item as NewsJsonParse reads it. Every value is an unparsed String.
 */
public class NewsRow {
	private String id;
	private String title;
	private String description;
	/**
	 * Kept as the raw server text; no date parsing happens in this class.
	 */
	private String date_and_time;
	private String image;
	private String championID;
	private String teamID;

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDate_and_time() {
		return date_and_time;
	}

	public void setDate_and_time(String date_and_time) {
		this.date_and_time = date_and_time;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setChampionID(String championID) {
		this.championID = championID;
	}

	public void setTeamID(String teamID) {
		this.teamID = teamID;
	}
}
