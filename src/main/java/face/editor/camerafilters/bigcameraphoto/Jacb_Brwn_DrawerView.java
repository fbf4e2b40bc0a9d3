/*
 * A transparent overlay that records one freehand outline and keeps it as a closed crop path.
 * While the finger is down, each touch point is added to path and to the pre_arX and pre_arY
 * lists. A magnifier circle then shows the area under the finger at 1.5x, taken from
 * Jacb_Brwn_CreateGifActivity.orignal_btm and the traced strokes. On lift, ln is set, and onDraw
 * joins the last point to the first and rebuilds cropPath from the lists. After the first finished
 * stroke, disable turns false and later touches add no points until setFlag resets all state.
 */
package face.editor.camerafilters.bigcameraphoto;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class Jacb_Brwn_DrawerView extends View {

	Bitmap bitmap;
	Path path;
	Path pre_path;

	private Paint bitmapPaint;
	Canvas canvas1;
	Paint paint, paint2, paint3;

	private float mX, mY;
	boolean blShader = false;
	/**
	 * If a move stays under 14 px on both axes, the previous point is kept. That point is still
	 * appended again, so the lists can hold repeats.
	 */
	private static final float TOUCH_TOLERANCE = 14;
	Context context;
	/**
	 * disable true means touches add points; onDraw clears it after a stroke ends. flag is true
	 * while drawing, and touchUp clears it.
	 */
	boolean ch = false, cropClick = false, disable = true, firsttime = true,
			flag = true;
	int screenW, screenH;

	float preX = 0, preY = 0;
	ArrayList<Float> pre_arX = new ArrayList<Float>();
	ArrayList<Float> pre_arY = new ArrayList<Float>();
	boolean ln = false;
	float touchX, touchY;
	Path cropPath;
	private BitmapShader mShader,mShader2;

	public Jacb_Brwn_DrawerView(Context c, AttributeSet attrs) {
		super(c, attrs);

		context = c;
		path = new Path();
		pre_path = new Path();
		bitmapPaint = new Paint(Paint.DITHER_FLAG);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(Color.GREEN);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.MITER);
		paint.setStrokeWidth(dpToPx(c, 3));

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		screenW = w;
		screenH = h;
		// Off-screen layer. Strokes are copied into it while magnifying, and it feeds the second
		// magnifier shader.
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

	}

	@Override
	protected void onDraw(Canvas canvas) {

		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		canvas.drawPath(path, paint);
		canvas.drawPath(pre_path, paint);

		// Once ln is set, the outline is closed and the magnifier branch is skipped.
		if (ln) {
			canvas.drawLine(pre_arX.get(0),
					pre_arY.get(0),
					pre_arX.get(pre_arX.size() - 1),
					pre_arY.get(pre_arY.size() - 1), paint);

			cropPath = new Path();
			cropPath.moveTo(pre_arX.get(0), pre_arY.get(0));
			for (int i = 0; i < pre_arX.size(); i++) {
				cropPath.lineTo(pre_arX.get(i), pre_arY.get(i));
			}
			// Returns to the first point so the path forms a closed area that crop can fill.
			cropPath.lineTo(pre_arX.get(0), pre_arY.get(0));
			cropClick = true;
		}

		else if (blShader) {
			canvas1 = new Canvas(bitmap);
			canvas1.drawPath(path, paint);
			canvas1.drawPath(pre_path, paint);

			Bitmap circle = BitmapFactory.decodeResource(getResources(),
					R.drawable.circle);
			Bitmap circle1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.circle1);

			Bitmap resizedCircle = Jacb_Brwn_GifConstant.getResizedBitmap(circle,
					screenW / 2, screenW / 2);
			Bitmap resizedCircle1 = Jacb_Brwn_GifConstant.getResizedBitmap(circle1,
					screenW / 2, screenW / 2);

			mShader = new BitmapShader(Jacb_Brwn_CreateGifActivity.orignal_btm,
					Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			mShader2 = new BitmapShader(bitmap,
					Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			paint2 = new Paint();
			paint3 = new Paint();
			paint2.setShader(mShader);
			paint3.setShader(mShader2);
			Matrix matrix = new Matrix();
			matrix.reset();

			// magnifier goes to the corner away from the touch point
			if (touchX > 0 && touchX < (screenW / 2)) {
				// Scaling about the touch point keeps it fixed, and the translate then moves it to
				// the circle's centre. With screenW 1080 and a touch at (200, 900), the
				// translation is (610, -630), so the point under the finger shows at (810, 270).
				matrix.postScale(1.5f, 1.5f, touchX, touchY);
				matrix.postTranslate(-(touchX - (screenW - screenW / 4)),
						-(touchY - (screenW / 4)));
				paint2.getShader().setLocalMatrix(matrix);
				paint3.getShader().setLocalMatrix(matrix);
				canvas.drawBitmap(resizedCircle, screenW - screenW / 2, 0, paint2);
				canvas.drawCircle(screenW - screenW / 4, screenW / 4,
						screenW / 4, paint2);
				canvas.drawCircle(screenW - screenW / 4, screenW / 4,
						screenW / 4, paint3);
				canvas.drawBitmap(resizedCircle1, screenW - screenW / 2, 0, paint2);
			}

			else {
				matrix.postScale(1.5f, 1.5f, touchX, touchY);
				matrix.postTranslate(-(touchX - (screenW / 4)),
						-(touchY - (screenW / 4)));
				paint2.getShader().setLocalMatrix(matrix);
				paint3.getShader().setLocalMatrix(matrix);
				canvas.drawBitmap(resizedCircle, 0, 0, paint2);
				canvas.drawCircle(screenW / 4, screenW / 4, screenW / 4, paint2);
				canvas.drawCircle(screenW / 4, screenW / 4, screenW / 4, paint3);
				canvas.drawBitmap(resizedCircle1, 0, 0, paint2);
			}

		}
		if (flag == true) {
			canvas.drawPath(path, paint);
		} else {
			// On the first frame after lift, the stroke is copied into pre_path. disable then
			// turns off so no further points are recorded.
			if (firsttime == true) {

				pre_path = new Path(path);
				firsttime = false;
			}

			disable = false;
		}

		path.computeBounds(new RectF(), true);

	}

	private void touchStart(float x, float y) {
		if (disable) {
			path.moveTo(x, y);
			mX = x;
			mY = y;
			pre_arX.add(x);
			pre_arY.add(y);
		}

	}

	private void touchMove(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);

		// mX and mY move only when the finger has gone at least TOUCH_TOLERANCE on some axis.
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			mX = x;
			mY = y;

		}

		if (disable) {
			path.lineTo(mX, mY);
			pre_arX.add(mX);
			pre_arY.add(mY);
		}

	}

	private void touchUp() {

		if (disable)
			invalidate();
		flag = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			touchStart(touchX, touchY);
			blShader = true;
			invalidate();

			break;
		case MotionEvent.ACTION_MOVE:

			touchMove(touchX, touchY);
			if (ch == true) {

				flag = true;

				path.reset();
				preX = touchX;
				preY = touchY;
				invalidate();
			}

			invalidate();

			break;
		case MotionEvent.ACTION_UP:

			touchUp();
			ch = false;
			// Marks the outline finished so that the next onDraw closes it and builds cropPath.
			ln = true;

			blShader = false;
			invalidate();

			break;
		}

		return true;

	}

	/**
	 * Uses the system density; the context argument is not read.
	 */
	public static int dpToPx(Context context, int dp) {
		return (int) (Resources.getSystem().getDisplayMetrics().density * dp);
	}

	/**
	 * Clears every flag, point and path so a new outline can start. The layer is made 110 dp
	 * shorter than the view: with height 1600 and density 2.0 it is 1380 px tall. Always returns
	 * true.
	 */
	public boolean setFlag(Context con) {
		ch = false;
		flag = true;
		disable = true;
		firsttime = true;
		ln = false;
		blShader = false;
		cropClick = false;
		pre_arX.clear();
		pre_arY.clear();
		path.reset();
		pre_path.reset();
		bitmap = Bitmap.createBitmap(screenW, screenH - dpToPx(con, 110),
				Bitmap.Config.ARGB_8888);
		return true;
	}

}
