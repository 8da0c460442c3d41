/*
 * Callback interface delivering a list of FavoriteDetails items to its implementer.
 */
package com.zenberex.Interface;

import com.zenberex.base.FavoriteDetails;

import java.util.ArrayList;

public interface OnShowFavoriteData {
	public void displayFavoriteDetailsData(ArrayList<FavoriteDetails> favoriteDetails);
}
