/*
 * Callback interface delivering a list of LiveChildDetails items to its implementer.
 */
package com.zenberex.Interface;

import com.zenberex.base.LiveChildDetails;

import java.util.ArrayList;

public interface OnshowFavoriteTeamLastMatchData {

	public void displayFavoriteTeamLastMatchData(ArrayList<LiveChildDetails> liveChildDetailsArrayList);
}
