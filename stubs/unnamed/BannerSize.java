// Stand-in for the ad SDK's banner size.
package unnamed;

public final class BannerSize {
	public static final BannerSize DEFAULT = new BannerSize();
}
