/*
 * Reduces a photo to pure black and white around a grey level that can be set.
 */
package com.ixletro.sketchpohto.sketches;

import android.graphics.Bitmap;

public class ThresoldHelper {
	private int thresholdValue;

	public void setThresholdValue(int thresholdValue) {
		this.thresholdValue = thresholdValue;
	}

	/** A new bitmap, black where a pixel is darker than the threshold, white elsewhere. */
	public Bitmap getThresholdBitmap(Bitmap bitmap) {
		int[] greys = GalleryFileSizeHelper.getGreyPixels(bitmap);
		for (int i = 0; i < greys.length; i++) {
			// Threshold 128 turns grey 58 black and grey 200 white; 0 makes everything white, and
			// anything above 255 makes everything black.
			greys[i] = greys[i] < thresholdValue ? 0 : 255;
		}
		return GalleryFileSizeHelper.getGreyBitmap(greys, bitmap.getWidth(), bitmap.getHeight());
	}
}
