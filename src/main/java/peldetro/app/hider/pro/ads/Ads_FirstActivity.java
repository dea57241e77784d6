/*
 * Asks StartApp to show an ad as soon as it is created, then finishes at once, leaving no screen
 * of its own.
 */
package peldetro.app.hider.pro.ads;

import android.app.Activity;
import android.os.Bundle;

import com.startapp.android.publish.adsCommon.StartAppAd;

public class Ads_FirstActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new StartAppAd(this).showAd();
		finish();
	}
}
