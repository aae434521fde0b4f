/*
 * Produces a grayscale pencil sketch with no color layer. getSketch thresholds a scaled copy at
 * 80, 120 and 40, textures each pass with a stroke drawable in SCREEN mode, and combines the
 * passes with DARKEN and then MULTIPLY. After each merge it keeps using the second bitmap and
 * recycles the first. A sketch for key 2 is either loaded as an asset or computed from the
 * original, passed through ColorLevels and multiplied into midDarkBitmap. That bitmap is what the
 * caller receives.
 */
package com.ixletro.sketchpohto.supersketch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Handler;

import com.ixletro.sketchpohto.R;
import com.ixletro.sketchpohto.others.BitmapHelper;
import com.ixletro.sketchpohto.others.SavingHelper;
import com.ixletro.sketchpohto.sketches.ColorLevels;
import com.ixletro.sketchpohto.sketches.GalleryFileSizeHelper;
import com.ixletro.sketchpohto.sketches.SecondSketchFilter;
import com.ixletro.sketchpohto.sketches.ThresoldHelper;

public class SketchFilter extends BitmapHelper {
	/**
	 * Used both as the key into secondSketchDrawables and as the SecondSketchFilter strength.
	 */
	int simpleSketchValue = 2;
	/**
	 * Applies only to the first pass; the later passes use the literals 120 and 40.
	 */
	int thresholdValue = 80;
	private Context context;

	public SketchFilter(Activity context, Handler wellComeHandler) {
		super(context, wellComeHandler);
		this.context = context;
	}

	@Override
	public Bitmap getSketch(Bitmap bitmapPassed) {
		// All three threshold passes read from this copy, while the sketch asset and fallback work
		// from bitmapPassed itself.
		Bitmap scaledBitmap = GalleryFileSizeHelper.scaleItBitmap(bitmapPassed,
				1.0);

		// Layer three threshold passes, each textured with a pencil stroke drawable
		ThresoldHelper thresoldHelper = new ThresoldHelper();
		thresoldHelper.setThresholdValue(thresholdValue);
		Bitmap darkerBitmap = thresoldHelper.getThresholdBitmap(scaledBitmap);
		GalleryFileSizeHelper.MakeBitmapForMerge(context, darkerBitmap,
				FilterSizeHelper.getDrawableForOrientation(darkerBitmap,
						R.drawable.sketch_6, R.drawable.sketch_6),
				PorterDuff.Mode.SCREEN);

		thresoldHelper.setThresholdValue(120);
		Bitmap darkBitmap = thresoldHelper.getThresholdBitmap(scaledBitmap);
		GalleryFileSizeHelper.MakeBitmapForMerge(context, darkBitmap,
				FilterSizeHelper.getDrawableForOrientation(darkBitmap,
						R.drawable.sketch_5, R.drawable.sketch_5),
				PorterDuff.Mode.SCREEN);
		// DARKEN keeps the darker pixel of the two layers, and only darkBitmap is used afterwards.
		GalleryFileSizeHelper.mergeBitmapWithPorterMode(darkerBitmap,
				darkBitmap, PorterDuff.Mode.DARKEN);
		if (darkerBitmap != null && !darkerBitmap.isRecycled()) {
			darkerBitmap.recycle();
			System.gc();
		}

		thresoldHelper.setThresholdValue(40);
		Bitmap midDarkBitmap = thresoldHelper.getThresholdBitmap(scaledBitmap);
		GalleryFileSizeHelper.MakeBitmapForMerge(context, midDarkBitmap,
				FilterSizeHelper.getDrawableForOrientation(midDarkBitmap,
						R.drawable.sketch_1, R.drawable.sketch_1),
				PorterDuff.Mode.SCREEN);
		GalleryFileSizeHelper.DrawRectToBitmap(midDarkBitmap, 50.0f);
		// midDarkBitmap now holds all three passes and is the bitmap this method returns, so it
		// must not be recycled anywhere below.
		GalleryFileSizeHelper.mergeBitmapWithPorterMode(darkBitmap,
				midDarkBitmap, PorterDuff.Mode.MULTIPLY);
		// darkBitmap has no further use once its pixels are multiplied into midDarkBitmap.
		darkBitmap.recycle();

		// Use a prebuilt sketch asset when available, otherwise compute one
		Bitmap sketchBitmap = SavingHelper.getBitmapScale(context,
				FilterSizeHelper.secondSketchDrawables.get(simpleSketchValue),
				Math.min(bitmapPassed.getWidth(), bitmapPassed.getHeight()));
		// If no prebuilt asset exists for key 2 in secondSketchDrawables, SecondSketchFilter builds the
		// sketch from the original. Either way, color levels are then merged with midDarkBitmap.
		if (sketchBitmap == null) {

			SecondSketchFilter secondSketchFilter = new SecondSketchFilter();
			secondSketchFilter.setSimpleSketchValue(simpleSketchValue);
			// Computed from the unscaled original rather than from scaledBitmap.
			Bitmap sketchMaskedBitmap = secondSketchFilter
					.getSimpleSketch(bitmapPassed);

			ColorLevels colorLevels = new ColorLevels();
			Bitmap colorLevelBitmap = colorLevels
					.getColorLevelBitmap(sketchMaskedBitmap);

			// MULTIPLY darkens the threshold stack wherever the levelled sketch is dark, so white
			// sketch areas leave it unchanged.
			GalleryFileSizeHelper.mergeBitmapWithPorterMode(colorLevelBitmap,
					midDarkBitmap, PorterDuff.Mode.MULTIPLY);
			colorLevelBitmap.recycle();
			System.gc();
		} else {
			ColorLevels colorLevels = new ColorLevels();
			Bitmap colorLevelBitmap = colorLevels
					.getColorLevelBitmap(sketchBitmap);

			GalleryFileSizeHelper.mergeBitmapWithPorterMode(colorLevelBitmap,
					midDarkBitmap, PorterDuff.Mode.MULTIPLY);
			colorLevelBitmap.recycle();
			System.gc();
		}

		// The returned bitmap is the merged threshold stack, not sketchBitmap or the levelled
		// sketch.
		return midDarkBitmap;
	}

}
