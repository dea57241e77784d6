// Stand-in for the ad SDK's interstitial, under the name the app calls it by: like a phone with no
// ad fill, every load reports failure to the listener set on it, and none is ever loaded.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAdLoader {
	static final int ERROR_CODE_NO_FILL = 3;

	private AdLoadCallback listener;

	public InterstitialAdLoader(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdLoadCallback listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onFailedToLoad(ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
