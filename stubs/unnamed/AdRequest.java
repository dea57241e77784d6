// Stand-in for the ad SDK's request, under the names the app calls it by.
package unnamed;

public class AdRequest {

	public static class AdRequestBuilder {

		public AdRequestBuilder addTestDevice(String deviceId) {
			return b(deviceId);
		}

		public AdRequestBuilder b(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return a();
		}

		public AdRequest a() {
			return new AdRequest();
		}
	}
}
