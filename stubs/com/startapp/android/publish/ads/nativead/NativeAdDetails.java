// Stand-in for a StartApp native ad; the stand-in loader never hands one over.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;

public interface NativeAdDetails {
	void sendImpression(Context context);

	void sendClick(Context context);

	Bitmap getImageBitmap();

	String getTitle();
}
