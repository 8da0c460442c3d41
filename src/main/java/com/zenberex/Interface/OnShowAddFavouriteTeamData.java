/*
 * Callback interface passing one boolean flag, isAdd, to its implementer.
 */
package com.zenberex.Interface;

public interface OnShowAddFavouriteTeamData {

	public void displayFavouriteTeamData(boolean isAdd);
}
