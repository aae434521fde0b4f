/*
 * Shared bitmap utilities for the sketch filters: rescaling, colour-matrix and Porter-Duff
 * drawing, a white veil, and conversion between ARGB bitmaps and int arrays of greys from 0 to
 * 255. Every draw goes through drawOver, which stretches the whole source onto the whole
 * destination. The grey helpers are package-private, so the filters of this package can work on
 * plain arrays and then rebuild a bitmap.
 */
package com.ixletro.sketchpohto.sketches;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public class GalleryFileSizeHelper {

	/** A new mutable bitmap scaled by scale. */
	public static Bitmap scaleItBitmap(Bitmap bitmap, double scale) {
		// Sides are rounded, so 60 by 40 at 0.5 gives 30 by 20; a scale that rounds a side to 0
		// makes createBitmap throw.
		Bitmap scaled = Bitmap.createBitmap((int) Math.round(bitmap.getWidth() * scale),
				(int) Math.round(bitmap.getHeight() * scale), Bitmap.Config.ARGB_8888);
		drawOver(bitmap, scaled, new Paint(Paint.FILTER_BITMAP_FLAG));
		return scaled;
	}

	/** Draws the drawable over the whole bitmap in mode. */
	public static void MakeBitmapForMerge(Context context, Bitmap bitmap, int drawableId,
			PorterDuff.Mode mode) {
		mergeBitmapWithPorterMode(
				BitmapFactory.decodeResource(context.getResources(), drawableId), bitmap, mode);
	}

	/** Draws src over dst, stretched to dst's size, in mode; dst carries the result. */
	public static void mergeBitmapWithPorterMode(Bitmap src, Bitmap dst, PorterDuff.Mode mode) {
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setXfermode(new PorterDuffXfermode(mode));
		drawOver(src, dst, paint);
	}

	/** Draws white over the whole bitmap at percent opacity. */
	public static void DrawRectToBitmap(Bitmap bitmap, float percent) {
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		// percent 50 gives alpha round(127.5) = 128; the bitmap must be mutable for the Canvas.
		paint.setAlpha(Math.round(percent * 255 / 100));
		new Canvas(bitmap).drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
	}

	/** A new bitmap, the photo at saturation percent. */
	public static Bitmap getSaturationBitmap(Bitmap bitmap, int saturation) {
		ColorMatrix colorMatrix = new ColorMatrix();
		// 100 keeps the colours and 0 gives grey.
		colorMatrix.setSaturation(saturation / 100f);
		return getMatrixBitmap(bitmap, colorMatrix);
	}

	static Bitmap getMatrixBitmap(Bitmap bitmap, ColorMatrix colorMatrix) {
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		Bitmap filtered = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		drawOver(bitmap, filtered, paint);
		return filtered;
	}

	private static void drawOver(Bitmap src, Bitmap dst, Paint paint) {
		// A null source rect takes all of src, so the aspect ratio is not kept.
		new Canvas(dst).drawBitmap(src, null, new Rect(0, 0, dst.getWidth(), dst.getHeight()), paint);
	}

	/** The brightness of each pixel, 0 to 255. */
	static int[] getGreyPixels(Bitmap bitmap) {
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i];
			// The weights are 0.299, 0.587 and 0.114, and alpha is ignored; rgb(150, 20, 20) gives
			// 58870 / 1000 = 58.
			pixels[i] = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
		}
		return pixels;
	}

	/** A new mutable bitmap of the given greys, 0 to 255. */
	static Bitmap getGreyBitmap(int[] greys, int width, int height) {
		// greys must hold width · height values, each from 0 to 255.
		int[] pixels = new int[greys.length];
		for (int i = 0; i < greys.length; i++) {
			pixels[i] = Color.rgb(greys[i], greys[i], greys[i]);
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
