package face.editor.camerafilters.bigcameraphoto;

/**
 * Receives the size and the position reported for the template.
 */
public interface Jacb_Brwn_GetRectPointListener {

	void onGetPoints(int width, int height, float x1, float y1);
}
