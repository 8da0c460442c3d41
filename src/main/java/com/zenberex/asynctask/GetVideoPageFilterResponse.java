/*
 * Builds the grouped filter list for a video or news filter screen. The groups are, in order, a
 * fixed first group, a group of the user's favourite teams read from Prefs, and then the groups
 * parsed from the web service reply. onPreExecute always shows a blocking dialog and
 * doInBackground fetches the reply. onPostExecute assembles the groups in that order, dismisses
 * the dialog and passes the list to the listener set through setVideoFilterData.
 */
package com.zenberex.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import com.zenberex.Interface.OnShowVideoFilterData;
import com.zenberex.R;
import com.zenberex.base.TeamNameId;
import com.zenberex.base.VideoFilterChildDetails;
import com.zenberex.base.VideoFilterData;
import com.zenberex.other.Prefs;
import com.zenberex.parse.TeamNameIdJsonParse;
import com.zenberex.parse.VideoFilterJsonParse;
import com.zenberex.parser.SoapParser;

import java.util.ArrayList;

public class GetVideoPageFilterResponse extends AsyncTask<String, Void, String> {

	Context context;
	private String url;
	OnShowVideoFilterData onShowVideoFilterData;

	private ProgressDialog progressDialog;

	private ListView mListView;
	

	public GetVideoPageFilterResponse(Context mContext, String murl,
			ListView listView) {
		context = mContext;
		url = murl;
		mListView = listView;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getResources().getString(
				R.string.text_dialog_msg));
		progressDialog.show();
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected String doInBackground(String... params) {
		// Uses the overload without a timeout argument.
		return SoapParser.getResponseCodeFromWebService(url, context, this,
				progressDialog);

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		ArrayList<VideoFilterData> videoFilterDataArrayList = new ArrayList<VideoFilterData>();
		VideoFilterData videoFilterData = new VideoFilterData();
		videoFilterData.setId("1");
		// Only the first group's header depends on the screen. A context whose class name contains
		// FilterForNewsActivity gets the news header; any other context gets the video header.
		if (context.getClass().toString().contains("FilterForNewsActivity")) {
			videoFilterData
					.setHeader("أحدث الأخبار والانتقالات");
		} else {
			videoFilterData.setHeader("أحدث الفيديوهات");
		}
		videoFilterDataArrayList.add(videoFilterData);

		Prefs prefs = new Prefs(context);
		// getTeamIds must not return null. An empty string means there are no favourite teams and
		// leaves teamNameIds null.
		String TeamIds = prefs.getTeamIds();

		ArrayList<TeamNameId> teamNameIds = null;
		if (!TeamIds.equalsIgnoreCase("")) {
			teamNameIds = new ArrayList<TeamNameId>();
			// The stored string is turned into team name and id pairs by TeamNameIdJsonParse.
			teamNameIds = TeamNameIdJsonParse.prepareListData(TeamIds,
					teamNameIds);
		}

		// Group "2" is added even when there are no teams, as a header with no children.
		videoFilterDataArrayList.add(parseData(teamNameIds));

		// The parser receives the list already holding groups "1" and "2" and appends the
		// championships' group to it. A missing or malformed reply adds none: the parser then
		// throws or gives null, and the list keeps the two groups.
		try {
			VideoFilterJsonParse.prepareListData(result, videoFilterDataArrayList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The dialog was always created in onPreExecute, so it is dismissed here without a check.
		progressDialog.dismiss();
		onShowVideoFilterData.displayVideoFilterData(videoFilterDataArrayList);
	}

	/**
	 * Must be called before the task finishes, because the listener is used without a null check.
	 */
	public void setVideoFilterData(OnShowVideoFilterData onShowVideoFilterData) {
		this.onShowVideoFilterData = onShowVideoFilterData;
	}

	/**
	 * Maps favourite teams onto the championship child type. The team id goes into the champion id
	 * and the team name into setChampionNameAR, while image URL and priority stay blank. For
	 * example, two stored teams give group "2" with two children in stored order.
	 */
	VideoFilterData parseData(ArrayList<TeamNameId> teamNameIds) {
		VideoFilterData videoFilterData = new VideoFilterData();
		videoFilterData.setId("2");
		videoFilterData.setHeader("قائمة الفرق المفضلة ");

		ArrayList<VideoFilterChildDetails> childDetailsArrayList = new ArrayList<VideoFilterChildDetails>();
		// no favourite teams stored: the group stays empty
		for (int i = 0; teamNameIds != null && i < teamNameIds.size(); i++) {
			VideoFilterChildDetails videoFilterChildDetails = new VideoFilterChildDetails();
			videoFilterChildDetails.setChampionID(teamNameIds.get(i).getTeamID());
			videoFilterChildDetails.setChampionNameAR(teamNameIds.get(i).getTeamName());
			videoFilterChildDetails.setLeagueImageURL("");
			videoFilterChildDetails.setPriority("");

			childDetailsArrayList.add(videoFilterChildDetails);
		}

		videoFilterData.setChildDetails(childDetailsArrayList);

		return videoFilterData;
	}
}
