/*
 * Callback interface delivering a list of TransferRow items to its implementer.
 */
package com.zenberex.Interface;

import com.zenberex.base.TransferRow;

import java.util.ArrayList;

public interface OnShowFavoriteTeamTransferData {
	
	public void displayFavoriteTeamTransferData(ArrayList<TransferRow> transferRowArrayList);
	
}
