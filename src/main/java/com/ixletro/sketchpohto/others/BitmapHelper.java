/*
 * Subclasses supply only getSketch, and the threading and the delivery to the Handler's looper
 * happen here.
 */
package com.ixletro.sketchpohto.others;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

/**
 * Base of the filters. startSketch runs getSketch off the main thread and sends the sketch
 * to the Handler as the obj of a message.
 */
public abstract class BitmapHelper {
	private Handler handler;

	public BitmapHelper(Activity context, Handler handler) {
		this.handler = handler;
	}

	public abstract Bitmap getSketch(Bitmap bitmapPassed);

	public void startSketch(final Bitmap bitmap) {
		// Each call starts its own thread, so two quick calls deliver two messages in whichever
		// order they finish.
		new Thread(() -> handler.obtainMessage(0, getSketch(bitmap)).sendToTarget()).start();
	}
}
