// Stand-in for the ad SDK's app install ad, under the names the app calls it by; the stand-in
// loaders never hand one over.
package unnamed;

import java.util.List;

public abstract class NativeAppInstallAd {

	public abstract CharSequence b();

	public abstract List<NativeAdImage.NativeAdImageData> c();

	public abstract CharSequence d();

	public abstract NativeAdImage.NativeAdImageData e();

	public abstract CharSequence f();

	public abstract Double g();

	public abstract CharSequence h();

	public abstract CharSequence i();

	public abstract VideoController j();

	public interface OnAppInstallAdLoadedListener {
		void a(NativeAppInstallAd ad);
	}
}
