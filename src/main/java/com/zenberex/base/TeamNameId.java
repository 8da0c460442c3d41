package com.zenberex.base;

/**
 * One stored favourite team: its id and name, both Strings as TeamNameIdJsonParse reads them.
 */
public class TeamNameId {
	private String TeamID;
	private String TeamName;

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
}
