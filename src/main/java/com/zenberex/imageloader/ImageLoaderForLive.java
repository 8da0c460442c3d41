package com.zenberex.imageloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * The image loader of the live lists, team logos and standings: the same loader and cache,
 * called without a progress bar.
 */
public class ImageLoaderForLive extends ImageLoader {

	public ImageLoaderForLive(Context context) {
		super(context);
	}

	public void DisplayImage(String url, ImageView imageView) {
		DisplayImage(url, imageView, null);
	}
}
