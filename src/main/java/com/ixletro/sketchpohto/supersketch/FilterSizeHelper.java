/*
 * Static lookup tables of prebuilt sketches, plus a choice between portrait and landscape
 * drawables.
 */
package com.ixletro.sketchpohto.supersketch;

import android.graphics.Bitmap;

import java.util.HashMap;

public class FilterSizeHelper {
	// Sketch value to the drawable id of a prebuilt sketch of FirstSketchFilter or
	// SecondSketchFilter. None ships, so the filters compute their sketch.
	public static HashMap<Integer, Integer> firstSketchDrawables = new HashMap<>();
	/**
	 * Because the maps are static, entries put here stay for every later filter until they are
	 * removed.
	 */
	public static HashMap<Integer, Integer> secondSketchDrawables = new HashMap<>();

	/** The first drawable for a bitmap taller than wide or square, the second for a wide one. */
	public static int getDrawableForOrientation(Bitmap bitmap, int tallDrawable, int wideDrawable) {
		// 60 by 40 picks wideDrawable, and 40 by 60 picks tallDrawable.
		return bitmap.getWidth() > bitmap.getHeight() ? wideDrawable : tallDrawable;
	}
}
