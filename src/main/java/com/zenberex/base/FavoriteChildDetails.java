package com.zenberex.base;

/**
 * One team of a league group in the team picker, with whether the user has ticked it.
 */
public class FavoriteChildDetails {

	private String TeamID, TeamName;
	private boolean click;

	public String getTeamID() {
		return TeamID;
	}

	public void setTeamID(String teamID) {
		TeamID = teamID;
	}

	public String getTeamName() {
		return TeamName;
	}

	public void setTeamName(String teamName) {
		TeamName = teamName;
	}

	public boolean isClick() {
		return click;
	}

	public void setClick(boolean click) {
		this.click = click;
	}
}
