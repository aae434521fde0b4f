/*
 * Produces a colored pencil-sketch version of a photo by stacking textured threshold layers, a
 * grayscale sketch layer and a saturated color copy. getSketch thresholds one scaled copy at 80,
 * 120 and 40, textures each pass with a stroke drawable in SCREEN mode, and folds the passes
 * together with DARKEN and then MULTIPLY. After each merge the code keeps using the second bitmap
 * and recycles the first. The sketch layer comes from a prebuilt asset for key 2 or is computed
 * from the original. Its color levels are multiplied in, and the result is screened onto a
 * 90-saturation copy, which is returned.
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

public class SketchColorFilter2 extends BitmapHelper{
    /**
     * Key into secondSketchDrawables and also the strength given to SecondSketchFilter, so one
     * value picks both the asset and the computed fallback.
     */
    int simpleSketchValue = 2;
    /**
     * Threshold for the first layer only; the second and third passes use the fixed values 120 and
     * 40.
     */
    int thresholdValue = 80;
    private Context context;
	public SketchColorFilter2(Activity context, Handler wellComeHandler)
	{
		super(context, wellComeHandler);
		// Kept as a Context for the drawable merges and the asset lookup inside getSketch.
		this.context=context;
	}


	@Override
	public Bitmap getSketch(Bitmap bitmapPassed) {
		// Every threshold pass and the final saturation layer read from this copy, so it has to
		// stay unrecycled until the method returns.
		Bitmap scaledBitmap = GalleryFileSizeHelper.scaleItBitmap(bitmapPassed, 1.0);
		
		// Layer three threshold passes, each textured with a pencil stroke drawable
		ThresoldHelper thresoldHelper=new ThresoldHelper();
		thresoldHelper.setThresholdValue(thresholdValue);
		Bitmap darkerBitmap=thresoldHelper.getThresholdBitmap(scaledBitmap);
   		GalleryFileSizeHelper.MakeBitmapForMerge(context, darkerBitmap,FilterSizeHelper.getDrawableForOrientation(darkerBitmap,R.drawable.sketch_6,R.drawable.sketch_6), PorterDuff.Mode.SCREEN);
   		
		thresoldHelper.setThresholdValue(120);
		Bitmap darkBitmap=thresoldHelper.getThresholdBitmap(scaledBitmap);
   		GalleryFileSizeHelper.MakeBitmapForMerge(context, darkBitmap,FilterSizeHelper.getDrawableForOrientation(darkBitmap,R.drawable.sketch_5,R.drawable.sketch_5), PorterDuff.Mode.SCREEN);
   		// DARKEN keeps the darker pixel of the 80 and 120 layers, and only darkBitmap is used
   		// afterwards, which is why darkerBitmap can be freed here.
   		GalleryFileSizeHelper.mergeBitmapWithPorterMode(darkerBitmap, darkBitmap, PorterDuff.Mode.DARKEN);
   		if(darkerBitmap!=null&&!darkerBitmap.isRecycled()){
		darkerBitmap.recycle();
		System.gc();
   		}

		thresoldHelper.setThresholdValue(40);
		Bitmap midDarkBitmap=thresoldHelper.getThresholdBitmap(scaledBitmap);
   		GalleryFileSizeHelper.MakeBitmapForMerge(context, midDarkBitmap, FilterSizeHelper.getDrawableForOrientation(midDarkBitmap,R.drawable.sketch_1,R.drawable.sketch_1),PorterDuff.Mode.SCREEN);
   		// Applied to the 40 layer before it absorbs the dark layers, so it reaches the returned
   		// image only through midDarkBitmap.
   		GalleryFileSizeHelper.DrawRectToBitmap(midDarkBitmap, 50.0f);
   		// After this MULTIPLY, midDarkBitmap carries all three threshold passes, and darkBitmap is
   		// no longer needed.
   		GalleryFileSizeHelper.mergeBitmapWithPorterMode(darkBitmap, midDarkBitmap, PorterDuff.Mode.MULTIPLY);
   		if(darkBitmap!=null&&!darkBitmap.isRecycled()){
			darkBitmap.recycle();
			System.gc();
     		}
   		// Use a prebuilt sketch asset when available, otherwise compute one
   		Bitmap sketchBitmap=SavingHelper.getBitmapScale(context,FilterSizeHelper.secondSketchDrawables.get(simpleSketchValue) , Math.min(bitmapPassed.getWidth(), bitmapPassed.getHeight()));
		Bitmap colorBitmap;
		// The two branches differ only in which bitmap is handed to ColorLevels; the merges and
		// recycling after it are the same.
		if (sketchBitmap == null) {

			// Built from the unscaled original, not from scaledBitmap.
			SecondSketchFilter secondSketchFilter = new SecondSketchFilter();
			secondSketchFilter.setSimpleSketchValue(simpleSketchValue);
			Bitmap sketchMaskedBitmap = secondSketchFilter
					.getSimpleSketch(bitmapPassed);

			ColorLevels colorLevels = new ColorLevels();
			Bitmap colorLevelBitmap = colorLevels
					.getColorLevelBitmap(sketchMaskedBitmap);

			GalleryFileSizeHelper.mergeBitmapWithPorterMode(colorLevelBitmap,
					midDarkBitmap, PorterDuff.Mode.MULTIPLY);
			if (colorLevelBitmap != null&&!colorLevelBitmap.isRecycled()) {
				colorLevelBitmap.recycle();
				System.gc();
			}

			colorBitmap = GalleryFileSizeHelper.getSaturationBitmap(
					scaledBitmap, 90);
			// SCREEN lightens the color copy wherever the sketch layers are light; colorBitmap is
			// returned, so midDarkBitmap can be recycled afterwards.
			GalleryFileSizeHelper.mergeBitmapWithPorterMode(midDarkBitmap,
					colorBitmap, PorterDuff.Mode.SCREEN);
			if(midDarkBitmap!=null&&!midDarkBitmap.isRecycled()){
				midDarkBitmap.recycle();
				System.gc();
			}
			System.gc();
		} else {
			ColorLevels colorLevels = new ColorLevels();
			Bitmap colorLevelBitmap = colorLevels
					.getColorLevelBitmap(sketchBitmap);

			GalleryFileSizeHelper.mergeBitmapWithPorterMode(colorLevelBitmap,
					midDarkBitmap, PorterDuff.Mode.MULTIPLY);
			if (colorLevelBitmap != null&&!colorLevelBitmap.isRecycled()) {
				colorLevelBitmap.recycle();
				System.gc();
			}

			colorBitmap = GalleryFileSizeHelper.getSaturationBitmap(
					scaledBitmap, 90);
			GalleryFileSizeHelper.mergeBitmapWithPorterMode(midDarkBitmap,
					colorBitmap, PorterDuff.Mode.SCREEN);
			if(midDarkBitmap!=null&&!midDarkBitmap.isRecycled()){
				midDarkBitmap.recycle();
				System.gc();
			}
			System.gc();
		}
		
		// The caller receives the saturation bitmap, not any of the threshold layers.
		return colorBitmap;
	}


}
