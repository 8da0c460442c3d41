/*
 * Builds one filter group whose children are the leagues from a top-level JSON array, each child
 * carrying championID, championNameAR, leagueImageURL and priority as strings. The group is
 * appended to the caller's list, which is returned, or null is returned on a JSONException.
 */
package com.zenberex.parse;

import com.zenberex.base.VideoFilterChildDetails;
import com.zenberex.base.VideoFilterData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoFilterJsonParse {

    public static  ArrayList<VideoFilterData> prepareListData(String jsondata,ArrayList<VideoFilterData> videoFilterArrayList)
    {
        // The group's id and header are fixed strings, not read from the JSON.
        VideoFilterData videoFilterData = new VideoFilterData();
        videoFilterData.setId("3");
        videoFilterData.setHeader("قائمة الدوريات ");

        JSONArray jsonResponse = null;
        try {
            // Children collect in a local list, so a failure part-way adds nothing to the caller's
            // list.
            ArrayList<VideoFilterChildDetails> childDetailsArrayList = new ArrayList<>();
            jsonResponse = new JSONArray(jsondata);

            for(int i=0;i<jsonResponse.length();i++){

                JSONObject jsonObject = jsonResponse.getJSONObject(i);

                VideoFilterChildDetails videoFilterChildDetails = new VideoFilterChildDetails();
                videoFilterChildDetails.setChampionID(jsonObject.optString("championID"));
                videoFilterChildDetails.setChampionNameAR(jsonObject.optString("championNameAR"));
                videoFilterChildDetails.setLeagueImageURL(jsonObject.optString("leagueImageURL"));
                videoFilterChildDetails.setPriority(jsonObject.optString("priority"));


                childDetailsArrayList.add(videoFilterChildDetails);




            }
            // Each successful call appends exactly one group; "[]" gives a group with no children.
            videoFilterData.setChildDetails(childDetailsArrayList);
            videoFilterArrayList.add(videoFilterData);
        } catch (JSONException e1) {
            e1.printStackTrace();
            videoFilterArrayList =null;
        }
        return videoFilterArrayList;
    }
}
