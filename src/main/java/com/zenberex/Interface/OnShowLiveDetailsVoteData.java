/*
 * Callback interface delivering a list of VoteResult items to its implementer.
 */
package com.zenberex.Interface;

import com.zenberex.base.VoteResult;

import java.util.ArrayList;

public interface OnShowLiveDetailsVoteData {
	
	public void displayLiveDetailsVoteData(ArrayList<VoteResult> voteResultArrayList);
}
