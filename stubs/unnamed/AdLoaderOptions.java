// Stand-in for the ad SDK's native loader options, under the names the app calls them by.
package unnamed;

public class AdLoaderOptions {

	public static class AdLoaderOptionsBuilder {

		public AdLoaderOptionsBuilder a(NativeAdOptions options) {
			return this;
		}

		public AdLoaderOptions a() {
			return new AdLoaderOptions();
		}
	}
}
