/*
 * Builds works from the app-named folder on external storage, in reverse listing order, and shows
 * each file as a 120 dp thumbnail in a grid. A tap starts Jacb_Brwn_DisplayImage with the tapped
 * position as "pos". The New button asks for any image through ACTION_GET_CONTENT, and only a
 * RESULT_OK answer forwards the picked Uri to Jacb_Brwn_CreateGifActivity. The folder is read once
 * in onCreate, so works saved later appear only when this screen is created again.
 */
package face.editor.camerafilters.bigcameraphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Home screen: a grid of the saved works in the order that Jacb_Brwn_DisplayImage pages them, and
 * a button that picks a photo for a new work.
 */
public class Jacb_Brwn_Mywork extends Activity {

	private static final int SELECT_PICTURE = 9082;

	GridView grid;
	ImageButton btnnew;
	ArrayList<File> works = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jacb_brwn_activity_mywork);

		grid = findViewById(R.id.grid);
		btnnew = findViewById(R.id.btnnew);

		File imageDir = new File(Environment.getExternalStorageDirectory(),
				getResources().getString(R.string.app_name));
		// list() returns null when the folder does not exist, which leaves works empty. An
		// existing empty folder gives a zero-length array, which is also an empty grid.
		String[] fileNames = imageDir.list();
		if (fileNames != null) {
			// the reverse of the listing, as the pager's pages, so that an item's position is its
			// page
			for (int index = fileNames.length - 1; index >= 0; --index) {
				// For a listing a, b, c, index runs 2, 1, 0, so works is c, b, a and grid position
				// 0 is c.
				works.add(new File(imageDir, fileNames[index]));
			}
		}

		grid.setAdapter(new WorkAdapter());
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(Jacb_Brwn_Mywork.this,
						Jacb_Brwn_DisplayImage.class);
				intent.putExtra("pos", position);
				startActivity(intent);
			}
		});

		btnnew.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, SELECT_PICTURE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == SELECT_PICTURE && resultCode == RESULT_OK) {
			Intent intent = new Intent(this, Jacb_Brwn_CreateGifActivity.class);
			intent.setData(data.getData());
			startActivity(intent);
		}
	}

	class WorkAdapter extends ArrayAdapter<File> {

		WorkAdapter() {
			super(Jacb_Brwn_Mywork.this, 0, works);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new ImageView is built on each call and convertView is not reused, so every scroll
			// decodes the file again.
			ImageView imageView = new ImageView(Jacb_Brwn_Mywork.this);
			imageView.setLayoutParams(new GridView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					Jacb_Brwn_CreateGifActivity.dpToPx(Jacb_Brwn_Mywork.this, 120)));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// thumbnails: a quarter of each side is enough
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 4;
			imageView.setImageBitmap(BitmapFactory.decodeFile(getItem(position)
					.getPath(), options));
			return imageView;
		}
	}
}
