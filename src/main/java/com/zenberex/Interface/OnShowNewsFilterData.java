/*
 * Callback interface delivering a list of VideoFilterData items through displayNewsFilterData.
 */
package com.zenberex.Interface;

import com.zenberex.base.VideoFilterData;

import java.util.ArrayList;

public interface OnShowNewsFilterData {
	
	public void displayNewsFilterData(ArrayList<VideoFilterData> videoFilterDatas);

}
