/*
 * Holds ten String fields, each with a getter and setter and no validation or conversion. Every
 * field is null until its setter runs, and values such as matchID and date stay raw strings, so
 * comparing or computing with them needs parsing first.
 */
package com.zenberex.base;

public class LiveChildDetails {

	private String matchID, aS, aTar, aTID, current, date, hS, hTar, hTID, status;

	public String getMatchID() {
		return matchID;
	}

	public void setMatchID(String matchID) {
		this.matchID = matchID;
	}

	/**
	 * Accessor names keep the field's lowercase first letter after get or set, for example getaS
	 * and sethTID, so look them up by that exact spelling.
	 */
	public String getaS() {
		return aS;
	}

	public void setaS(String aS) {
		this.aS = aS;
	}

	public String getaTar() {
		return aTar;
	}

	public void setaTar(String aTar) {
		this.aTar = aTar;
	}

	public String getaTID() {
		return aTID;
	}

	public void setaTID(String aTID) {
		this.aTID = aTID;
	}

	public String getCurrent() {
		return current;
	}

	public void setCurrent(String current) {
		this.current = current;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String gethS() {
		return hS;
	}

	public void sethS(String hS) {
		this.hS = hS;
	}

	public String gethTar() {
		return hTar;
	}

	public void sethTar(String hTar) {
		this.hTar = hTar;
	}

	public String gethTID() {
		return hTID;
	}

	public void sethTID(String hTID) {
		this.hTID = hTID;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
