/*
 * Holds static final constants: one flag and six identifier strings. Because they are compile-time
 * constants, any class that reads them gets the values inlined when it is compiled.
 */
package unnamed;

public final class AppConfig {
	public static final boolean adsEnabled = true;
	public static final String bannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";
	public static final String interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
	public static final String admobNativeAdUnitId = "ca-app-pub-3940256099942544/2247696110";
	/**
	 * Holds the same string as admobNativeAdUnitId.
	 */
	public static final String admobNativeFallbackUnitId = "ca-app-pub-3940256099942544/2247696110";
	public static final String facebookPlacementId = "YOUR_PLACEMENT_ID";
	/**
	 * Holds the same string as interstitialAdUnitId.
	 */
	public static final String adGateKey = "ca-app-pub-3940256099942544/1033173712";
}
