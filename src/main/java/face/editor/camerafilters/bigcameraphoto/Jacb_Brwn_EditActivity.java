package face.editor.camerafilters.bigcameraphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the cut-out over a background, lets the user pick the background and saves the composed
 * picture into the app-named folder on external storage.
 */
public class Jacb_Brwn_EditActivity extends Activity {

	private static final int SELECT_BACKGROUND = 9052;

	ImageView img_bg, img_cut;
	RelativeLayout lay_save;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jacb_brwn_activity_edit);

		img_bg = findViewById(R.id.img_bg);
		img_cut = findViewById(R.id.img_cut);
		lay_save = findViewById(R.id.lay_save);
		img_cut.setImageBitmap(Jacb_Brwn_CreateGifActivity.btmAsync);

		ImageButton bg = findViewById(R.id.btnbg);
		bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Jacb_Brwn_EditActivity.this,
						Jacb_Brwn_BackgroundActivity.class), SELECT_BACKGROUND);
			}
		});

		ImageButton save = findViewById(R.id.btnsave);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The picker answers RESULT_FIRST_USER on back, which leaves the background as it was.
		if (requestCode == SELECT_BACKGROUND && resultCode == RESULT_OK) {
			img_bg.setImageBitmap(Jacb_Brwn_AppHelper.bgbitmap);
		}
	}

	/**
	 * Writes lay_save as shown, background and cut-out, as a PNG named by the current time, then
	 * opens the saved works.
	 */
	void save() {
		lay_save.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(lay_save.getDrawingCache());
		lay_save.setDrawingCacheEnabled(false);

		File imageDir = new File(Environment.getExternalStorageDirectory(),
				getResources().getString(R.string.app_name));
		imageDir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(imageDir,
					System.currentTimeMillis() + ".png"));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		startActivity(new Intent(this, Jacb_Brwn_Mywork.class));
	}
}
