/*
 * Shows a label-sorted grid of launchable apps from which the user starts one, with StartApp and a
 * second ad network providing banners and interstitials around it. onCreate sets up the ads, then
 * loadApps fills the apps list, and setupGrid binds that list to the grid through AppIconAdapter.
 * A click stores the grid and position in fields. If an interstitial is loaded, it is shown and
 * the app launches from its onClosed callback; otherwise the app launches at once and a StartApp
 * ad follows. While the ToggleState preference is true, which is its default, packages listed in
 * apps.shiv are left out.
 */
package peldetro.app.hider.pro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AdLoadCallback;
import unnamed.AdRequest;
import unnamed.AppConfig;
import unnamed.AppItem;
import unnamed.BannerAdView;
import unnamed.BannerSize;
import unnamed.InterstitialAdLoader;

public class All_App_Drawer extends Activity {
	/**
	 * Set to ACTION_START_SELECTED before the interstitial is shown, and read in onClosed to
	 * decide whether to launch the app recorded in gridView and selectedPosition.
	 */
	private int pendingAction;

	private ArrayList<AppItem> apps;
	private int selectedPosition;
	private AdapterView<?> gridView;
	private InterstitialAdLoader interstitialAd;
	private static final int ACTION_START_SELECTED = 1;
	StartAppAd startAppAd;
	private Banner startAppBanner;
	/**
	 * Static reference to the most recently created instance, assigned near the end of onCreate.
	 */
	public static Activity inst;

	private void loadInterstitialAd() {
		AdRequest adRequest = new AdRequest.AdRequestBuilder()
				.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
		interstitialAd.loadAd(adRequest);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_application_drawer);

		// Create the StartAppAd object
		startAppAd = new StartAppAd(this);

		// Banner
		startAppBanner = (Banner) findViewById(R.id.startAppBanner);

		// Second banner; the StartApp banner is shown again if it fails to load
		if (AppConfig.adsEnabled) {
			final BannerAdView adView = new BannerAdView(this);
			adView.setAdSize(BannerSize.DEFAULT);
			adView.setAdUnitId(AppConfig.bannerAdUnitId);
			((RelativeLayout) findViewById(R.id.adView)).addView(adView);
			adView.loadAd(new AdRequest.AdRequestBuilder().build());
			// Hidden right after loading starts, so on a successful load only the second banner is
			// visible.
			startAppBanner.hideBanner();
			adView.setAdListener(new AdLoadCallback() {
				@Override
				public void onFailedToLoad(int error) {
					super.onFailedToLoad(error);
					startAppBanner.showBanner();
				}
			});
		}

		// Interstitial

		interstitialAd = new InterstitialAdLoader(this);

