// Stand-in for the ad SDK's banner view, which is not served: a plain empty View whose loadAd
// does nothing, so the screens that hold a banner can run.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
