/*
 * Checks the app-list screens against fake packages made by RunApp.installApp. ManageApps_New
 * lists the other launchable apps with name, version and source-file size, and saves the checked
 * ones to apps.shiv. All_App_Drawer lists launchable apps, leaving out those in apps.shiv while
 * the ToggleState preference is on, and launches a tapped one. Home_screen offers call and explore
 * only for installed packages. Tests that need the app scan make AsyncTask work run inline first.
 */
package peldetro.app.hider.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppItem;

public class AppsTest extends AppTestBase {

	private ManageApps_New startManageApps() throws Exception {
		RunApp.installApp("com.example.zebra");
		RunApp.installApp("com.example.notes");
		// Running AsyncTask work on the calling thread means the list is filled by the time start
		// returns. It has to be set before the activity starts.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return start(ManageApps_New.class);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Starts a fresh drawer on each call, so the labels reflect the files and preferences as they
	 * are at that moment.
	 */
	private List<String> drawerLabels() {
		GridView grid = start(All_App_Drawer.class).findViewById(R.id.grid_view);
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < grid.getCount(); i++) {
			labels.add(((AppItem) grid.getItemAtPosition(i)).label.toString());
		}
		return labels;
	}

	@Test
	public void manageAppsListsTheOtherLaunchableAppsByName() throws Exception {
		GridView grid = startManageApps().findViewById(R.id.gridview);
		// Only the two fake apps are listed, not this app itself. They come in label order, so
		// Notes comes before Zebra.
		assertEquals(2, grid.getCount());
		View notes = grid.getChildAt(0);
		assertEquals("Notes", text(notes, R.id.app_name));
		assertEquals("Version 1.2.3", text(notes, R.id.versionlabel));
		// installApp writes a 3 * 1024 byte source file, which shows as 3.0 KB.
		assertEquals("3.0 KB", text(notes, R.id.installdate));
		assertEquals("Zebra", text(grid.getChildAt(1), R.id.app_name));
	}

	@Test
	public void eachRowShowsItsOwnVersionWhateverItsForm() throws Exception {
		RunApp.installApp("com.example.xray");
		RunApp.installApp("com.example.yak");
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		packages.getInternalMutablePackageInfo("com.example.xray").versionName = null;
		packages.getInternalMutablePackageInfo("com.example.yak").versionName = "1.2";
		// With four apps in label order, xray is row 1 and yak row 2. A null versionName leaves
		// only the "Version " prefix.
		GridView grid = startManageApps().findViewById(R.id.gridview);
		assertEquals("Version ", text(grid.getChildAt(1), R.id.versionlabel));
		assertEquals("Version 1.2", text(grid.getChildAt(2), R.id.versionlabel));
	}

