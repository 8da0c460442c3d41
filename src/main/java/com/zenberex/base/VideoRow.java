package com.zenberex.base;

/**
 * Plain holder for one video as VideoJsonParse reads it. Every value is an unparsed String;
 * videoLink is the video's id on its site and video_type names the site ("youtube" or other).
 */
public class VideoRow {
	private String championID;
	private String date_and_time;
	private String id;
	private String matchID;
	private String teamID;
	private String title;
	private String videoLink;
	private String video_type = "";

	public void setChampionID(String championID) {
		this.championID = championID;
	}

	public String getDate_and_time() {
		return date_and_time;
	}

	public void setDate_and_time(String date_and_time) {
		this.date_and_time = date_and_time;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMatchID(String matchID) {
		this.matchID = matchID;
	}

	public void setTeamID(String teamID) {
		this.teamID = teamID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVideoLink() {
		return videoLink;
	}

	public void setVideoLink(String videoLink) {
		this.videoLink = videoLink;
	}

	public String getVideo_type() {
		return video_type;
	}

	public void setVideo_type(String video_type) {
		this.video_type = video_type;
	}
}
