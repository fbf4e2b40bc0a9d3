/*
 * Shows the images in the Bg asset folder as a two-column grid and hands the chosen one back to
 * the calling activity. onCreate lists the folder's file names into cake and gives that array to
 * Jacb_Brwn_CakeAdapter. setBg decodes the chosen asset, stores it in Jacb_Brwn_AppHelper.bgbitmap
 * and finishes with RESULT_OK. The result intent carries no data, so the caller has to read the
 * static field. The back button and system back finish with RESULT_FIRST_USER and leave bgbitmap
 * as it was.
 */
package face.editor.camerafilters.bigcameraphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class Jacb_Brwn_BackgroundActivity extends Activity {

	ImageButton back;
	Bitmap bitmap;
	RecyclerView recyclerView;
	InputStream is;
	String[] cake = null;
	ArrayList<String> cakeimg;
	Jacb_Brwn_CakeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jacb_brwn_activity_background);
		
		AdView banAdView=findViewById(R.id.adView);
		AdRequest adRequest=new AdRequest.Builder().build();
		banAdView.loadAd(adRequest);
		
		back = findViewById(R.id.btnback);
		recyclerView = findViewById(R.id.recycler);

		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				// RESULT_FIRST_USER is distinct from RESULT_OK, which setBg uses when an image was
				// picked.
				setResult(RESULT_FIRST_USER, i);
				finish();
			}
		});
		
		try {
			// list returns names relative to Bg, so setBg has to add the folder prefix again when
			// it opens one.
			cake = getAssets().list("Bg");
		} catch (IOException e) {
			e.printStackTrace();
		}

		cakeimg = new ArrayList<String>(Arrays.asList(cake));
		adapter = new Jacb_Brwn_CakeAdapter(this, cake);
		recyclerView.setAdapter(adapter);
		GridLayoutManager layout = new GridLayoutManager(this, 2);
		recyclerView.setLayoutManager(layout);
	}
	
	/**
	 * position indexes the same cake array the adapter was built from, so the two must not be
	 * reordered separately.
	 */
	public void setBg(int position) {
		try {
			is = getAssets().open("Bg/" + cake[position]);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// decodeStream returns null for data it cannot decode, and that null would be stored as
		// the background.
		bitmap = BitmapFactory.decodeStream(is);
		try {
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The image goes back through this static field only; the intent passed to setResult is
		// empty.
		Jacb_Brwn_AppHelper.bgbitmap = bitmap;
		Intent i = new Intent();
		setResult(RESULT_OK, i);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		Intent i = new Intent();
		setResult(RESULT_FIRST_USER, i);
		// The result is sent when the activity finishes, so it is set before super finishes it.
		super.onBackPressed();
		finish();
	}
}
