/*
 * Drives WellComeActivity under Robolectric. pick writes a known two-tone PNG, clicks the pick
 * button and feeds the file back as the chooser's result. sketchWith then taps a filter and pumps
 * the main looper until the handler replaces the shown drawable. The checks depend on the
 * picture's layout: pixel 5, 5 lies on flat grey ground, and 20, 20 lies on the square's left
 * edge.
 */
package com.ixletro.sketchpohto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.ixletro.sketchpohto.supersketch.FilterSizeHelper;
import com.ixletro.sketchpohto.supersketch.SketchFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WellComeActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Each test gets a fresh activity, since JUnit builds a new instance for every test method.
	 */
	private final WellComeActivity activity = Robolectric.buildActivity(WellComeActivity.class).setup().get();
	private final ImageView image = activity.findViewById(R.id.image);

	// A dark red square, 20 wide from x 20, on a light grey ground of 60 by 40, picked as a file.
	private Bitmap pick() throws Exception {
		Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(200, 200, 200));
		Paint paint = new Paint();
		paint.setColor(Color.rgb(150, 20, 20));
		new Canvas(photo).drawRect(20, 10, 40, 30, paint);
		File file = folder.newFile("photo.png");
		try (OutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		activity.findViewById(R.id.pick).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, intent.getAction());
		// The URI points at the file written above, which onActivityResult decodes through the
		// content resolver.
		shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		return photo;
	}

	private Bitmap shown() {
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	// Taps a filter button on the picked photo and waits for its sketch: white paper, a dark edge.
	private Bitmap sketchWith(int button) throws Exception {
		pick();
		// Kept so the change can be detected: the loop ends once the handler has set a different
		// drawable.
		Drawable photo = image.getDrawable();
		activity.findViewById(button).performClick();
		// Up to 200 waits of 50 ms, about 10 s in all; idling the main looper delivers the message
		// posted from the filter's thread.
		for (int i = 0; i < 200 && image.getDrawable() == photo; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Bitmap sketch = shown();
		assertEquals(60, sketch.getWidth());
		assertEquals(40, sketch.getHeight());
		// Flat ground must come out pure white.
		assertEquals(Color.WHITE, sketch.getPixel(5, 5));
		int edge = sketch.getPixel(20, 20);
		// A channel sum under 360 means an average below 120, which is dark enough to count as
		// drawn.
		assertTrue(Color.red(edge) + Color.green(edge) + Color.blue(edge) < 360);
		return sketch;
	}

	@Test
	public void filterButtonsWaitForAPickedPhoto() throws Exception {
		// The filter buttons start disabled, before any pick.
		assertFalse(activity.findViewById(R.id.sketch).isEnabled());
		assertFalse(activity.findViewById(R.id.colour_sketch).isEnabled());
		assertEquals(Color.rgb(150, 20, 20), pick().getPixel(30, 20));
		assertEquals(Color.rgb(150, 20, 20), shown().getPixel(30, 20));
		assertTrue(activity.findViewById(R.id.sketch_2).isEnabled());
	}

	@Test
	public void sketchShowsAPencilSketch() throws Exception {
		sketchWith(R.id.sketch);
	}

	@Test
	public void sketch2ShowsAPencilSketch() throws Exception {
		sketchWith(R.id.sketch_2);
	}

	@Test
	public void colourSketchKeepsTheShapesHue() throws Exception {
		int edge = sketchWith(R.id.colour_sketch).getPixel(20, 20);
		// The square is red, so a coloured sketch must keep red more than 50 above green at its
		// edge.
		assertTrue(Color.red(edge) > Color.green(edge) + 50);
	}

	@Test
	public void prebuiltSketchReplacesTheComputedOne() throws Exception {
		Bitmap photo = pick();
		// getSketch is called directly on this thread, which skips startSketch and therefore the
		// Handler.
		int computed = new SketchFilter(activity, null).getSketch(photo).getPixel(5, 5);
		FilterSizeHelper.secondSketchDrawables.put(2, R.drawable.sketch_1);
		try {
			assertNotEquals(computed, new SketchFilter(activity, null).getSketch(photo).getPixel(5, 5));
		} finally {
			// The map is static, so the entry is removed in finally so that other tests still
			// compute their sketch.
			FilterSizeHelper.secondSketchDrawables.clear();
		}
	}
}
