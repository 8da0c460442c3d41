/*
 * Callback interface delivering a list of LiveDetails items to its implementer.
 */
package com.zenberex.Interface;

import com.zenberex.base.LiveDetails;

import java.util.ArrayList;

public interface OnShowLiveFilterData {
	
	public void displayLiveFilterData(ArrayList<LiveDetails> liveDetails);

}
