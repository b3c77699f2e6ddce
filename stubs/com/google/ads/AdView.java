// Stand-in for the ad service's banner view: it inflates from a layout like any view and shows
// nothing. No ad service is reached.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Does nothing: there is no ad to load.
	 */
	public void loadAd(AdRequest request) {
	}
}
