/*
 * Callback interface delivering a list of VideoRow items to its implementer.
 */
package com.zenberex.Interface;

import com.zenberex.base.VideoRow;

import java.util.ArrayList;

public interface OnShowFavoriteTeamDetailsVideoData {
	public void displayFavoriteTeamDetailsVideoData(ArrayList<VideoRow> videoRowArrayList);
}
