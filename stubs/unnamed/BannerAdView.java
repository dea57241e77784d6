// Stand-in for the ad SDK's banner view: like a phone with no ad fill, every load reports failure
// to the listener set on it when it runs, and the view stays empty.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout {
	private AdLoadCallback listener;

	public BannerAdView(Context context) {
		super(context);
	}

	/**
	 * Ignored here; the SDK's view keeps the size.
	 */
	public void setAdSize(BannerSize size) {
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
					listener.onFailedToLoad(InterstitialAdLoader.ERROR_CODE_NO_FILL);
				}
			}
		});
	}
}
