/*
 * Lets the user outline part of a photo with a finger and passes the cut-out on to the edit
 * screen. onCreate decodes the intent's image URI, scaled to the screen, into the static original
 * and mImg. It also posts a snapshot of lay_hide into orignal_btm, which Jacb_Brwn_DrawerView uses
 * as its magnifier source. The clear and draw-path buttons reset the drawer through onDrawPath.
 * Crop snapshots imag_layout, masks it with the drawer's cropPath, and leaves the result in the
 * static btmAsync before it starts Jacb_Brwn_EditActivity. Gallery and camera picks come back
 * through onActivityResult and replace the image.
 */
package face.editor.camerafilters.bigcameraphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class Jacb_Brwn_CreateGifActivity extends Activity implements
		Jacb_Brwn_GetRectPointListener {

	/**
	 * Default template size, restored by onGetPoints whenever it reports a zero width or height.
	 */
	private static int finalHeight0 = 296;
	private static int finalWidth0 = 215;

	public static Bitmap original;
	/**
	 * Snapshot of lay_hide taken after layout. Jacb_Brwn_DrawerView builds its magnifier shader
	 * from it, so it has to exist before the first touch on the drawer.
	 */
	static Bitmap orignal_btm;

	ImageView mImg, btn_clear;

	String filename;
	String number;

	ArrayList<Bitmap> bitmapArray = new ArrayList<Bitmap>();

	Jacb_Brwn_DrawerView myDrawView;
	TextView headertext;
	ImageView lay_drowpath;

	RelativeLayout screen;
	static RelativeLayout imag_layout;
	RelativeLayout lout_template, lay_hide;
	int screenHeight, screenWidth;

	SharedPreferences prefs;

	String[] mTestArray;
	TypedArray arr_draId;
	Bitmap btmStkr = null;
	/**
	 * Request codes that onActivityResult uses to tell a gallery pick from a camera shot.
	 */
	private static final int SELECT_PICTURE_FROM_GALLERY = 9072;
	private static final int SELECT_PICTURE_FROM_CAMERA = 9062;
	File photoFile;
	String cropString = "null";
	ArrayList<Bitmap> finalbtmpArray = new ArrayList<Bitmap>();
	boolean frameflag = true;
	SharedPreferences.Editor editor;
	private String tempValue;
	ImageView img_setbackImg;
	private static int x0;
	private static int y0;
	private static int mTemplateWidth;
	private static int mTemplateHeight;

	/**
	 * Ids that setSelected walks over; it holds only the draw-path button.
	 */
	private View[] layArr = new View[1];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jacb_brwn_activity_creategif);

		ImageButton crop = findViewById(R.id.img_crop);
		crop.setOnClickListener(new Crop());

		myDrawView = findViewById(R.id.draw);
		myDrawView.setVisibility(View.GONE);

		DisplayMetrics dimension = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dimension);
		screenWidth = dimension.widthPixels;
		screenHeight = dimension.heightPixels;
		mImg = findViewById(R.id.cp_img);

		Uri u = getIntent().getData();
		// Runs after screenWidth and screenHeight are read, because they set the size the image is
		// decoded to.
		setImageOrigenalBitmap(u);

		// init finds btn_clear, so it must run before the clear listener is attached below.
		init();

		headertext = findViewById(R.id.headertext);

		lay_drowpath = findViewById(R.id.lay_drowpath);

		layArr[0] = findViewById(R.id.lay_drowpath);

		lay_drowpath.setOnClickListener(new Lay_Drowpath());

		btn_clear.setOnClickListener(new Clear());
		ImageButton back = findViewById(R.id.btn_bck);
		back.setOnClickListener(new Back());
		findViewById(R.id.btn_gallery).setOnClickListener(new Gallery());
		findViewById(R.id.btn_camera).setOnClickListener(new Camera());
		setSelected(R.id.lay_drowpath);

	}

	/**
	 * If decoding throws IOException, original and mImg keep the previous image.
	 */
	private void setImageOrigenalBitmap(Uri u) {
		try {
			original = Jacb_Brwn_GifConstant.getBitmapFromUri(this, screenWidth,
					screenHeight, u);
			mImg.setImageBitmap(original);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void init() {

		editor = this.getSharedPreferences("MY_PREFS_NAME",
				Context.MODE_PRIVATE).edit();
		prefs = this.getSharedPreferences("MY_PREFS_NAME",
				Context.MODE_PRIVATE);
		// On first run tempValue is absent, so "1" is written and read back; later runs read the
		// stored value.
		String s = prefs.getString("tempValue", null);
		if (s != null) {
			tempValue = prefs.getString("tempValue", "No name defined");
		} else {
			editor.putString("tempValue", "1");
			editor.commit();// commit contents
			tempValue = prefs.getString("tempValue", "No name defined");
		}

		btn_clear = findViewById(R.id.btn_clear);
		lout_template = findViewById(R.id.lout_template);
		imag_layout = findViewById(R.id.imag_layout);
		img_setbackImg = findViewById(R.id.img_setbackImg);
		screen = findViewById(R.id.screen);
		lay_hide = findViewById(R.id.lay_hide);
		// Posted so the snapshot is taken after the views have been laid out; before that,
		// lay_hide has no size to capture.
		myDrawView.post(new DrawView());
	}

	public void setSelected(int id) {
		for (int i = 0; i < layArr.length; i++) {
			layArr[i].getId();
		}

	}

	class DrawView implements Runnable {
		@Override
		public void run() {

			lay_hide.setDrawingCacheEnabled(true);
			// The drawing cache is released when caching is turned off on the next line, so it is
			// copied first.
			orignal_btm = Bitmap.createBitmap(lay_hide.getDrawingCache());
			lay_hide.setDrawingCacheEnabled(false);
		}
	}

	public static Bitmap btmAsync = null;

	class Crop implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			imag_layout.setDrawingCacheEnabled(true);
			btmAsync = Bitmap.createBitmap(imag_layout.getDrawingCache());
			// cropPath is the closed outline that the drawer's onDraw rebuilds after each finished
			// stroke, in the drawer's own coordinates.
			btmAsync = crop(btmAsync, myDrawView.cropPath);

			imag_layout.setDrawingCacheEnabled(false);
			myDrawView.setVisibility(View.GONE);

			Intent intent = new Intent(Jacb_Brwn_CreateGifActivity.this,
					Jacb_Brwn_EditActivity.class);
			// The cropped image is passed only through the static btmAsync; the intent carries
			// nothing.
			startActivity(intent);

		}
	}

	class Back implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			onBackPressed();

		}
	}

	class Gallery implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, SELECT_PICTURE_FROM_GALLERY);
		}
	}

	class Camera implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// A timestamped file in the external cache. The camera writes its picture there, and
			// onActivityResult reads it back through photoFile.
			photoFile = new File(getExternalCacheDir(),
					System.currentTimeMillis() + ".jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(intent, SELECT_PICTURE_FROM_CAMERA);
		}
	}

	class Clear implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			onDrawPath();

		}
	}

	/**
	 * Starts a new outline: drops the last crop, empties the template layout and shows the drawer.
	 */
	public void onDrawPath() {
		btmAsync = null;

		lout_template.removeAllViews();
		frameflag = true;
		cropString = "path";

		myDrawView.setVisibility(View.VISIBLE);

		// ln becomes true only after a stroke has ended, so the drawer is reset only when a
		// finished outline exists.
		if (myDrawView.ln) {
			myDrawView.pre_arX.clear();
			myDrawView.pre_arY.clear();
			myDrawView.pre_path.reset();
			myDrawView.path.reset();
			myDrawView.setFlag(this);
			myDrawView.invalidate();
		}
	}

	class Lay_Drowpath implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			btn_clear.setVisibility(View.VISIBLE);
			setSelected(R.id.lay_drowpath);
			onDrawPath();

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or failed pick leaves the current image in place.
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_PICTURE_FROM_GALLERY) {

				try {
					Uri uri = data.getData();
					setImageOrigenalBitmap(uri);
				} catch (Exception e) {
					e.printStackTrace();

				}
			} else if (requestCode == SELECT_PICTURE_FROM_CAMERA) {
				try {

					// The image is read from photoFile, the file handed to the camera as
					// EXTRA_OUTPUT, not from data.
					Uri uri = Uri.fromFile(photoFile);

					setImageOrigenalBitmap(uri);
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		}
	}

	/**
	 * Records the template size and position. A zero width or height falls back to 215 or 296. The
	 * corner is rounded: 12.5 gives 13 and 12.4 gives 12.
	 */
	@Override
	public void onGetPoints(int width, int height, float x1,
			float y1) {
		if (width == 0)
			finalWidth0 = 215;
		else
			finalWidth0 = width;

		if (height == 0)
			finalHeight0 = 296;
		else
			finalHeight0 = height;

		x0 = Math.round(x1);
		y0 = Math.round(y1);
	}

	// Keeps only the part of the bitmap inside the given path
	Bitmap crop(Bitmap bitmap, Path p) {
		// The output is the same size as the input and starts fully transparent.
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);

		final Paint paint = new Paint();
		paint.setAntiAlias(true);

		// The default paint style is FILL, so this paints the path's whole interior opaque.
		canvas.drawPath(p, paint);
		// With SRC_IN the bitmap lands only where the canvas already has alpha. Pixels outside the
		// path stay transparent; for example, a pixel at the corner outside the outline keeps
		// alpha 0.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);

		return result;
	}

	/**
	 * Uses the system display density and ignores c. With density 2.0 and dp 3 the result is 6;
	 * with density 1.5 it is 4.5, which the cast truncates to 4.
	 */
	public static int dpToPx(Context c, int dp) {
		float density = Resources.getSystem().getDisplayMetrics().density;
		return (int) (density * dp);
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

		// This runs after super.onBackPressed has already started finishing the activity.
		bitmapArray.clear();
		finish();
	}

}
