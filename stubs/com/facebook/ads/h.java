// Stand-in for the Audience Network interstitial, under the name the app calls it by: like a phone
// with no ad fill, every load reports an error to the listener set on it, and none is ever ready.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class h implements a {
	private k listener;

	public h(Context context, String placementId) {
	}

	public void a() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.a(h.this, new c());
				}
			}
		});
	}

	public void a(k listener) {
		this.listener = listener;
	}

	public boolean b() {
		return false;
	}

	public void c() {
	}
}
