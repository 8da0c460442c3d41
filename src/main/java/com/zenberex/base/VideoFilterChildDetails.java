/*
 * Holds four String fields behind getters and setters. The explicit empty constructor leaves every
 * field null until the setters fill it. priority stays a string, so ordering by it as a number
 * needs parsing.
 */
package com.zenberex.base;

public class VideoFilterChildDetails {

	public VideoFilterChildDetails() {
	}

	private String championNameAR, leagueImageURL, priority, championID;

	public String getChampionID() {
		return championID;
	}

	public void setChampionID(String championID) {
		this.championID = championID;
	}

	public String getChampionNameAR() {
		return championNameAR;
	}

	public void setChampionNameAR(String championNameAR) {
		this.championNameAR = championNameAR;
	}

	public String getLeagueImageURL() {
		return leagueImageURL;
	}

	public void setLeagueImageURL(String leagueImageURL) {
		this.leagueImageURL = leagueImageURL;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}
}
