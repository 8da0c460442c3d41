/*
 * Holds three String fields named for a league plus a list of FavoriteChildDetails. The list
 * starts empty rather than null. The getter returns the stored list itself, so adding through it
 * changes this object. The setter swaps the reference instead of copying entries.
 */
package com.zenberex.base;

import java.util.ArrayList;

public class FavoriteDetails {

	public FavoriteDetails() {
	}

	private String leagueImageURL, priority, leagueName;

	private ArrayList<FavoriteChildDetails> favoriteChildDetails = new ArrayList<FavoriteChildDetails>();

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

	public String getLeagueName() {
		return leagueName;
	}

	public void setLeagueName(String leagueName) {
		this.leagueName = leagueName;
	}

	public ArrayList<FavoriteChildDetails> getFavoriteChildDetails() {
		return favoriteChildDetails;
	}

	public void setFavoriteChildDetails(ArrayList<FavoriteChildDetails> favoriteChildDetails) {
		this.favoriteChildDetails = favoriteChildDetails;
	}
}
