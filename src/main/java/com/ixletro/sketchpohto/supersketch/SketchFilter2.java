/*
 * Produces a pencil sketch from two textured threshold layers and falls back to FirstSketchFilter
 * when no prebuilt asset is available. getSketch darkens the two layers together into darkBitmap
 * and frees the other one. It then multiplies in a color-levelled sketch, taken from the asset or
 * computed from the original, and returns darkBitmap.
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
import com.ixletro.sketchpohto.sketches.FirstSketchFilter;
import com.ixletro.sketchpohto.sketches.GalleryFileSizeHelper;
import com.ixletro.sketchpohto.sketches.ThresoldHelper;

/**
 * Sketch filter with two textured threshold layers: 70 with sketch_3, then 140 with sketch_5. Key
 * 6 in firstSketchDrawables selects the prebuilt asset.
 */
public class SketchFilter2 extends BitmapHelper {
    /**
     * Also passed to FirstSketchFilter.setSketchValue, so changing it changes both the chosen
     * asset and the computed fallback.
     */
    int simpleSketchValue = 6;
    /**
     * Used only for the first layer; the second layer is fixed at 140.
     */
    int thresholdValue = 70;
    private Context context;

    public SketchFilter2(Activity context, Handler wellComeHandler) {
        super(context, wellComeHandler);
        this.context = context;
    }


    @Override
    public Bitmap getSketch(Bitmap bitmapPassed) {
        // Both threshold passes read from this copy, while the sketch source works from
        // bitmapPassed.
        Bitmap scaledBitmap = GalleryFileSizeHelper.scaleItBitmap(bitmapPassed, 1.0);

        // Layer two threshold passes, each textured with a pencil stroke drawable
        ThresoldHelper thresoldHelper = new ThresoldHelper();
        thresoldHelper.setThresholdValue(thresholdValue);
        Bitmap darkerBitmap = thresoldHelper.getThresholdBitmap(scaledBitmap);
        GalleryFileSizeHelper.MakeBitmapForMerge(context, darkerBitmap, FilterSizeHelper.getDrawableForOrientation(darkerBitmap, R.drawable.sketch_3, R.drawable.sketch_3), PorterDuff.Mode.SCREEN);


        thresoldHelper.setThresholdValue(140);
        Bitmap darkBitmap = thresoldHelper.getThresholdBitmap(scaledBitmap);
        GalleryFileSizeHelper.MakeBitmapForMerge(context, darkBitmap, FilterSizeHelper.getDrawableForOrientation(darkBitmap, R.drawable.sketch_5, R.drawable.sketch_5), PorterDuff.Mode.SCREEN);
        // DARKEN keeps the darker pixel of the two layers, and from here on only darkBitmap is
        // used.
        GalleryFileSizeHelper.mergeBitmapWithPorterMode(darkerBitmap, darkBitmap, PorterDuff.Mode.DARKEN);
        darkerBitmap.recycle();

        // Use a prebuilt sketch asset when available, otherwise compute one
        Bitmap sketchBitmap = SavingHelper.getBitmapScale(context, FilterSizeHelper.firstSketchDrawables.get(simpleSketchValue), Math.min(bitmapPassed.getWidth(), bitmapPassed.getHeight()));
        if (sketchBitmap == null) {
            // Built from the unscaled original rather than scaledBitmap.
            FirstSketchFilter firstSketchFilter= new FirstSketchFilter();
            firstSketchFilter.setSketchValue(simpleSketchValue);
            Bitmap sketchBitmapNew = firstSketchFilter
                    .getFirstSketch(bitmapPassed);

            ColorLevels colorLevels = new ColorLevels();
            Bitmap colorLevelBitmap = colorLevels
                    .getColorLevelBitmap(sketchBitmapNew);

            // MULTIPLY lays the sketch's dark strokes over the merged threshold layers held in
            // darkBitmap.
            GalleryFileSizeHelper.mergeBitmapWithPorterMode(colorLevelBitmap,
                    darkBitmap, PorterDuff.Mode.MULTIPLY);
            colorLevelBitmap.recycle();
            System.gc();
        } else {
            ColorLevels colorLevels = new ColorLevels();
            Bitmap colorLevelBitmap = colorLevels
                    .getColorLevelBitmap(sketchBitmap);

            GalleryFileSizeHelper.mergeBitmapWithPorterMode(colorLevelBitmap,
                    darkBitmap, PorterDuff.Mode.MULTIPLY);
            colorLevelBitmap.recycle();
            System.gc();
        }

        // darkBitmap is returned, so it is the one bitmap in this method that is never recycled.
        return darkBitmap;
    }

}