		// When ads are disabled, no ad unit or listener is set and nothing is requested. When they
		// are enabled, any exception thrown during setup is swallowed.
		if (AppConfig.adsEnabled) {
			try {
				interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
				interstitialAd.setAdListener(new AdLoadCallback() {
					@Override
					public void onClosed() {
						// gridView and selectedPosition were stored by AppClickListener just
						// before show(), so the clicked app launches once the ad closes.
						if (pendingAction == ACTION_START_SELECTED) {
							Intent intent = ((AppItem) gridView
									.getItemAtPosition(selectedPosition)).launchIntent;
							startActivity(intent);
						} else if (pendingAction == 2
								|| pendingAction == 3
								|| pendingAction == 4) {

						}
						// A new interstitial is requested after every close, so one can be ready
						// for the next click.
						loadInterstitialAd();
					}

					@Override
					public void onLoaded() {

					}
				});
				loadInterstitialAd();
			} catch (Exception e) {

			}
		}
		// loadApps must run before setupGrid, because setupGrid hands the filled apps list to the
		// adapter.
		inst = this;
		loadApps();
		setupGrid();
	}

	// Lists launcher apps, leaving out the packages named in the hidden-apps file while ToggleState is on
	private void loadApps() {
		PackageManager manager = getPackageManager();
		BufferedReader reader = null;
		// Stays 0 if the file cannot be opened, and then no package is hidden.
		int lineCount = 0;
		Intent i = new Intent(Intent.ACTION_MAIN, null);
		i.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> availableActivities = manager.queryIntentActivities(i,
				0);

		// Sorting by display label fixes the grid order, since the list built below follows this
		// order.
		Collections.sort(availableActivities,
				new ResolveInfo.DisplayNameComparator(manager));

		// The file is read one package name per line.
		File file = new File(getFilesDir(), "apps.shiv");
		SharedPreferences Toggle = this
                .getSharedPreferences("com.toggle.xyz", MODE_PRIVATE);
		try {
			reader = new BufferedReader(new FileReader(file));
			String line = "";

			// The first pass only counts lines into lineCount.
			while ((line = reader.readLine()) != null) {
				lineCount++;
			}
			reader.close();

		} catch (FileNotFoundException e) {
			// Reached when apps.shiv does not exist. lineCount is 0 here, so the list is built
			// with nothing filtered out, and the code after the try then builds it again the same
			// way.
			e.printStackTrace();
			String content[] = new String[lineCount];
			try {
				reader = new BufferedReader(new FileReader(file));
				for (int j = 0; j < lineCount; j++) {
					try {
						content[j] = reader.readLine();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			if (apps == null) {
				apps = new ArrayList<AppItem>(
						availableActivities.size());
			} else {
				apps.clear();
			}

			if (availableActivities != null) {
				AppItem app = null;
				for (ResolveInfo ri : availableActivities) {
					app = new AppItem(new ComponentName(
							ri.activityInfo.applicationInfo.packageName,
							ri.activityInfo.name));
					app.label = ri.loadLabel(manager);
					app.icon = ri.loadIcon(manager);
					apps.add(app);
					if (Toggle.getBoolean("ToggleState", true) == true) {
						for (int i1 = 0; i1 < lineCount; i1++) {
							if (ri.activityInfo.applicationInfo.packageName
									.equals(content[i1])) {
								apps.remove(app);
							}
						}
					}
				}
			}
		} catch (IOException e) {
			// Reached if reading fails partway through. lineCount holds the lines counted so far,
			// and the file is reopened to read that many names before the list is built; the code
			// after the try rebuilds it again.
			e.printStackTrace();
			String content[] = new String[lineCount];
			try {
				reader = new BufferedReader(new FileReader(file));
				for (int j = 0; j < lineCount; j++) {
					try {
						content[j] = reader.readLine();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			if (apps == null) {
				apps = new ArrayList<AppItem>(
						availableActivities.size());
			} else {
				apps.clear();
			}

			if (availableActivities != null) {
				AppItem app = null;
				for (ResolveInfo ri : availableActivities) {
					app = new AppItem(new ComponentName(
							ri.activityInfo.applicationInfo.packageName,
							ri.activityInfo.name));
					app.label = ri.loadLabel(manager);
					app.icon = ri.loadIcon(manager);
					apps.add(app);
					if (Toggle.getBoolean("ToggleState", true) == true) {
						for (int i1 = 0; i1 < lineCount; i1++) {
							if (ri.activityInfo.applicationInfo.packageName
									.equals(content[i1])) {
								apps.remove(app);
							}
						}
					}
				}
			}
		}
		// Whichever path ran above, this pass reopens the file and reads the first lineCount lines
		// into content. The list built below is the one setupGrid receives.
		String content[] = new String[lineCount];
		try {
			reader = new BufferedReader(new FileReader(file));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		// If the file could not be opened, reader is still the one from the first pass and
		// lineCount is 0, so the loop body does not run.
		for (int j = 0; j < lineCount; j++) {
			try {
				content[j] = reader.readLine();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		try {
			if (reader != null) {
				reader.close();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// An existing list is cleared rather than replaced, so the same list object is kept.
		if (apps == null) {
			apps = new ArrayList<AppItem>(
					availableActivities.size());
		} else {
			apps.clear();
		}

		if (availableActivities != null) {
			AppItem app = null;
			for (ResolveInfo ri : availableActivities) {
				app = new AppItem(new ComponentName(
						ri.activityInfo.applicationInfo.packageName,
						ri.activityInfo.name));
				app.label = ri.loadLabel(manager);
				app.icon = ri.loadIcon(manager);
				// Each app is added first and removed again if its package equals any line of
				// content. For example, with content = {"com.a"}, every launcher activity of com.a
				// is dropped. A line that came back null matches no package.
				apps.add(app);
				if (Toggle.getBoolean("ToggleState", true) == true) {
					for (int i1 = 0; i1 < lineCount; i1++) {
						if (ri.activityInfo.applicationInfo.packageName
								.equals(content[i1])) {
							apps.remove(app);
						}
					}
				}
			}
		}
	}

	private void setupGrid() {
		GridView grid = (GridView) findViewById(R.id.grid_view);
		grid.setAdapter(new AppIconAdapter(this, apps));
		grid.setOnItemClickListener(new AppClickListener());
	}

	/**
	 * Closes this activity and the one held in Home_screen.homeActivity, ignoring any exception
	 * from that call such as a null reference. It then opens the device home screen in a new task.
	 */
	@SuppressLint("WrongConstant")
	public void onBackPressed() {
		finish();
		try {
			Home_screen.homeActivity.finish();
		} catch (Exception e) {

		}
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_HOME);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}

	/**
	 * Each cell is a 200x200 pixel ImageView that shows only the icon and no label.
	 */
	class AppIconAdapter extends ArrayAdapter<AppItem> {
		public AppIconAdapter(Context context, ArrayList<AppItem> apps) {
			super(context, 0, apps);
		}

		public View getView(int position, View view, ViewGroup parent) {
			AppItem app = getItem(position);

			ImageView appIcon = (ImageView) view;
			if (appIcon == null) {
				appIcon = new ImageView(getContext());
			}
			// Layout params, scale type and padding are set on every bind, so recycled views get
			// the same look as new ones.
			appIcon.setLayoutParams(new AbsListView.LayoutParams(200, 200));
			appIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
			appIcon.setPadding(5, 5, 5, 5);

			appIcon.setImageDrawable(app.icon);
			return appIcon;
		}
	}

	class AppClickListener implements AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Stored in fields because the interstitial's onClosed callback runs later and needs
			// them to find the clicked item.
			gridView = parent;
			selectedPosition = position;
			if (interstitialAd.isLoaded() && interstitialAd != null) {
				pendingAction = ACTION_START_SELECTED;
				interstitialAd.show();
			} else {
				// Without a loaded interstitial, the app starts immediately and a StartApp ad is
				// shown afterwards.
				Intent intent = ((AppItem) parent
						.getItemAtPosition(position)).launchIntent;
				startActivity(intent);
				startAppAd.showAd();
			}
		}
	}
}
