// Stand-in for the StartApp native ad request settings.
package com.startapp.android.publish.ads.nativead;

/**
 * These setters drop their values, unlike StartApp's.
 */
public class NativeAdPreferences {

	public NativeAdPreferences setAdsNumber(int adsNumber) {
		return this;
	}

	public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
		return this;
	}

	public NativeAdPreferences setPrimaryImageSize(int primaryImageSize) {
		return this;
	}
}
