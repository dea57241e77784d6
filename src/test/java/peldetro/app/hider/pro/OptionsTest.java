/*
 * Checks the Options screen and its CustomToggleButton. The toggle stores ToggleState in
 * com.toggle.xyz and shows the stored state on a new start. The buttons open the app list and
 * clear this app as the default home. The native ad area ends hidden. Back starts the home screen
 * and finishes an open drawer. The toggle takes its colours and corner radius from XML attributes.
 */
package peldetro.app.hider.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import me.valnolio.customtogglebutton.CustomToggleButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class OptionsTest extends AppTestBase {

	private boolean toggleState() {
		// A missing key reads as true, which matches the toggle starting checked on a fresh
		// install.
		return app.getSharedPreferences("com.toggle.xyz", 0).getBoolean("ToggleState", true);
	}

	@Test
	public void theToggleSavesWhetherHidingIsOn() {
		Options options = start(Options.class);
		CustomToggleButton toggle = options.findViewById(R.id.toggleButton);
		assertTrue(toggle.isChecked());
		// Each click flips the state and saves it: off, then on, then off. A fresh Options then
		// shows the saved off state.
		toggle.performClick();
		assertFalse(toggleState());
		toggle.performClick();
		assertTrue(toggleState());
		toggle.performClick();
		assertFalse(((CustomToggleButton) start(Options.class).findViewById(R.id.toggleButton)).isChecked());
	}

	@Test
	public void manageAppsOpensTheAppList() {
		Options options = start(Options.class);
		tap(options, options.getString(R.string.manage_apps));
		assertEquals(ManageApps_New.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void resetDefaultClearsThisAppAsTheDefaultHome() {
		PackageManager packages = app.getPackageManager();
		IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.addCategory(Intent.CATEGORY_DEFAULT);
		// Registers Home_screen as the preferred home, so the reset has something to clear.
		packages.addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY, null, new ComponentName(app, Home_screen.class));
		// getPreferredActivities returns how many preferred entries this package has.
		assertEquals(1, packages.getPreferredActivities(new ArrayList<>(), new ArrayList<>(), app.getPackageName()));
		Options options = start(Options.class);
		tap(options, options.getString(R.string.reset_default));
		assertEquals("Cleared Default.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, packages.getPreferredActivities(new ArrayList<>(), new ArrayList<>(), app.getPackageName()));
	}

	@Test
	public void theNativeAdAreaFallsBackToStartAppThenHides() {
		Options options = start(Options.class);
		// No ad is delivered in these tests, so the text keeps its loading message and ll_native
		// ends gone.
		assertEquals("Loading Native Ad...", ((TextView) options.findViewById(R.id.txtFreeApp)).getText().toString());
		assertEquals(View.GONE, options.findViewById(R.id.ll_native).getVisibility());
	}

	@Test
	public void backOpensTheHomeScreenAndClosesTheDrawer() {
		// The drawer is started first so the test can see back from Options finish it.
		All_App_Drawer drawer = start(All_App_Drawer.class);
		Options options = start(Options.class);
		options.onBackPressed();
		Intent home = nextStarted();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		// The flags equal NEW_TASK exactly, so no other flag is set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
		assertTrue(options.isFinishing());
		assertTrue(drawer.isFinishing());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void theToggleTakesItsColoursFromItsAttributes() {
		AttributeSet attributes = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.checkedColor, "#FF112233")
				.addAttribute(R.attr.checkedTextColor, "#FF445566")
				.addAttribute(R.attr.radius, "10dp")
				.build();
		CustomToggleButton toggle = new CustomToggleButton(app, attributes);
		// In an Android state set a negative id means the state is absent, so -checked picks the
		// unchecked text colour.
		int checked = android.R.attr.state_checked;
		assertEquals(0xFF445566, toggle.getTextColors().getColorForState(new int[] {checked}, 0));
		assertEquals(app.getColor(R.color.uncheckedTextColor), toggle.getTextColors().getColorForState(new int[] {-checked}, 0));
		DrawableContainer.DrawableContainerState states = (DrawableContainer.DrawableContainerState) toggle.getBackground().getConstantState();
		// Child 1 is the checked background, built from the attributes.
		GradientDrawable on = (GradientDrawable) states.getChildren()[1];
		assertEquals(0xFF112233, on.getColor().getDefaultColor());
		assertEquals(20, on.getCornerRadius(), 0.01);
		// Child 0 is the unchecked background, which keeps its own grey because no attribute sets
		// it.
		assertEquals(0xFFE0E0E0, ((GradientDrawable) states.getChildren()[0]).getColor().getDefaultColor());
	}
}
