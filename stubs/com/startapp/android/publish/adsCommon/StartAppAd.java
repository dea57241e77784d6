// Stand-in for the StartApp interstitial: it has no ad, so showing it does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void showAd() {
	}
}
