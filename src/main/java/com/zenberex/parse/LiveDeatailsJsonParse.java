/*
 * Maps every object of a JSON array onto one LiveDetailsInformation record, copying seventeen keys
 * as strings. The records are appended to the caller's list in array order and the list is
 * returned. Unlike the grouping parsers, rows are not merged by league, so the league keys are
 * repeated on each record. Malformed JSON yields null.
 */
package com.zenberex.parse;

import com.zenberex.base.LiveDetailsInformation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveDeatailsJsonParse {
	
	
	
	public static ArrayList<LiveDetailsInformation>prepareListDataInformation(String jsondata, ArrayList<LiveDetailsInformation> liveDetailsInformations) {
		try {
			
			JSONArray jsonResponse = new JSONArray(jsondata);
			
			for (int i = 0; i < jsonResponse.length(); i++) {				
				JSONObject jsonObject = jsonResponse.getJSONObject(i);
				

				LiveDetailsInformation information = new LiveDetailsInformation();
				

				// optString gives an empty string for a missing key, so a partial object still
				// produces a record instead of failing the whole parse.
				information.setMatchID(jsonObject.optString("matchID"));
				
				information.setaS(jsonObject.optString("aS"));
				information.setaT(jsonObject.optString("aT"));

				information.setaTar(jsonObject.optString("aTar"));
				information.setaTID(jsonObject.optString("aTID"));
				information.setCurrent(jsonObject.optString("current"));
				information.setDate(jsonObject.optString("date"));
				information.setEvents(jsonObject.optString("events"));
				information.sethS(jsonObject.optString("hS"));
				information.sethT(jsonObject.optString("hT"));

				information.sethTar(jsonObject.optString("hTar"));

				information.sethTID(jsonObject.optString("hTID"));

				
				// The league keys LEn, LAr and LID are kept per record because this parser builds
				// no league grouping.
				information.setLEn(jsonObject.optString("LEn"));
				information.setLAr(jsonObject.optString("LAr"));
				information.setLID(jsonObject.optString("LID"));
				information.setStatus(jsonObject.optString("status"));
				information.setStdAr(jsonObject.optString("stdAr"));

				
				liveDetailsInformations.add(information);
			

			}

			
		} catch (JSONException e) {
			// Records added before the bad element stay in the caller's list, but the caller
			// receives null.
			liveDetailsInformations = null;

			e.printStackTrace();
		}

		return liveDetailsInformations;

	}

}
