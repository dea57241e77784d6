// Stand-in for the Google Mobile Ads content ad view: it keeps the asset views set on it.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.NativeContentAd;

public class NativeContentAdView extends NativeAdView {
	private View logoView;
	private View advertiserView;

	public NativeContentAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public View getLogoView() {
		return logoView;
	}

	public void setLogoView(View view) {
		logoView = view;
	}

	public View getAdvertiserView() {
		return advertiserView;
	}

	public void setAdvertiserView(View view) {
		advertiserView = view;
	}

	/**
	 * Ignores the ad here, unlike the real view.
	 */
	public void setNativeAd(NativeContentAd ad) {
	}
}
