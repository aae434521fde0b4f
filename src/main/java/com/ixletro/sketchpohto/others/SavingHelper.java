/*
 * Loads a drawable resource and rescales it by its shorter side.
 */
package com.ixletro.sketchpohto.others;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixletro.sketchpohto.sketches.GalleryFileSizeHelper;

public class SavingHelper {

	/** The drawable scaled so that its shorter side is size; null when no drawable is given. */
	public static Bitmap getBitmapScale(Context context, Integer drawableId, int size) {
		if (drawableId == null) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
		// For a 400 by 300 drawable and size 150 the factor is 150 / 300 = 0.5, which gives 200 by
		// 150.
		return GalleryFileSizeHelper.scaleItBitmap(bitmap,
				(double) size / Math.min(bitmap.getWidth(), bitmap.getHeight()));
	}
}
