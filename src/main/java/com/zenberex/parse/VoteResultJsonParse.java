/*
 * Reads vote counts per team from the "VoteList" array inside a JSON object into VoteResult
 * objects. It appends them to the caller's list and returns it, or returns null on a
 * JSONException.
 */
package com.zenberex.parse;

import com.zenberex.base.VoteResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteResultJsonParse {

    public static  ArrayList<VoteResult> prepareListData(String jsondata,ArrayList<VoteResult> voteResults)
    {


        JSONObject jsonResponse = null;
        try {

            jsonResponse = new JSONObject(jsondata);

            // A missing "VoteList" key throws here, so the result is null rather than an empty
            // list.
            JSONArray voteList = jsonResponse.getJSONArray("VoteList");

            for(int i =0;i<voteList.length();i++){
                JSONObject voteListjsonObject =voteList.getJSONObject(i);

                VoteResult voteResult = new VoteResult();
                // The count stays a string; no number is parsed.
                voteResult.setCountVote(voteListjsonObject.optString("CountVote"));
                voteResult.setTeamId(voteListjsonObject.optString("TeamId"));
                voteResults.add(voteResult);



            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            voteResults=null;
        }



        return voteResults;
    }
}
