/*
 * Downloads and decodes one image from a url on a background thread. onPostExecute then passes the
 * Bitmap to the listener on the main thread.
 */
package com.zenberex.asynctask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.zenberex.Interface.OnDownloadImage;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads one image off the main thread and hands the Bitmap (null on failure) to the listener
 * set with setmDownloadImage.
 */
public class AsyncForBitmap extends AsyncTask<Void, Void, Bitmap> {
	Context mContext;
	String url;
	OnDownloadImage mDownloadImage;

	public AsyncForBitmap(Context c, String url) {
		mContext = c;
		this.url = url;
	}

	public void setmDownloadImage(OnDownloadImage downloadImage) {
		this.mDownloadImage = downloadImage;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		try {
			InputStream in = new URL(url).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		// Called without a null check, so setmDownloadImage must come before execute.
		mDownloadImage.onOnDownloadedImage(result);
	}
}
