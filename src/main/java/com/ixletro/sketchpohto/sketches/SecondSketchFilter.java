/*
 * Builds a pencil sketch by dodging the grey photo with a box-blurred negative; at radius 0 the
 * dodge turns every pixel white.
 */
package com.ixletro.sketchpohto.sketches;

import android.graphics.Bitmap;

/** Pencil sketch: the grey photo colour-dodged with its blurred negative; the value is the blur radius. */
public class SecondSketchFilter {
	private int sketchValue;

	public void setSimpleSketchValue(int sketchValue) {
		this.sketchValue = sketchValue;
	}

	public Bitmap getSimpleSketch(Bitmap bitmap) {
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		int[] greys = GalleryFileSizeHelper.getGreyPixels(bitmap);
		int[] negative = new int[greys.length];
		for (int i = 0; i < greys.length; i++) {
			negative[i] = 255 - greys[i];
		}
		// The inner pass blurs each row and the outer pass blurs each column of that result,
		// giving a square box with sides of 2·value + 1.
		int[] blurred = blur(blur(negative, width, height, 1, width), height, width, width, 1);
		for (int i = 0; i < greys.length; i++) {
			// Grey 58 under a blurred negative of 100 gives 58 · 255 / 155 = 95; a full 255
			// negative would divide by zero, so it maps to white.
			greys[i] = blurred[i] == 255 ? 255 : Math.min(255, greys[i] * 255 / (255 - blurred[i]));
		}
		return GalleryFileSizeHelper.getGreyBitmap(greys, width, height);
	}

	// A box blur along one axis: lines of length pixels, step apart within a line, lineStep
	// apart from each other.
	private int[] blur(int[] values, int length, int lines, int step, int lineStep) {
		int[] blurred = new int[values.length];
		for (int line = 0; line < lines; line++) {
			for (int i = 0; i < length; i++) {
				int sum = 0;
				for (int d = -sketchValue; d <= sketchValue; d++) {
					// Indices past either end of a line clamp to its first or last pixel.
					sum += values[line * lineStep + Math.min(length - 1, Math.max(0, i + d)) * step];
				}
				blurred[line * lineStep + i * step] = sum / (2 * sketchValue + 1);
			}
		}
		return blurred;
	}
}
