// Stand-in for the ad SDK's native ad loader, under the names the app calls it by: like a phone
// with no ad fill, every load reports failure to the listener set on its builder.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdLoader {
	private final AdLoadCallback listener;

	AdLoader(AdLoadCallback listener) {
		this.listener = listener;
	}

	public void a(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onFailedToLoad(InterstitialAdLoader.ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	public static class AdLoaderBuilder {
		private AdLoadCallback listener;

		public AdLoaderBuilder(Context context, String adUnitId) {
		}

		/**
		 * Ignored here; the SDK's builder keeps this listener for loaded ads.
		 */
		public AdLoaderBuilder a(NativeAppInstallAd.OnAppInstallAdLoadedListener onAppInstallAdLoaded) {
			return this;
		}

		public AdLoaderBuilder a(NativeContentAd.OnContentAdLoadedListener onContentAdLoaded) {
			return this;
		}

		public AdLoaderBuilder a(AdLoaderOptions options) {
			return this;
		}

		public AdLoaderBuilder a(AdLoadCallback listener) {
			this.listener = listener;
			return this;
		}

		public AdLoader a() {
			return new AdLoader(listener);
		}
	}
}
