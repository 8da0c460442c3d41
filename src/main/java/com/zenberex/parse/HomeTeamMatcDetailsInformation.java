package com.zenberex.parse;

/**
 * One event of the home team in the facts tab: key0 the minute, key1 the event code (g, rc, yc,
 * else red-yellow card) and key2 the player.
 */
public class HomeTeamMatcDetailsInformation {

	private String key0, key1, key2;

	public String getKey0() {
		return key0;
	}

	public void setKey0(String key0) {
		this.key0 = key0;
	}

	public String getKey1() {
		return key1;
	}

	public void setKey1(String key1) {
		this.key1 = key1;
	}

	public String getKey2() {
		return key2;
	}

	public void setKey2(String key2) {
		this.key2 = key2;
	}

}
