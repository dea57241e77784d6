// Stand-in for the ad SDK's content ad, under the names the app calls it by; the stand-in loaders
// never hand one over.
package unnamed;

import java.util.List;

public abstract class NativeContentAd {

	public abstract CharSequence b();

	public abstract List<NativeAdImage.NativeAdImageData> c();

	public abstract CharSequence d();

	public abstract NativeAdImage.NativeAdImageData e();

	public abstract CharSequence f();

	public abstract CharSequence g();

	public interface OnContentAdLoadedListener {
		void a(NativeContentAd ad);
	}
}
