/*
 * Turns a JSON array of team rows into league groups for a favourites picker. Consecutive rows
 * that share a "priority" form one FavoriteDetails, which takes its league name and image from its
 * first row. Each row becomes a FavoriteChildDetails with a click flag, set when the row's team id
 * is among the ids saved in Prefs. Groups are appended to the caller's list, which is also
 * returned; malformed JSON returns null.
 */
package com.zenberex.parse;

import android.content.Context;

import com.zenberex.base.FavoriteChildDetails;
import com.zenberex.base.FavoriteDetails;
import com.zenberex.base.TeamNameId;
import com.zenberex.other.Prefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteDetailsJsonData {
	
	
	public static ArrayList<FavoriteDetails>prepareFavoriteData(Context mContext,String jsondata, ArrayList<FavoriteDetails> favoriteDetailsArray) {
		
		Prefs prefs= new Prefs(mContext);
		
		// Saved selections are read before parsing. An empty string means none are saved, so the
		// id list stays empty and every click flag ends up false.
		String TeamIdNames = prefs.getTeamIds();
	

			ArrayList<TeamNameId> teamNameIds = new ArrayList();
			
			if(!TeamIdNames.equalsIgnoreCase("")){
				teamNameIds = TeamNameIdJsonParse.prepareListData(TeamIdNames,teamNameIds);
			}
		
		try {
			JSONArray jsonResponse = new JSONArray(jsondata);
			ArrayList<FavoriteChildDetails> detailsArrayList = null;
			FavoriteDetails favoriteDetails = null;
			FavoriteChildDetails favoriteChildDetails = null;
			int i = 0;
			int j = 0;

			while (i < jsonResponse.length()) {

				JSONObject jsonObject = jsonResponse.getJSONObject(i);

				// A group starts at the first row and wherever priority differs (ignoring case)
				// from the row before, so input must be sorted by priority. Priorities A, A, B, A
				// give three groups, not two.
				if (i == 0		|| !((JSONObject) jsonResponse.get(i - 1)).optString("priority").equalsIgnoreCase(	jsonObject.optString("priority"))) {

					// favoriteChildDetails is null only before the first row, so this stores the
					// previous group and skips that step on the very first row.
					if (favoriteChildDetails != null) {
						favoriteDetails.setFavoriteChildDetails(detailsArrayList);
						favoriteDetailsArray.add(favoriteDetails);
					}
					j = 0;
					favoriteDetails = new FavoriteDetails();
					favoriteDetails.setPriority(jsonObject.optString("priority"));
					favoriteDetails.setLeagueName(jsonObject.optString("leagueName"));
					favoriteDetails.setLeagueImageURL(jsonObject.optString("leagueImageURL"));

					

					
					detailsArrayList = new ArrayList<FavoriteChildDetails>();
				}

				
				favoriteChildDetails = new FavoriteChildDetails();

				favoriteChildDetails.setTeamID(jsonObject.optString("TeamID"));
				favoriteChildDetails.setTeamName(jsonObject.optString("TeamName"));
				
				if(teamNameIds.size() != 0){
					boolean isSelect = false;
				
				for(int im = 0;im<teamNameIds.size();im++){
					
					// Team ids are compared ignoring case, and the scan stops at the first saved
					// id that matches.
					if(teamNameIds.get(im).getTeamID().equalsIgnoreCase(jsonObject.optString("TeamID"))){
						
						isSelect = true;
						break;
						
					}
					
				}
				
				if(isSelect){
					favoriteChildDetails.setClick(true);
				}
				else{
					favoriteChildDetails.setClick(false);
				}
				
				}
				else{
					favoriteChildDetails.setClick(false);

				}

				// j is reset to zero with each new group and counts up with each row, so inserting
				// at j always appends.
				detailsArrayList.add(j, favoriteChildDetails);

				i++;
				j++;

			}

			// The loop never stores the last group, so it is added here. The list is still null
			// after an empty array, so nothing is added in that case.
			if (detailsArrayList != null) {
				favoriteDetails.setFavoriteChildDetails(detailsArrayList);

				favoriteDetailsArray.add(favoriteDetails);
			}
		} catch (JSONException e) {
			// The caller gets null, yet any groups already appended stay in the list it passed in.
			favoriteDetailsArray = null;

			e.printStackTrace();
		}

		return favoriteDetailsArray;

	}

}
