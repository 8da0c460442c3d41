package com.zenberex.base;

import java.util.ArrayList;

/**
 * One group of the news/video filter list: an id, a header text and the entries under it. The
 * entry list starts empty, so a group with no entries shows only its header.
 */
public class VideoFilterData {
	private String id;
	private String header;
	private ArrayList<VideoFilterChildDetails> childDetails = new ArrayList<VideoFilterChildDetails>();

	public void setId(String id) {
		this.id = id;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public ArrayList<VideoFilterChildDetails> getChildDetails() {
		return childDetails;
	}

	public void setChildDetails(ArrayList<VideoFilterChildDetails> childDetails) {
		this.childDetails = childDetails;
	}
}
