/*
 * Shared Robolectric helpers for the app's tests. start builds an activity through its full setup
 * and then drains the main looper, so posted work has run before any assertion. tap clicks a view
 * found by its text, and typeDigits clicks a button whose id is built from each digit. nextStarted
 * removes and returns one intent the app started, or null if none remain. tap idles the looper
 * after its click; typeDigits does not.
 */
package peldetro.app.hider.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	final Application app = RuntimeEnvironment.getApplication();

	static <T extends Activity> T start(Class<T> type) {
		T activity = Robolectric.buildActivity(type).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tap(Activity activity, CharSequence text) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Throws if no view shows the text, which fails the test.
		found.get(0).performClick();
		idle();
	}

	static void typeDigits(Main_Lock lock, String digits) {
		for (char digit : digits.toCharArray()) {
			// Needs ids named button0 to button9. A digit with no such button fails the test.
			lock.findViewById(lock.getResources().getIdentifier("button" + digit, "id", lock.getPackageName())).performClick();
		}
	}

	Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	void writeFile(String name, String text) throws IOException {
		// Mode 0 is MODE_PRIVATE, so any earlier content of the file is replaced.
		try (FileOutputStream out = app.openFileOutput(name, 0)) {
			out.write(text.getBytes());
		}
	}
}
