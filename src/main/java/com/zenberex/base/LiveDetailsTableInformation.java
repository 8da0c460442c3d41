/*
 * Holds one group of standings: a group id and the rows that belong to it.
 */
package com.zenberex.base;

import java.util.ArrayList;

/**
 * Groups the standings rows of one group_Id.
 */
public class LiveDetailsTableInformation {

	/**
	 * The one key shared by every row in childDetails.
	 */
	private String group_Id;

	/**
	 * Starts empty rather than null.
	 */
	private ArrayList<LiveDetailsTableChildInformation> childDetails = new ArrayList<LiveDetailsTableChildInformation>();

	public String getGroup_Id() {
		return group_Id;
	}

	public void setGroup_Id(String group_Id) {
		this.group_Id = group_Id;
	}

	public ArrayList<LiveDetailsTableChildInformation> getChildDetails() {
		return childDetails;
	}

	/**
	 * Replaces the whole list. A null passed in is stored as it is, which undoes the empty
	 * default.
	 */
	public void setChildDetails(ArrayList<LiveDetailsTableChildInformation> childDetails) {
		this.childDetails = childDetails;
	}

}