	@Test
	public void aRestoredListWithoutItsCheckStatesStillShowsAndSaves() throws Exception {
		Bundle saved = new Bundle();
		// A restored state whose check array is null; the screen must still build its rows and
		// save a checked one.
		saved.putBooleanArray("mylist:star_states", null);
		RunApp.installApp("com.example.notes");
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ManageApps_New manage = Robolectric.buildActivity(ManageApps_New.class).setup(saved).get();
		idle();
		((CheckBox) ((GridView) manage.findViewById(R.id.gridview)).getChildAt(0).findViewById(R.id.select_icon)).performClick();
		tap(manage, manage.getString(R.string.save));
		assertEquals(" saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savingWritesTheCheckedAppsToTheHiddenList() throws Exception {
		ManageApps_New manage = startManageApps();
		GridView grid = manage.findViewById(R.id.gridview);
		((CheckBox) grid.getChildAt(1).findViewById(R.id.select_icon)).performClick();
		tap(manage, manage.getString(R.string.save));
		assertEquals(" saved", ShadowToast.getTextOfLatestToast());
		// With one app checked, the file holds a newline followed by that package name.
		assertEquals("\ncom.example.zebra", new String(Files.readAllBytes(new File(app.getFilesDir(), "apps.shiv").toPath())));
	}

	@Test
	public void savingWithNoneCheckedSaysSo() throws Exception {
		ManageApps_New manage = startManageApps();
		tap(manage, manage.getString(R.string.save));
		assertEquals(manage.getString(R.string.noapps), ShadowToast.getTextOfLatestToast());
		assertFalse(new File(app.getFilesDir(), "apps.shiv").exists());
	}

	@Test
	public void sizesAreShownInTheLargestUnitTheyExceed() {
		// formatFileSize needs no running activity, so a bare instance is enough.
		ManageApps_New manage = new ManageApps_New();
		// Worked cases: 1024 does not exceed 1 KB, so it stays a plain number. 1536 / 1024 gives
		// 1.5 KB. One byte past 2 MiB shows as 2.0 MB.
		assertEquals("1024", manage.formatFileSize(1024));
		assertEquals("1.5 KB", manage.formatFileSize(1536));
		assertEquals("2.0 MB", manage.formatFileSize(2 * 1024 * 1024 + 1));
		// The 3L keeps the product in long arithmetic. 3 * 1024^3 = 3221225472, which is above
		// Integer.MAX_VALUE.
		assertEquals("3.0 GB", manage.formatFileSize(3L * 1024 * 1024 * 1024 + 1));
	}

	@Test
	public void theHomeScreenOffersCallAndExploreOnlyWhereTheyAreInstalled() throws Exception {
		// installApp creates these folders under the working directory. Deleting them before and
		// after keeps them from carrying over between runs.
		File dialer = new File("data/data/com.android.dialer");
		File browser = new File("data/data/com.android.chrome");
		dialer.delete();
		browser.delete();
		assertEquals(View.GONE, start(Home_screen.class).findViewById(R.id.button2).getVisibility());
		try {
			RunApp.installApp("com.android.dialer");
			RunApp.installApp("com.android.chrome");
			Home_screen home = start(Home_screen.class);
			tap(home, home.getString(R.string.call));
			assertEquals("com.android.dialer", nextStarted().getPackage());
			tap(home, home.getString(R.string.explore));
			assertEquals("com.android.chrome", nextStarted().getPackage());
			tap(home, home.getString(R.string.all_apps));
			assertEquals(All_App_Drawer.class.getName(), nextStarted().getComponent().getClassName());
			home.onBackPressed();
			assertFalse(home.isFinishing());
		} finally {
			dialer.delete();
			browser.delete();
		}
	}

	@Test
	public void theDrawerLeavesOutHiddenAppsOnlyWhileHidingIsOn() throws Exception {
		RunApp.installApp("com.example.zebra");
		RunApp.installApp("com.example.notes");
		// Same layout as the saved file checked above: a newline, then the package name.
		writeFile("apps.shiv", "\ncom.example.notes");
		// The drawer also lists this app, and labels come out in alphabetical order.
		assertEquals(Arrays.asList("App Hider", "Zebra"), drawerLabels());
		// Storing false under ToggleState turns hiding off. A missing key counts as on, as
		// toggleState in OptionsTest reads it.
		app.getSharedPreferences("com.toggle.xyz", 0).edit().putBoolean("ToggleState", false).commit();
		assertEquals(Arrays.asList("App Hider", "Notes", "Zebra"), drawerLabels());
	}

	@Test
	public void aTapInTheDrawerLaunchesThatApp() throws Exception {
		RunApp.installApp("com.example.notes");
		All_App_Drawer drawer = start(All_App_Drawer.class);
		assertEquals(View.VISIBLE, drawer.findViewById(R.id.startAppBanner).getVisibility());
		GridView grid = drawer.findViewById(R.id.grid_view);
		// Position 1 is Notes, because App Hider sorts before it at position 0.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		Intent launch = nextStarted();
		assertEquals("com.example.notes", launch.getComponent().getPackageName());
		assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		drawer.onBackPressed();
		assertTrue(drawer.isFinishing());
		// Back finishes the drawer and starts a home intent.
		assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
	}
}
