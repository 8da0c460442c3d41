/*
 * Holds seventeen String fields with getter and setter pairs and no logic. It repeats all ten
 * fields of LiveChildDetails and adds aT, events, hT, LEn, LID, LAr and stdAr, and LID and LAr
 * also appear in LiveDetails. One object can therefore carry values that those two classes split
 * between a parent and its children. All fields start null.
 */
package com.zenberex.base;

public class LiveDetailsInformation {

	private String matchID, aS, aT, aTar, aTID, current, date, events, hS, hT, hTar, hTID,
			LEn, LID, status, LAr, stdAr;

	public String getLAr() {
		return LAr;
	}

	/**
	 * Fields that begin with an uppercase letter are assigned without this.; the parameter differs
	 * only by the case of its first letter, so giving it the field's exact name would make this a
	 * self-assignment.
	 */
	public void setLAr(String lAr) {
		LAr = lAr;
	}

	public String getMatchID() {
		return matchID;
	}

	public void setMatchID(String matchID) {
		this.matchID = matchID;
	}

	public String getaS() {
		return aS;
	}

	public void setaS(String aS) {
		this.aS = aS;
	}

	public String getaT() {
		return aT;
	}

	public void setaT(String aT) {
		this.aT = aT;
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

	/**
	 * events is a single string; any structure inside it has to be parsed by the caller.
	 */
	public String getEvents() {
		return events;
	}

	public void setEvents(String events) {
		this.events = events;
	}

	public String gethS() {
		return hS;
	}

	public void sethS(String hS) {
		this.hS = hS;
	}

	public String gethT() {
		return hT;
	}

	public void sethT(String hT) {
		this.hT = hT;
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

	public String getLEn() {
		return LEn;
	}

	public void setLEn(String lEn) {
		LEn = lEn;
	}

	public String getLID() {
		return LID;
	}

	public void setLID(String lID) {
		LID = lID;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStdAr() {
		return stdAr;
	}

	public void setStdAr(String stdAr) {
		this.stdAr = stdAr;
	}

}
