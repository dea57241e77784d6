// Stand-in for the ad SDK's video controller, under the names the app calls it by; the stand-in
// loaders never hand one over.
package unnamed;

public abstract class VideoController {

	public abstract void a(VideoLifecycleCallback callback);

	public abstract boolean b();

	public abstract static class VideoLifecycleCallback {
		public void d() {
		}
	}
}
