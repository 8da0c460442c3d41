/*
 * Callback interface passing one boolean flag, isAdd, to its implementer.
 */
package com.zenberex.Interface;

public interface OnShowSelectTeamData {
	public void displaySelectTeamData(boolean isAdd);
}
