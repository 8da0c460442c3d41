/*
 * Callback interface with two methods, one receiving LiveDetailsInformation items and one
 * receiving LiveDetailsTableInformation items; every implementer must provide both.
 */
package com.zenberex.Interface;

import com.zenberex.base.LiveDetailsInformation;
import com.zenberex.base.LiveDetailsTableInformation;

import java.util.ArrayList;

public interface OnShowLiveDetailsData {
	
	public void displayLiveDetailsData(ArrayList<LiveDetailsInformation> liveDetailsInformationArrayList);
	public void displayLiveTableDetailsData(ArrayList<LiveDetailsTableInformation> liveDetailsTableInformations);
}
