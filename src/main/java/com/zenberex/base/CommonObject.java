/*
 * Holds a list of VideoRow items that starts empty; the setter replaces the list reference.
 */
package com.zenberex.base;

import java.util.ArrayList;

public class CommonObject {
	
	private ArrayList<VideoRow> arrayList = new ArrayList<VideoRow>();

	public ArrayList<VideoRow> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<VideoRow> arrayList) {
		this.arrayList = arrayList;
	}

}
