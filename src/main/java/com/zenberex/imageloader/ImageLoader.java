/*
 * Fetches bitmaps over HTTP on a pool of three threads and hands them back to the main thread.
 * Every instance shares a static cache keyed by URL and a map from each view to the URL it last
 * asked for. The map lets a late download be dropped when the view has moved on to another image.
 */
package com.zenberex.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads images off the main thread into a memory cache shared by every instance, and sets
 * them on their views. The last request for a view wins; a plain placeholder shows while loading
 * and on failure.
 */
public class ImageLoader {
	private static final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * Weak keys let a view that is gone drop out of the map. Each value is the URL most recently
	 * asked for that view, which the download callback checks.
	 */
	private static final Map<ImageView, String> views = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * At most three downloads run at once; any more wait in the executor's queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	/**
	 * The progress bar is not used: every caller passes null.
	 */
	public void DisplayImage(final String url, final ImageView imageView, ProgressBar progressBar) {
		// Recorded first, even for a null URL or a cache hit. Any download still pending for an
		// older URL then no longer matches and is not shown.
		views.put(imageView, url);
		Bitmap bitmap = url == null ? null : cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageDrawable(new ColorDrawable(Color.LTGRAY));
		if (url == null) {
			return;
		}
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap loaded = download(url);
				// Failures are not cached, so a later call for the same URL tries again.
				if (loaded != null) {
					cache.put(url, loaded);
				}
				handler.post(new Runnable() {
					public void run() {
						if (loaded != null && url.equals(views.get(imageView))) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	private static Bitmap download(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and reading each get 40 seconds. A timeout lands in the catch and returns
			// null like any other failure, as does data that BitmapFactory cannot decode.
			connection.setConnectTimeout(40000);
			connection.setReadTimeout(40000);
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void clearCache() {
		cache.clear();
	}
}
