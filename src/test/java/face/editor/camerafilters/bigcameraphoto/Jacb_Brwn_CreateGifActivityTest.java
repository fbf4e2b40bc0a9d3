/*
 * Drives the crop screen through the app's real flow: the home screen's New button, a simulated
 * gallery answer, then the Jacb_Brwn_CreateGifActivity that AppStart.start builds. Touch events go
 * straight to the drawer view, and results are checked as pixels of a 640x480 photo that is red on
 * the left and blue on the right. The static btmAsync and Jacb_Brwn_AppHelper.bgbitmap carry
 * bitmaps between screens, so openPicker clears bgbitmap first. The edit and picker screens are
 * chained with Helpers.next, and the picker's result is handed back by returnToEdit.
 */
package face.editor.camerafilters.bigcameraphoto;

import static android.graphics.Color.BLUE;
import static android.graphics.Color.RED;
import static face.editor.camerafilters.bigcameraphoto.Helpers.next;
import static face.editor.camerafilters.bigcameraphoto.Helpers.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** The crop screen, and the edit screen and background picker that its Crop leads to. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Jacb_Brwn_CreateGifActivityTest {

	/**
	 * This is the colour the second Bg asset shows at its corner. The save test expects it both in
	 * bgbitmap and at (2,2) of the saved work.
	 */
	static final int BG2 = 0xFFA5D6A7;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	Jacb_Brwn_CreateGifActivity screen;
	Jacb_Brwn_DrawerView drawer;

	/** A 640x480 photo, red on the left, blue on the right, on the 320x470 screen; Draw. */
	@Before
	public void open() throws Exception {
		screen = cropScreen(photo(folder.newFile("photo.png"), 640, 480, RED, BLUE));
		drawer = screen.findViewById(R.id.draw);
		// The layout's click switches Draw on. The looper is then idled so tasks posted to the
		// main thread run before any touch is sent.
		screen.findViewById(R.id.lay_drowpath).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks the photo with the home screen's New button and opens the crop screen on it. */
	static Jacb_Brwn_CreateGifActivity cropScreen(Uri photo) throws Exception {
		Activity home = AppStart.launch();
		home.findViewById(R.id.btnnew).performClick();
		ShadowActivity shadow = shadowOf(home);
		// receiveResult needs the very intent that was started for a result. The gallery's answer
		// is simulated with the photo's file Uri.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().setData(photo));
		// next builds the activity that home started last, which after RESULT_OK is the crop
		// screen carrying that Uri.
		return (Jacb_Brwn_CreateGifActivity) next(home);
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Each event is a single pointer at (x, y) in the view's own coordinates, with its down
		// time and event time both set to now.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** One finger: down at the first point, moves through the others, up at the last. */
	static void trace(View view, float... xy) {
		touch(view, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
		for (int i = 2; i < xy.length; i += 2)
			touch(view, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
		touch(view, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
		// The bitmap is dropped here; only the drawing pass is wanted after the gesture.
		draw(view);
	}

	/**
	 * The device's media store, which Robolectric lacks: Android hands a camera app the file://
	 * output of an app for SDK 22 through its scan, and this scan answers with the same file.
	 */
	public static class MediaStoreScan extends ContentProvider {

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		// nothing else of the media store is used
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] c, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** What the view draws, on a transparent bitmap of its size. */
	static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	Bitmap shown() {
		ImageView image = screen.findViewById(R.id.cp_img);
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	@Test
	public void loadsThePhotoScaledDownToTheScreen() throws Exception {
		// scale = min(320/640, 470/480) = 0.5, so 640x480 becomes 320x240.
		assertEquals(320, shown().getWidth());
		assertEquals(240, shown().getHeight());

		Uri small = photo(folder.newFile("small.png"), 30, 20, RED, BLUE);
		// For 30x20, scale = min(320/30, 470/20) ≈ 10.7, which is at least 1, so the bitmap comes
		// back unscaled.
		assertEquals(30, Jacb_Brwn_GifConstant.getBitmapFromUri(screen, 320, 470, small)
				.getWidth());
	}

	@Test
	public void magnifierShowsTheFingersSpotAwayFromIt() {
		int w = drawer.getWidth();
		// On the left half the magnifier is at the top right: 10 px below the finger, in the red
		// half, shows 15 px below its centre.
		touch(drawer, MotionEvent.ACTION_DOWN, 40, 150);
		touch(drawer, MotionEvent.ACTION_MOVE, 60, 150);
		Bitmap left = draw(drawer);
		assertEquals(RED, left.getPixel(w * 3 / 4, w / 4 + 15));
		// A value of 0 is a fully transparent pixel: nothing is drawn on the opposite side.
		assertEquals(0, left.getPixel(w / 4, w / 4 + 15));

		// On the right half it is at the top left.
		touch(drawer, MotionEvent.ACTION_MOVE, 280, 150);
		Bitmap right = draw(drawer);
		assertEquals(BLUE, right.getPixel(w / 4, w / 4 + 15));
		assertEquals(0, right.getPixel(w * 3 / 4, w / 4 + 15));
	}

	@Test
	public void clearStartsAFreshTrace() {
		trace(drawer, 20, 80, 140, 80, 140, 200);
		assertNotNull(drawer.cropPath);
		// A closed trace takes no more points until Clear drops it.
		trace(drawer, 200, 100, 260, 100);
		// pre_arX takes one point per down and move event, which is 3 for the first trace; the up
		// at the last spot adds none. After that, the closed trace ignores the second gesture.
		assertEquals(3, drawer.pre_arX.size());

		screen.findViewById(R.id.btn_clear).performClick();
		assertTrue(drawer.path.isEmpty());
		assertFalse(drawer.ln);
		trace(drawer, 200, 100, 260, 100);
		// After Clear, the same gesture counts again: one down and one move give 2 points.
		assertEquals(2, drawer.pre_arX.size());
	}

	@Test
	public void cropKeepsWhatIsInsideTheTraceAndOpensTheEditor() {
		trace(drawer, 20, 80, 140, 80, 140, 250, 20, 250);
		screen.findViewById(R.id.img_crop).performClick();

		Bitmap cut = Jacb_Brwn_CreateGifActivity.btmAsync;
		// (80,160) lies inside the traced rectangle, which spans x 20 to 140 and y 80 to 250, over
		// the red half. (250,160) lies to its right and (80,300) below it, so both must be
		// transparent.
		assertEquals(RED, cut.getPixel(80, 160));
		assertEquals(0, cut.getPixel(250, 160));
		assertEquals(0, cut.getPixel(80, 300));
		assertEquals(Jacb_Brwn_EditActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void galleryAndCameraReplaceThePhotoUnlessCancelled() throws Exception {
		// Registers MediaStoreScan under the media store authority so the camera branch's scan
		// call gets an answer.
		Robolectric.setupContentProvider(MediaStoreScan.class, MediaStore.AUTHORITY);
		ShadowActivity shadow = shadowOf(screen);
		screen.findViewById(R.id.btn_gallery).performClick();
		Intent gallery = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		assertEquals("image/*", gallery.getType());
		Uri picked = photo(folder.newFile("picked.png"), 40, 40, BLUE, BLUE);
		shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(BLUE, shown().getPixel(5, 5));

		screen.findViewById(R.id.btn_camera).performClick();
		Intent camera = shadow.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File taken = new File(output.getPath());
		// The camera must be told to write into the external cache dir. The test writes the
		// "taken" picture there itself and then answers RESULT_OK with no data.
		assertEquals(screen.getExternalCacheDir(), taken.getParentFile());
		photo(taken, 40, 40, RED, RED);
		shadow.receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(RED, shown().getPixel(5, 5));

		Bitmap before = shown();
		screen.findViewById(R.id.btn_gallery).performClick();
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		// A cancelled pick must leave the very same bitmap object shown, with no reload.
		assertSame(before, shown());
	}

	Activity edit, picker;
	ImageView background;

	/** Trace, Crop; on the edit screen, Bg. */
	void openPicker() throws Exception {
		// bgbitmap is static, so a value left over from another test would be mistaken for the
		// picker's choice.
		Jacb_Brwn_AppHelper.bgbitmap = null;
		trace(drawer, 20, 80, 140, 80, 140, 250, 20, 250);
		screen.findViewById(R.id.img_crop).performClick();
		edit = next(screen);
		background = edit.findViewById(R.id.img_bg);
		edit.findViewById(R.id.btnbg).performClick();
		picker = next(edit);
	}

	/** Hands the finished picker's result back to the edit screen, as Android does. */
	void returnToEdit(int expectedResult) {
		assertTrue(picker.isFinishing());
		assertEquals(expectedResult, shadowOf(picker).getResultCode());
		ShadowActivity shadow = shadowOf(edit);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent,
				expectedResult, shadowOf(picker).getResultIntent());
	}

	@Test
	public void pickedBackgroundIsShownAndSavedUnderTheCutOut() throws Exception {
		openPicker();
		RecyclerView grid = picker.findViewById(R.id.recycler);
		// The Bg asset folder holds 3 images, one row each.
		assertEquals(3, grid.getAdapter().getItemCount());
		// Row 1 is the second asset, and its click goes through setBg.
		grid.findViewHolderForAdapterPosition(1).itemView.performClick();
		assertEquals(BG2, Jacb_Brwn_AppHelper.bgbitmap.getPixel(0, 0));
		returnToEdit(Activity.RESULT_OK);
		assertSame(Jacb_Brwn_AppHelper.bgbitmap,
				((BitmapDrawable) background.getDrawable()).getBitmap());

		View shown = edit.findViewById(R.id.lay_save);
		edit.findViewById(R.id.btnsave).performClick();
		File[] saved = new File(Environment.getExternalStorageDirectory(),
				edit.getString(R.string.app_name)).listFiles();
		// The folder holds only the work this save just wrote.
		assertEquals(1, saved.length);
		Bitmap work = BitmapFactory.decodeFile(saved[0].getPath());
		assertEquals(shown.getWidth(), work.getWidth());
		assertEquals(shown.getHeight(), work.getHeight());
		assertEquals(BG2, work.getPixel(2, 2));
		// the cut-out, centred, over it
		int top = (shown.getHeight() - Jacb_Brwn_CreateGifActivity.btmAsync.getHeight()) / 2;
		assertEquals(RED, work.getPixel(80, top + 160));
		// After writing the file, the edit screen opens the home screen.
		assertEquals(Jacb_Brwn_Mywork.class.getName(),
				shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pickerBackButtonAndKeyLeaveTheBackground() throws Exception {
		openPicker();
		picker.findViewById(R.id.btnback).performClick();
		// The back button and the back key both answer RESULT_FIRST_USER. The edit screen ignores
		// that code, so img_bg never gets a drawable.
		returnToEdit(Activity.RESULT_FIRST_USER);
		assertNull(background.getDrawable());

		edit.findViewById(R.id.btnbg).performClick();
		picker = next(edit);
		picker.onBackPressed();
		returnToEdit(Activity.RESULT_FIRST_USER);
		assertNull(background.getDrawable());
	}
}
