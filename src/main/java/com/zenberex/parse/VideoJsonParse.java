/*
 * Converts a top-level JSON array of videos into VideoRow objects with eight string fields each,
 * appended to the caller's list, which is returned; a JSONException returns null.
 */
package com.zenberex.parse;

import com.zenberex.base.VideoRow;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoJsonParse {
    public static  ArrayList<VideoRow> prepareListData(String jsondata, ArrayList<VideoRow> VideoRowArrayList)
    {
        JSONArray jsonResponse = null;
        try {

            jsonResponse = new JSONArray(jsondata);

            for(int i=0;i<jsonResponse.length();i++){
                JSONObject jsonObject = jsonResponse.getJSONObject(i);
                VideoRow videoRow = new VideoRow();
                // Missing keys come back as "" from optString, so only the array itself or a
                // non-object element can fail.
                videoRow.setChampionID(jsonObject.optString("championID"));
                videoRow.setDate_and_time(jsonObject.optString("date_and_time"));
                videoRow.setId(jsonObject.optString("id"));
                videoRow.setMatchID(jsonObject.optString("matchID"));
                videoRow.setTeamID(jsonObject.optString("teamID"));
                videoRow.setTitle(jsonObject.optString("title"));
                videoRow.setVideoLink(jsonObject.optString("videoLink"));
                videoRow.setVideo_type(jsonObject.optString("video_type"));
                VideoRowArrayList.add(videoRow);


            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            // Rows already appended stay in the list object the caller holds.
            VideoRowArrayList=null;
        }



        return VideoRowArrayList;
    }
}
