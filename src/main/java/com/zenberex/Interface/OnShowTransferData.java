/*
 * Callback interface delivering a list of TransferRow items to its implementer.
 */
package com.zenberex.Interface;

import com.zenberex.base.TransferRow;

import java.util.ArrayList;

public interface OnShowTransferData {
	
	public void displayTransferData(ArrayList<TransferRow> transferRowArrayList);
}
