package com.zenberex.parse;

import com.zenberex.base.CommentList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListJsonParse {

	/**
	 * Expects an object holding a "CommentList" array and appends one CommentList per entry.
	 * Returns null if either the object or the array is missing.
	 */
	public static ArrayList<CommentList> prepareListData(String jsondata, ArrayList<CommentList> commentLists) {
		try {
			JSONArray commentArray = new JSONObject(jsondata).getJSONArray("CommentList");
			for (int i = 0; i < commentArray.length(); i++) {
				JSONObject jsonObject = commentArray.getJSONObject(i);
				CommentList commentList = new CommentList();
				commentList.setUsername(jsonObject.optString("UserName"));
				commentList.setComment(jsonObject.optString("Comment"));
				commentList.setPhoto_link(jsonObject.optString("Photo_Link"));
				commentLists.add(commentList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			commentLists = null;
		}
		return commentLists;
	}
}
