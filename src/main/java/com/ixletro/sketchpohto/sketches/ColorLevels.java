/*
 * Raises contrast with a colour matrix over each RGB channel and leaves alpha as it is.
 */
package com.ixletro.sketchpohto.sketches;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public class ColorLevels {
	// Input levels: what is darker than BLACK turns black, what is lighter than WHITE turns white.
	private static final float BLACK = 30, WHITE = 220;

	public Bitmap getColorLevelBitmap(Bitmap bitmap) {
		// scale is 255 / 190 ≈ 1.342 and shift is ≈ -40.3, so 30 maps to 0 and 220 maps to 255.
		float scale = 255 / (WHITE - BLACK), shift = -BLACK * scale;
		return GalleryFileSizeHelper.getMatrixBitmap(bitmap, new ColorMatrix(new float[] {
				scale, 0, 0, 0, shift,
				0, scale, 0, 0, shift,
				0, 0, scale, 0, shift,
				0, 0, 0, 1, 0 }));
	}
}
