// Stand-in for the StartApp banner view: a plain coloured slot that never shows an ad.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class Banner extends View {

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
	}

	public void hideBanner() {
		setVisibility(GONE);
	}

	public void showBanner() {
		setVisibility(VISIBLE);
	}
}
