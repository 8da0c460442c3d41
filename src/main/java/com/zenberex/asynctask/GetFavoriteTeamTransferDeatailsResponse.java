/*
 * Fetches transfer rows for a favourite team and passes them to a listener. onPreExecute opens a
 * blocking progress dialog, and doInBackground gets the reply through the SOAP helper using the
 * stored URL. onPostExecute parses the reply into TransferRow objects, closes the dialog, ends any
 * pull-to-refresh animation and calls the listener on the UI thread. setFavoriteTeamTransferData
 * must be called before the task completes.
 */
package com.zenberex.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zenberex.Interface.OnShowFavoriteTeamTransferData;
import com.zenberex.R;
import com.zenberex.base.TransferRow;
import com.zenberex.parse.TransferJsonParse;
import com.zenberex.parser.SoapParser;

import eu.erikw.PullToRefreshListView;

import java.util.ArrayList;

public class GetFavoriteTeamTransferDeatailsResponse extends AsyncTask<String, Void, String> {

	Context context;
	private ProgressDialog progressDialog;

	private String url;

	private PullToRefreshListView mPullToRefreshListView;

	OnShowFavoriteTeamTransferData onShowFavoriteTeamTransferData;

	public void setFavoriteTeamTransferData(
			OnShowFavoriteTeamTransferData transferData) {
		this.onShowFavoriteTeamTransferData = transferData;
	}

	/**
	 * mListView may be null; in that case onPostExecute skips the refresh-complete call.
	 */
	public GetFavoriteTeamTransferDeatailsResponse(Context mContext,
			String url, PullToRefreshListView mListView) {
		super();
		context = mContext;
		this.url = url;
		this.mPullToRefreshListView = mListView;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getResources().getString(
				R.string.text_dialog_msg));
		progressDialog.show();
		progressDialog.setCancelable(false);
		// With the back key and outside touches disabled, only onPostExecute closes the dialog.
		progressDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected String doInBackground(String... params) {
		String data = SoapParser.getResponseCodeFromWebService(url, context,
				this, progressDialog);
		return data;
	}

	@Override
	protected void onPostExecute(String data) {
		super.onPostExecute(data);

		ArrayList<TransferRow> trensferRowsArrayList = new ArrayList<TransferRow>();

		try {
			// If parsing throws, the empty list made above is what reaches the listener.
			trensferRowsArrayList = TransferJsonParse.prepareTransferData(data,
					trensferRowsArrayList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The dialog and the refresh indicator (when a list was given) end whatever the reply.
		progressDialog.dismiss();
		if (mPullToRefreshListView != null) {
			mPullToRefreshListView.onRefreshComplete();
		}
		// Nothing parsed (no reply or malformed data): the listener gets an empty list.
		if (trensferRowsArrayList == null) {
			trensferRowsArrayList = new ArrayList<TransferRow>();
		}
		onShowFavoriteTeamTransferData
				.displayFavoriteTeamTransferData(trensferRowsArrayList);
	}

}
