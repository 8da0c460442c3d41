/*
 * Converts a JSON array of match objects into flat LiveChildDetails records, one per element, in
 * array order. The records are appended to the caller's list, which is returned. Each field is
 * read with optString, so a missing key gives an empty string instead of an error. Malformed JSON
 * returns null.
 */
package com.zenberex.parse;

import android.util.Log;

import com.zenberex.base.LiveChildDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteTeamLastMatchJsonParse {

	List<String> listDataHeader;
	
	
	public static ArrayList<LiveChildDetails>prepareListData(String jsondata, ArrayList<LiveChildDetails> liveChildDetailsArray) {
		try {
			
			JSONArray jsonResponse = new JSONArray(jsondata);
			
			for (int i = 0; i < jsonResponse.length(); i++) {				
				JSONObject jsonObject = jsonResponse.getJSONObject(i);
				
				LiveChildDetails childDetails = new LiveChildDetails();

				childDetails.setMatchID(jsonObject.optString("matchID"));
				childDetails.setaS(jsonObject.optString("aS"));
				childDetails.setaTar(jsonObject.optString("aTar"));
				childDetails.setaTID(jsonObject.optString("aTID"));
				childDetails.setCurrent(jsonObject.optString("current"));
				childDetails.setDate(jsonObject.optString("date"));
				
				childDetails.sethS(jsonObject.optString("hS"));

				childDetails.sethTar(jsonObject.optString("hTar"));

				childDetails.sethTID(jsonObject.optString("hTID"));

				childDetails.setStatus(jsonObject.optString("status"));

				
				liveChildDetailsArray.add(childDetails);
			
				// Each element's LID is logged under an empty tag; it is not stored on the record.
				Log.i("", jsonObject.optString("LID"));
			}

			
		} catch (JSONException e) {
			// Records appended before the failure remain in the caller's list even though null is
			// returned.
			liveChildDetailsArray = null;

			e.printStackTrace();
		}

		return liveChildDetailsArray;

	}

}
