/*
 * Groups two String fields, LID and LAr, with a list of LiveChildDetails that starts empty; the
 * getter returns the stored list itself, so appending through it changes this object.
 */
package com.zenberex.base;

import java.util.ArrayList;

public class LiveDetails {

	private String LID, LAr;

	private ArrayList<LiveChildDetails> childDetails = new ArrayList<LiveChildDetails>();

	public String getLID() {
		return LID;
	}

	public void setLID(String lID) {
		LID = lID;
	}

	public String getLAr() {
		return LAr;
	}

	public void setLAr(String lAr) {
		LAr = lAr;
	}

	public ArrayList<LiveChildDetails> getChildDetails() {
		return childDetails;
	}

	public void setChildDetails(ArrayList<LiveChildDetails> childDetails) {
		this.childDetails = childDetails;
	}

}
