/*
 * Parses live matches from a flat JSON array into league groups. Consecutive rows sharing an "LID"
 * become one LiveDetails with its LAr title, and each row becomes a LiveChildDetails match.
 * prepareListData returns just these groups. prepareListDataForfavorite goes further: it reads the
 * team ids saved in Prefs and copies every match involving one of them into a synthetic group, put
 * at the front. Both append to and return the caller's list, or return null on malformed JSON.
 */
package com.zenberex.parse;

import android.content.Context;
import android.util.Log;

import com.zenberex.base.LiveChildDetails;
import com.zenberex.base.LiveDetails;
import com.zenberex.base.TeamNameId;
import com.zenberex.other.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveJsonParse {
	
	List<String> listDataHeader;

	/**
	 * Parsing happens first and the favourites step second. A parse failure returns null before
	 * any preferences are read.
	 */
	public static ArrayList<LiveDetails>prepareListDataForfavorite(Context mContext,String jsondata, ArrayList<LiveDetails> liveDetailsArray) {
		
		
		
		
		
		try {
			JSONArray jsonResponse = new JSONArray(jsondata);
			ArrayList<LiveChildDetails> detailsArrayList = null;
			LiveDetails liveDetails = null;
			LiveChildDetails liveChildDetails = null;
			int i = 0;
			int j = 0;

			while (i < jsonResponse.length()) {

				JSONObject jsonObject = jsonResponse.getJSONObject(i);

				// A new league starts at the first row or where LID changes (ignoring case) from
				// the row before. LIDs 5, 5, 7, 5 therefore give three groups, with league 5
				// appearing twice.
				if (i == 0		|| !((JSONObject) jsonResponse.get(i - 1)).optString("LID").equalsIgnoreCase(	jsonObject.optString("LID"))) {

					// liveChildDetails is null only before the first row, so this stores the
					// finished group and is skipped the first time.
					if (liveChildDetails != null) {
						liveDetails.setChildDetails(detailsArrayList);
						liveDetailsArray.add(liveDetails);
					}
					j = 0;
					liveDetails = new LiveDetails();
					liveDetails.setLID(jsonObject.optString("LID"));
					liveDetails.setLAr(jsonObject.optString("LAr"));

					
					detailsArrayList = new ArrayList<LiveChildDetails>();
				}

				liveChildDetails = new LiveChildDetails();

				liveChildDetails.setMatchID(jsonObject.optString("matchID"));
				liveChildDetails.setaS(jsonObject.optString("aS"));
				liveChildDetails.setaTar(jsonObject.optString("aTar"));
				liveChildDetails.setaTID(jsonObject.optString("aTID"));
				liveChildDetails.setCurrent(jsonObject.optString("current"));
				liveChildDetails.setDate(jsonObject.optString("date"));
				liveChildDetails.sethS(jsonObject.optString("hS"));
				liveChildDetails.sethTar(jsonObject.optString("hTar"));
				liveChildDetails.sethTID(jsonObject.optString("hTID"));
				liveChildDetails.setStatus(jsonObject.optString("status"));

				// j restarts at zero per group, so this insert is an append.
				detailsArrayList.add(j, liveChildDetails);

				i++;
				j++;
				Log.i("", jsonObject.optString("LID"));
			}

			// Stores the last group, which the loop leaves unstored. An empty array leaves the
			// list null, so no group is added.
			if (detailsArrayList != null) {
				liveDetails.setChildDetails(detailsArrayList);

				liveDetailsArray.add(liveDetails);
			}
		} catch (JSONException e) {
			liveDetailsArray = null;

			e.printStackTrace();
			// Returning here skips the favourites step, so the caller gets null rather than a
			// partly built list.
			return liveDetailsArray;
		}
		
		// This block catches every Exception. A failure while building favourites still returns
		// the parsed leagues, and no partial favourites group is inserted, because insertion comes
		// after the loop.
		try {
			
			Prefs prefs= new Prefs(mContext);
			
			String TeamIdNames = prefs.getTeamIds();
		

				ArrayList<TeamNameId> teamNameIds = new ArrayList();
				
				// With no saved ids the list stays empty. No match is copied and the size check
				// below adds nothing.
				if(!TeamIdNames.equalsIgnoreCase("")){
					teamNameIds = TeamNameIdJsonParse.prepareListData(TeamIdNames,teamNameIds);
				}
		
		
			// A null result from parsing the saved ids skips the favourites group entirely.
			if (teamNameIds != null) {
				LiveDetails details = new LiveDetails();
				// The synthetic group gets LID "1" and a fixed title instead of values from the
				// JSON.
				details.setLID("1");
				details.setLAr("قائمة الفرق المفضلة");

				ArrayList<LiveChildDetails> liveChildDetailsArrayList = new ArrayList<LiveChildDetails>();

				for (int ii = 0; ii < liveDetailsArray.size(); ii++) {
					
					// Every match of every league is scanned. A match listed under two leagues is
					// copied once per listing.
					for(int jj = 0; jj < liveDetailsArray.get(ii).getChildDetails().size(); jj++){
						
					
						LiveChildDetails childDetails = liveDetailsArray.get(ii).getChildDetails().get(jj);
						
						
						
						// A match is copied once if a saved team plays in it, home or away;
						// once copied, the other saved teams are not looked at.
						for(int in = 0 ; in<teamNameIds.size();in++){
							
							// Ids are compared with case-sensitive equals here, unlike the
							// case-insensitive match in FavoriteDetailsJsonData.
							if(childDetails.getaTID().equals(teamNameIds.get(in).getTeamID()) || childDetails.gethTID().equals(teamNameIds.get(in).getTeamID())){
								// A new object is built field by field, so the favourites entry
								// does not share an instance with the league entry.
								LiveChildDetails favoriteChildDetails = new LiveChildDetails();

								favoriteChildDetails
										.setMatchID(childDetails.getMatchID());
								favoriteChildDetails.setaS(childDetails.getaS());
								favoriteChildDetails
										.setaTar(childDetails.getaTar());
								favoriteChildDetails
										.setaTID(childDetails.getaTID());
								favoriteChildDetails.setCurrent(childDetails
										.getCurrent());

								favoriteChildDetails.setDate(childDetails.getDate());
										
										
								favoriteChildDetails.sethS(childDetails.gethS());
								favoriteChildDetails.sethTar(childDetails.gethTar());
								favoriteChildDetails.sethTID(childDetails.gethTID());
								favoriteChildDetails.setStatus(childDetails.getStatus());
								liveChildDetailsArrayList.add(favoriteChildDetails);
								break;
								
								
							}
							}
							
						
						
					
					}

				}
			
				details.setChildDetails(liveChildDetailsArrayList);
				
				
				// The group is added only when at least one match qualified. Index 0 puts it first
				// and shifts every league group down by one.
				if(liveChildDetailsArrayList.size()>0){
					
					
					liveDetailsArray.add(0, details);
					
					
				}
				

				

			}
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		
		return liveDetailsArray;

	}
	/**
	 * Same grouping as the first half of prepareListDataForfavorite, with no favourites group.
	 * Rows must be sorted by LID so that each league forms one group.
	 */
	public static ArrayList<LiveDetails>prepareListData(String jsondata, ArrayList<LiveDetails> liveDetailsArray) {
		try {
			JSONArray jsonResponse = new JSONArray(jsondata);
			ArrayList<LiveChildDetails> detailsArrayList = null;
			LiveDetails liveDetails = null;
			LiveChildDetails liveChildDetails = null;
			int i = 0;
			int j = 0;

			while (i < jsonResponse.length()) {

				JSONObject jsonObject = jsonResponse.getJSONObject(i);

				if (i == 0		|| !((JSONObject) jsonResponse.get(i - 1)).optString("LID").equalsIgnoreCase(	jsonObject.optString("LID"))) {

					if (liveChildDetails != null) {
						liveDetails.setChildDetails(detailsArrayList);
						liveDetailsArray.add(liveDetails);
					}
					j = 0;
					liveDetails = new LiveDetails();
					liveDetails.setLID(jsonObject.optString("LID"));
					liveDetails.setLAr(jsonObject.optString("LAr"));

					
					detailsArrayList = new ArrayList<LiveChildDetails>();
				}

				liveChildDetails = new LiveChildDetails();

				liveChildDetails.setMatchID(jsonObject.optString("matchID"));
				liveChildDetails.setaS(jsonObject.optString("aS"));
				liveChildDetails.setaTar(jsonObject.optString("aTar"));
				liveChildDetails.setaTID(jsonObject.optString("aTID"));
				liveChildDetails.setCurrent(jsonObject.optString("current"));
				liveChildDetails.setDate(jsonObject.optString("date"));
				liveChildDetails.sethS(jsonObject.optString("hS"));
				liveChildDetails.sethTar(jsonObject.optString("hTar"));
				liveChildDetails.sethTID(jsonObject.optString("hTID"));
				liveChildDetails.setStatus(jsonObject.optString("status"));

				detailsArrayList.add(j, liveChildDetails);

				i++;
				j++;
				Log.i("", jsonObject.optString("LID"));
			}

			if (detailsArrayList != null) {
				liveDetails.setChildDetails(detailsArrayList);

				liveDetailsArray.add(liveDetails);
			}
		} catch (JSONException e) {
			// Groups already appended stay in the caller's list while null is returned.
			liveDetailsArray = null;

			e.printStackTrace();
		}

		return liveDetailsArray;

	}

}
