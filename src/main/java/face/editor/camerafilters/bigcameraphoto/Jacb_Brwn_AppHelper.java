/*
 * Static bitmaps shared across activities; the background picker fills bgbitmap.
 */
package face.editor.camerafilters.bigcameraphoto;

import android.graphics.Bitmap;

public class Jacb_Brwn_AppHelper {

	public static Bitmap imgbitmap;
	public static Bitmap bgbitmap;
}
