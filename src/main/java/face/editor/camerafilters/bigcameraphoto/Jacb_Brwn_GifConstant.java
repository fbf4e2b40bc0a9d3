package face.editor.camerafilters.bigcameraphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers shared by the crop screen and the drawer view.
 */
public class Jacb_Brwn_GifConstant {

	/**
	 * Decodes the image behind uri and scales it down, aspect kept, to fit width x height; a
	 * smaller image is returned as it is.
	 */
	public static Bitmap getBitmapFromUri(Context context, int width,
			int height, Uri uri) throws IOException {
		InputStream is = context.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		is.close();

		float scale = Math.min((float) width / bitmap.getWidth(),
				(float) height / bitmap.getHeight());
		if (scale >= 1)
			return bitmap;
		return Bitmap.createScaledBitmap(bitmap,
				Math.round(bitmap.getWidth() * scale),
				Math.round(bitmap.getHeight() * scale), true);
	}

	public static Bitmap getResizedBitmap(Bitmap bitmap, int newWidth,
			int newHeight) {
		return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
	}
}
