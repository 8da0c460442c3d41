/*
 * Callback interface passing one boolean flag, isAdd, to its implementer.
 */
package com.zenberex.Interface;

public interface OnShowNotificationAddData {

	public void displayNotificationData(boolean isAdd);
}
