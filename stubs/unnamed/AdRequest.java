// Stand-in for the ad SDK's request, under the name the app calls it by.
package unnamed;

public class AdRequest {

	public static class AdRequestBuilder {

		public AdRequestBuilder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
