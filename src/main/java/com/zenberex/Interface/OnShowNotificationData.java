/*
 * Callback interface delivering a list of NotificationAlertbase items to its implementer.
 */
package com.zenberex.Interface;

import com.zenberex.base.NotificationAlertbase;

import java.util.ArrayList;

public interface OnShowNotificationData {
	
	public void displayNotificationData(ArrayList<NotificationAlertbase> notificationAlertbaseList);
	
}
