package com.zenberex.base;

/**
 * Pairs a team ID with its vote count; both are kept as strings and are null until set.
 */
public class VoteResult {

	private String CountVote, TeamId;

	public String getCountVote() {
		return CountVote;
	}

	public void setCountVote(String countVote) {
		CountVote = countVote;
	}

	public String getTeamId() {
		return TeamId;
	}

	public void setTeamId(String teamId) {
		TeamId = teamId;
	}

}
