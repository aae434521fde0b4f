/*
 * Lets the user pick an image, decodes it into photo, shows it and enables the three filter
 * buttons. Each tap hands photo to a fresh filter, whose startSketch works off the main thread and
 * sends the sketch to wellComeHandler, which shows it.
 */
package com.ixletro.sketchpohto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.ixletro.sketchpohto.supersketch.SketchColorFilter2;
import com.ixletro.sketchpohto.supersketch.SketchFilter;
import com.ixletro.sketchpohto.supersketch.SketchFilter2;

import java.io.IOException;
import java.io.InputStream;

/** Picks a photo and shows the sketch of the filter whose button is tapped. */
public class WellComeActivity extends Activity {
	private static final int PICK_PHOTO = 1;
	private static final int[] FILTER_BUTTONS = { R.id.sketch, R.id.sketch_2, R.id.colour_sketch };
	private ImageView imageView;
	private Bitmap photo;

	/**
	 * Bound to the main looper, so a sketch sent from the filter's worker thread is set on the
	 * view from the UI thread.
	 */
	private final Handler wellComeHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			imageView.setImageBitmap((Bitmap) msg.obj);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wellcome);
		imageView = findViewById(R.id.image);
		findViewById(R.id.pick).setOnClickListener(v -> startActivityForResult(
				new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO));
		// photo is read when the button is tapped, not when the listener is made.
		findViewById(R.id.sketch).setOnClickListener(
				v -> new SketchFilter(this, wellComeHandler).startSketch(photo));
		findViewById(R.id.sketch_2).setOnClickListener(
				v -> new SketchFilter2(this, wellComeHandler).startSketch(photo));
		findViewById(R.id.colour_sketch).setOnClickListener(
				v -> new SketchColorFilter2(this, wellComeHandler).startSketch(photo));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or another request leaves the previous photo shown.
		if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null) {
			return;
		}
		try (InputStream in = getContentResolver().openInputStream(data.getData())) {
			photo = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return;
		}
		// An undecodable file makes decodeStream return null, and then the buttons stay as they
		// were.
		if (photo == null) {
			return;
		}
		imageView.setImageBitmap(photo);
		for (int id : FILTER_BUTTONS) {
			findViewById(id).setEnabled(true);
		}
	}
}
