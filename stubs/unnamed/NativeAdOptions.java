// Stand-in for the ad SDK's native ad options, under the names the app calls them by.
package unnamed;

public class NativeAdOptions {

	public static class NativeAdOptionsBuilder {

		public NativeAdOptions a() {
			return new NativeAdOptions();
		}
	}
}
