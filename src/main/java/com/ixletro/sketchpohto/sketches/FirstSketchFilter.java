/*
 * Makes a grey edge sketch; with the sketch value left at 0, every pixel comes out white.
 */
package com.ixletro.sketchpohto.sketches;

import android.graphics.Bitmap;

/** Edge sketch: each pixel darkened by its differences from its right and lower neighbours, times the value. */
public class FirstSketchFilter {
	private int sketchValue;

	public void setSketchValue(int sketchValue) {
		this.sketchValue = sketchValue;
	}

	public Bitmap getFirstSketch(Bitmap bitmap) {
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		int[] greys = GalleryFileSizeHelper.getGreyPixels(bitmap);
		int[] sketch = new int[greys.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int i = y * width + x;
				// On the last column and the last row the missing neighbour is the pixel itself,
				// which adds no edge.
				int right = x + 1 < width ? greys[i + 1] : greys[i];
				int below = y + 1 < height ? greys[i + width] : greys[i];
				int edge = Math.abs(greys[i] - right) + Math.abs(greys[i] - below);
				// Grey 200 with 150 on its right and value 3 gives 255 - 3·50 = 105.
				sketch[i] = 255 - Math.min(255, edge * sketchValue);
			}
		}
		return GalleryFileSizeHelper.getGreyBitmap(sketch, width, height);
	}
}
