// Stand-in for the Google Mobile Ads app install ad view: it keeps the asset views set on it.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.NativeAppInstallAd;

public class NativeAppInstallAdView extends NativeAdView {
	private View iconView;
	private View priceView;
	private View starRatingView;
	private View storeView;

	public NativeAppInstallAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public View getIconView() {
		return iconView;
	}

	public void setIconView(View view) {
		iconView = view;
	}

	public View getPriceView() {
		return priceView;
	}

	public void setPriceView(View view) {
		priceView = view;
	}

	public View getStarRatingView() {
		return starRatingView;
	}

	public void setStarRatingView(View view) {
		starRatingView = view;
	}

	public View getStoreView() {
		return storeView;
	}

	public void setStoreView(View view) {
		storeView = view;
	}

	/**
	 * setMediaView and setNativeAd ignore their arguments in this stub, unlike Google Mobile Ads,
	 * which binds them to the view.
	 */
	public void setMediaView(MediaView view) {
	}

	public void setNativeAd(NativeAppInstallAd ad) {
	}
}
