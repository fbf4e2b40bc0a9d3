/*
 * Feeds a RecyclerView one full-width ImageView, 150 dp tall and centre-cropped, for each name in
 * cake. It decodes the asset Bg/<name> each time a row is bound. A tap passes the row's current
 * adapter position to the activity's setBg, so that position matches an index into cake.
 */
package face.editor.camerafilters.bigcameraphoto;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows each image of assets/Bg; a tap hands its position to setBg.
 */
public class Jacb_Brwn_CakeAdapter extends
		RecyclerView.Adapter<Jacb_Brwn_CakeAdapter.ViewHolder> {

	Jacb_Brwn_BackgroundActivity activity;
	String[] cake;

	public Jacb_Brwn_CakeAdapter(Jacb_Brwn_BackgroundActivity activity,
			String[] cake) {
		this.activity = activity;
		this.cake = cake;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageView imageView = new ImageView(activity);
		imageView.setLayoutParams(new RecyclerView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				Jacb_Brwn_CreateGifActivity.dpToPx(activity, 150)));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return new ViewHolder(imageView);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		try {
			// The whole asset is decoded on every bind, on the calling thread. If the open fails,
			// the IOException is printed and the view keeps whatever bitmap it already held.
			InputStream is = activity.getAssets().open("Bg/" + cake[position]);
			holder.imageView.setImageBitmap(BitmapFactory.decodeStream(is));
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		holder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getAdapterPosition is used rather than the bound position, so the tap reports
				// where the row sits now. It can be RecyclerView.NO_POSITION (-1) while a change
				// is still pending.
				activity.setBg(holder.getAdapterPosition());
			}
		});
	}

	@Override
	public int getItemCount() {
		return cake.length;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {

		ImageView imageView;

		ViewHolder(ImageView imageView) {
			super(imageView);
			this.imageView = imageView;
		}
	}
}
