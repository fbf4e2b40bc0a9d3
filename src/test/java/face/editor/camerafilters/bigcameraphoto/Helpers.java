package face.editor.camerafilters.bigcameraphoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

/** Test photos, and the screens that the app starts. */
class Helpers {

	/** Writes a PNG whose left half is one colour and right half another; returns its Uri. */
	static Uri photo(File file, int width, int height, int left, int right)
			throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(right);
		Paint paint = new Paint();
		paint.setColor(left);
		new Canvas(bitmap).drawRect(0, 0, width / 2, height, paint);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return Uri.fromFile(file);
	}

	/** The activity that the given one started last, created as Android would. */
	static Activity next(Activity from) throws Exception {
		return AppStart.start(shadowOf(from).getNextStartedActivity());
	}
}
