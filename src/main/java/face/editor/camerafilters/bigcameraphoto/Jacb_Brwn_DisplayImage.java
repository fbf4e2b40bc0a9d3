/*
 * Shows every file in the app-named folder on external storage as a swipeable page, starting at
 * the page given by the "pos" extra. The files are decoded at full resolution into bitmaps in
 * reverse of the order File.list returns them. Each bitmap is wrapped in an ImageView for
 * Jacb_Brwn_ImagePagerAdapter. The back button and system back both open Jacb_Brwn_Mywork and
 * close the rest of the task.
 */
package face.editor.camerafilters.bigcameraphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Jacb_Brwn_DisplayImage extends Activity {

	Bitmap[] bitmaps = new Bitmap[0];

	ViewPager pager;
	ImageButton btnback;

	String filePath;
	File imageDir;
	int photoCount;
	String[] fileNames;
	int index, pos = 0, bitmapIndex = 0;

	Jacb_Brwn_ImagePagerAdapter pageradapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jacb_brwn_activity_displayimage);
		
		AdView banAdView=findViewById(R.id.adView);
		AdRequest adRequest=new AdRequest.Builder().build();
		banAdView.loadAd(adRequest);
		
		btnback = findViewById(R.id.btnback);
		pager = findViewById(R.id.pager);
		pos = getIntent().getIntExtra("pos", 0);

		imageDir = new File(Environment.getExternalStorageDirectory(),
				getResources().getString(R.string.app_name));
		// list returns null when the folder does not exist. bitmaps then stays empty and the pager
		// has no pages.
		fileNames = imageDir.list();
		if (fileNames != null) {

			photoCount = fileNames.length;
			bitmaps = new Bitmap[fileNames.length];
			if (fileNames.length > 0) {
				// Walks the names from last to first: with names a, b, c the array becomes [c, b,
				// a], so page 0 shows the last name listed.
				for (index = fileNames.length - 1; index >= 0; --index) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// A sample size of 1 decodes every image at full size.
					options.inSampleSize = 1;
					// decodeFile returns null for a file that is not an image, which leaves that
					// page blank.
					bitmaps[bitmapIndex] = BitmapFactory.decodeFile(imageDir
							.getPath()
							+ "/"
							+ fileNames[index], options);
					bitmapIndex++;
				}
			}
		}

		List<ImageView> images = new ArrayList<ImageView>();

		for (index = 0; index <= bitmaps.length - 1; index++) {
			ImageView imageView = new ImageView(this);
			imageView.setImageBitmap(bitmaps[index]);
			images.add(imageView);
		}

		pageradapter = new Jacb_Brwn_ImagePagerAdapter(images);
		pager.setAdapter(pageradapter);
		// pos counts pages in the reversed order built above.
		pager.setCurrentItem(pos);

		btnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Jacb_Brwn_DisplayImage.this,
						Jacb_Brwn_Mywork.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);

				// finishAffinity closes this screen and the ones beneath it in the task, leaving
				// Mywork on screen.
				finishAffinity();
			}
		});

	}
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this,
				Jacb_Brwn_Mywork.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finishAffinity();
	}
}
