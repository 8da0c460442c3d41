/*
 * Callback interface delivering a list of NewsRow items to its implementer.
 */
package com.zenberex.Interface;

import com.zenberex.base.NewsRow;

import java.util.ArrayList;

public interface OnShowFavoriteTeamDetailsNewsData {
	public void displayFavoriteTeamDetailsNewsData(ArrayList<NewsRow> newsRowArrayList);
}
