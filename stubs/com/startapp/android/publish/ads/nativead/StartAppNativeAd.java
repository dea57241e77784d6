// Stand-in for the StartApp native ad loader: like a phone with no ad fill, every load fails.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class StartAppNativeAd extends Ad {

	public StartAppNativeAd(Context context) {
	}

	public void loadAd(NativeAdPreferences preferences, final AdEventListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onFailedToReceiveAd(StartAppNativeAd.this);
			}
		});
	}

	/**
	 * Always empty here, unlike StartApp after a successful load.
	 */
	public ArrayList<NativeAdDetails> getNativeAds() {
		return new ArrayList<NativeAdDetails>();
	}
}
