/*
 * Reads a top-level JSON array of teams into TeamNameId objects holding TeamID and TeamName as
 * strings, appending them to the caller's list and returning it.
 */
package com.zenberex.parse;

import com.zenberex.base.TeamNameId;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamNameIdJsonParse {


    public static  ArrayList<TeamNameId> prepareListData(String jsondata,ArrayList<TeamNameId> teamNameIds)
    {

        JSONArray jsonResponse = null;
        try {

            jsonResponse = new JSONArray(jsondata);
            for(int i=0;i<jsonResponse.length();i++){

                JSONObject teamListjsonObject = jsonResponse.getJSONObject(i);

                TeamNameId teamNameId = new TeamNameId();

                // Keys are case-sensitive, and a missing key gives "".
                teamNameId.setTeamID(teamListjsonObject.optString("TeamID"));
                teamNameId.setTeamName(teamListjsonObject.optString("TeamName"));

                teamNameIds.add(teamNameId);


            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            // Invalid text or a non-object element returns null, though teams already appended
            // remain in the passed list.
            teamNameIds=null;
        }



        return teamNameIds;
    }
}
