/*
 * Callback interface handing a single Bitmap to its implementer.
 */
package com.zenberex.Interface;

import android.graphics.Bitmap;

public interface OnDownloadImage {
    public void onOnDownloadedImage(Bitmap bitmap);
}
