/*
 * Checks the home screen against PNG files written straight into the FaceCut folder on external
 * storage. The cases covered are a missing folder, an empty folder, the tap from grid to pager,
 * the pager's two ways back home, and the New button's pick. openPager writes two 20x20
 * single-colour works and taps grid item 1. Home reverses the listing, so that item is the first
 * file of the listing. The expected colour is therefore read from works.list() rather than fixed.
 */
package face.editor.camerafilters.bigcameraphoto;

import static android.graphics.Color.BLUE;
import static android.graphics.Color.RED;
import static face.editor.camerafilters.bigcameraphoto.Helpers.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/**
 * Native graphics mode is used so that written and decoded PNGs hold real pixel values.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Jacb_Brwn_MyworkTest {

	/**
	 * This is the folder the home screen lists, under the test run's external storage.
	 */
	File works = new File(Environment.getExternalStorageDirectory(), "FaceCut");

	static GridView grid(Activity home) {
		return home.findViewById(R.id.grid);
	}

	/** Red 0.png and blue 1.png; opens the pager from home by a tap on item 1. */
	Activity openPager() throws Exception {
		photo(new File(works, "0.png"), 20, 20, RED, RED);
		photo(new File(works, "1.png"), 20, 20, BLUE, BLUE);
		GridView grid = grid(AppStart.launch());
		// Two items, one per file written.
		assertEquals(2, grid.getCount());
		// pages run in the reverse of the folder's listing
		assertEquals(new File(works, works.list()[0]), grid.getItemAtPosition(1));
		// performItemClick with a null view still reaches the grid's listener with position 1,
		// which the pager receives as "pos".
		grid.performItemClick(null, 1, 1);
		// The grid's context is the home activity, whose last started intent is the pager.
		return Helpers.next((Activity) grid.getContext());
	}

	@Test
	public void startsOnAnEmptyGridWhenNothingIsSaved() throws Exception {
		Activity home = AppStart.launch();
		assertTrue(home instanceof Jacb_Brwn_Mywork);
		assertTrue(home.findViewById(R.id.btnnew).isShown());
		assertEquals(0, grid(home).getCount());
		// With no folder at all, a pager built directly also has no pages.
		assertEquals(0, Robolectric.setupActivity(Jacb_Brwn_DisplayImage.class).pageradapter
				.getCount());

		// An existing but empty folder lists as a zero-length array, so again there are no items.
		works.mkdirs();
		assertEquals(0, grid(AppStart.launch()).getCount());
	}

	@Test
	public void tappedWorkOpensThePagerOnThatWork() throws Exception {
		Jacb_Brwn_DisplayImage pager = (Jacb_Brwn_DisplayImage) openPager();
		assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
		int shown = ((BitmapDrawable) pager.pageradapter.images.get(1).getDrawable())
				.getBitmap().getPixel(5, 5);
		// Page 1 shows whichever file the listing put first: red for 0.png, otherwise blue.
		assertEquals(works.list()[0].equals("0.png") ? RED : BLUE, shown);
	}

	@Test
	public void pagerBackButtonAndKeyRestartHome() throws Exception {
		// Both ways back run in one test: false taps btnback, and true presses the back key.
		for (boolean key : new boolean[] { false, true }) {
			Activity pager = openPager();
			if (key)
				pager.onBackPressed();
			else
				pager.findViewById(R.id.btnback).performClick();
			Intent home = shadowOf(pager).getNextStartedActivity();
			assertEquals(Jacb_Brwn_Mywork.class.getName(), home.getComponent().getClassName());
			// Only the CLEAR_TASK bit is compared, so other flags may be set as well.
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK,
					home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
			assertTrue(pager.isFinishing());
		}
	}

	@Test
	public void newOpensTheCropScreenOnThePickedPhotoOnly() throws Exception {
		Uri picked = photo(new File(works.getParentFile(), "picked.png"), 20, 20, RED, RED);
		Activity home = AppStart.launch();
		ShadowActivity shadow = shadowOf(home);

		home.findViewById(R.id.btnnew).performClick();
		Intent pick = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
		// A cancelled pick starts nothing.
		assertNull(shadow.getNextStartedActivity());

		home.findViewById(R.id.btnnew).performClick();
		shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(picked));
		Intent crop = shadow.getNextStartedActivity();
		assertEquals(Jacb_Brwn_CreateGifActivity.class.getName(),
				crop.getComponent().getClassName());
		// The crop screen receives the picked Uri unchanged as its data.
		assertEquals(picked, crop.getData());
	}
}
