/*
 * Builds standings tables from a flat JSON array. Consecutive rows sharing a "group_Id" become one
 * LiveDetailsTableInformation holding its LiveDetailsTableChildInformation rows. Each row copies
 * its columns as strings through optString. Finished groups are appended to the caller's list,
 * which is returned, or null when the JSON is malformed.
 */
package com.zenberex.parse;

import com.zenberex.base.LiveDetailsTableChildInformation;
import com.zenberex.base.LiveDetailsTableInformation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveDetailsTableJsonParse {
	
	
	public static ArrayList<LiveDetailsTableInformation>prepareListDataTableInformation(String jsondata, ArrayList<LiveDetailsTableInformation> tableInformations) {
		
		try {
			JSONArray jsonResponse = new JSONArray(jsondata);
			LiveDetailsTableInformation detailsTableInformation = null;
			ArrayList<LiveDetailsTableChildInformation> detailsArrayList = null;
			
			int i = 0;
			int j = 0;

			while (i < jsonResponse.length()) {

				JSONObject jsonObject = jsonResponse.getJSONObject(i);

				// A group boundary is the first row or any change of group_Id (ignoring case) from
				// the row before. Input must be sorted by group: ids 1, 1, 2, 1 produce three
				// tables.
				if (i == 0		|| !((JSONObject) jsonResponse.get(i - 1)).optString("group_Id").equalsIgnoreCase(	jsonObject.optString("group_Id"))) {

					// The previous group exists only after the first row. This stores it with its
					// rows before a new one replaces it.
					if (detailsTableInformation != null) {
						detailsTableInformation.setChildDetails(detailsArrayList);
						tableInformations.add(detailsTableInformation);
					}
					j = 0;
					detailsTableInformation = new LiveDetailsTableInformation();
					detailsTableInformation.setGroup_Id(jsonObject.optString("group_Id"));
					// j resets to zero with each new group and the rows list is new, so adding at
					// index j always appends.
					detailsArrayList = new ArrayList<LiveDetailsTableChildInformation>();
				}

				LiveDetailsTableChildInformation childInformation = new LiveDetailsTableChildInformation();
				childInformation.setD(jsonObject.optString("d"));
				childInformation.setGa(jsonObject.optString("ga"));

				childInformation.setGd(jsonObject.optString("gd"));
				childInformation.setGp(jsonObject.optString("gp"));
				childInformation.setGs(jsonObject.optString("gs"));

				childInformation.setL(jsonObject.optString("l"));
				childInformation.setLeague_Id(jsonObject.optString("league_Id"));
				childInformation.setP(jsonObject.optString("p"));
				childInformation.setPosition(jsonObject.optString("position"));
				childInformation.setTeam_Id(jsonObject.optString("Team_Id"));
				// The JSON key Team_Name is stored through setdTeam_Name.
				childInformation.setdTeam_Name(jsonObject.optString("Team_Name"));
				childInformation.setW(jsonObject.optString("w"));
				

				detailsArrayList.add(j, childInformation);

				i++;
				j++;

			}

			// The final group is never stored inside the loop, so it is added here. An empty array
			// leaves the list null and adds no table.
			if (detailsArrayList != null) {
				detailsTableInformation.setChildDetails(detailsArrayList);

				tableInformations.add(detailsTableInformation);
			}
		} catch (JSONException e) {
			// Tables appended before the failure stay in the caller's list while null is returned.
			tableInformations = null;

			e.printStackTrace();
		}

		return tableInformations;

		
		
	}

}
