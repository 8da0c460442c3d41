/*
 * Parses a JSON array of news items into NewsRow objects, appended in array order to the caller's
 * list, which is returned. Text fields are copied with optString. The image URL is rebuilt so that
 * only its last path segment is percent-encoded, with spaces as %20. Malformed JSON returns null.
 */
package com.zenberex.parse;

import com.zenberex.base.NewsRow;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsJsonParse {
	
	public static ArrayList<NewsRow> prepareNewstData(String jsondata, ArrayList<NewsRow> newsRowsArrayList) {
		try {
			JSONArray jsonResponse = new JSONArray(jsondata);

			for (int i = 0; i < jsonResponse.length(); i++) {

				JSONObject jsonObject = jsonResponse.getJSONObject(i);
				
				NewsRow newsRow = new NewsRow();
				newsRow.setChampionID(jsonObject.optString("championID"));
				newsRow.setDate_and_time(jsonObject.optString("date_and_time"));
				newsRow.setDescription(jsonObject.optString("description"));
				newsRow.setId(jsonObject.optString("id"));
				String image = jsonObject.optString("image");

				// Split the URL into its path and file name so only the file name gets encoded
				String imagePath = image.substring(0, image.lastIndexOf('/') + 1);

				// With no '/', lastIndexOf returns -1, giving an empty path and the whole string
				// as the name. For "a/b c.jpg" the path is "a/" and the name is "b c.jpg".
				String lastString = image.substring(image.lastIndexOf('/') + 1,
						image.length());

				try {
					// URLEncoder applies form encoding, turning spaces into '+' and a literal '+'
					// into %2B.
					String encodedfileName = URLEncoder.encode(lastString,
							"UTF-8");

					String encodedurl1 = imagePath + encodedfileName;
					// Changes the form-style '+' to %20: "b c.jpg" becomes "b+c.jpg" and then
					// "b%20c.jpg".
					String encodedurl = encodedurl1.replace("+", "%20");
					newsRow.setImage(encodedurl);
				} catch (UnsupportedEncodingException e) {
					// Every Java platform must support UTF-8, so this branch is not expected. If
					// it ran, the row would keep no image.
					e.printStackTrace();
				}
				
				
				newsRow.setTeamID(jsonObject.optString("teamID"));
				newsRow.setTitle(jsonObject.optString("title"));




				
				newsRowsArrayList.add(newsRow);

			}

			
		} catch (JSONException e) {
			// Rows appended before the bad element stay in the caller's list while the caller
			// receives null.
			newsRowsArrayList = null;

			e.printStackTrace();
		}

		return newsRowsArrayList;
	}

}
