/*
 * Callback interface delivering VideoRow lists, plus a separate no-argument failure notification.
 */
package com.zenberex.Interface;

import com.zenberex.base.VideoRow;

import java.util.ArrayList;

public interface OnShowVideoData {
	public void displayVideoData(ArrayList<VideoRow> videoRowArrayList);
	
	public void onRetriveFailed();
}
