// Stand-in for the ad SDK's listener, under the name the app calls it by; each callback does
// nothing unless overridden.
package unnamed;

public abstract class AdLoadCallback {

	public void onFailedToLoad(int errorCode) {
	}

	public void onLoaded() {
	}

	public void onClosed() {
	}
}
