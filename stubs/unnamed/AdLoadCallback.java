// Stand-in for the ad SDK's listener, under the names the app calls it by; each long name calls its
// short one, and each does nothing unless overridden.
package unnamed;

public abstract class AdLoadCallback {

	public void onFailedToLoad(int errorCode) {
		a(errorCode);
	}

	public void a(int errorCode) {
	}

	public void onLoaded() {
		b();
	}

	public void b() {
	}

	public void onClosed() {
		c();
	}

	public void c() {
	}
}
