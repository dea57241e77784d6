// Stand-in for the ad SDK's native ad image, under the names the app calls it by; the stand-in
// loaders never hand one over.
package unnamed;

import android.graphics.drawable.Drawable;

public final class NativeAdImage {

	public abstract static class NativeAdImageData {
		public abstract Drawable a();
	}
}
