/*
 * Drives the app as a JUnit test. run installs the fake apps named in the apps property and
 * launches this app's launcher activity, or its home activity when home is true. It then loops
 * until the window closes, the activity stack empties or the seconds limit passes. On each pass it
 * hands clicks and Escape to the resumed activity, advances the main looper, launches started
 * intents, destroys finishing activities, resumes the new top, prints new toasts and repaints the
 * window from the top view. The tests reuse installApp to create fake packages.
 */
package peldetro.app.hider.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The start command: the app in a Swing window, with Robolectric as its Android host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class RunApp {
	/**
	 * Marks Escape in the input queue. A click event holds two coordinates; this one holds a
	 * single -1.
	 */
	private static final int BACK = -1;

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Controllers of activities that are started and not yet destroyed, newest first. push and
	 * peek both work at the head.
	 */
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	/**
	 * The controller currently resumed. launch pauses and stops it before pushing the next one.
	 */
	private ActivityController<? extends Activity> resumed;

	/** Installs a launchable app with a label, version 1.2.3, a source file and its data folder. */
	static void installApp(String packageName) throws IOException {
		// The last dotted segment gives the file name and the label: com.example.notes gives notes
		// and Notes.
		String name = packageName.substring(packageName.lastIndexOf('.') + 1);
		File source = File.createTempFile(name, ".apk");
		source.deleteOnExit();
		// 3 * 1024 = 3072 zero bytes, which shows as 3.0 KB in ManageApps_New.
		Files.write(source.toPath(), new byte[3 * 1024]);
		// Relative to the working directory; mkdirs does nothing if the folder already exists.
		new File("data/data", packageName).mkdirs();
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = "1.2.3";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.sourceDir = source.getPath();
		info.applicationInfo.nonLocalizedLabel = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.installPackage(info);
		// A MainActivity with a MAIN/LAUNCHER filter makes the package show up in launcher
		// queries.
		ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
		packages.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, launcher);
	}

	@Test
	public void run() throws Exception {
		// Swing can only open a window when headless mode is off, so this has to come before the
		// frame is created.
		System.setProperty("java.awt.headless", "false");
		// Comma-separated package names. An unset property gives one empty entry, which the blank
		// check skips.
		for (String packageName : System.getProperty("apps", "").split(",")) {
			if (!packageName.isBlank()) {
				installApp(packageName.trim());
			}
		}
		// Boolean.getBoolean is true only when the system property home is the text true.
		String category = Boolean.getBoolean("home") ? Intent.CATEGORY_HOME : Intent.CATEGORY_LAUNCHER;
		// setPackage limits resolution to this app's own activities.
		launch(new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(app.getPackageName()));

		// A concurrent queue, because Swing listeners add to it on the event thread while this
		// thread polls.
		Queue<int[]> input = new ConcurrentLinkedQueue<>();
		JLabel screen = new JLabel();
		JFrame frame = new JFrame(app.getString(R.string.app_name));
		// invokeAndWait makes sure the listeners and the window exist before the loop starts
		// polling.
		SwingUtilities.invokeAndWait(() -> {
			screen.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(java.awt.event.MouseEvent e) {
					input.add(new int[] {e.getX(), e.getY()});
				}
			});
			frame.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
						input.add(new int[] {BACK});
					}
				}
			});
			frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			frame.add(screen);
			frame.setVisible(true);
		});

		// The default, Long.MAX_VALUE / 2000 seconds, times 1000 is about half of Long.MAX_VALUE.
		// Adding the current time therefore cannot overflow.
		long end = System.currentTimeMillis() + Long.getLong("seconds", Long.MAX_VALUE / 2000) * 1000;
		// The count of toasts already shown, so only later ones are printed.
		int toasts = ShadowToast.shownToastCount();
		while (frame.isDisplayable() && !stack.isEmpty() && System.currentTimeMillis() < end) {
			// A click becomes a down event followed by an up event at the same point on the
			// resumed activity.
			Activity shown = resumed.get();
			for (int[] event; (event = input.poll()) != null; ) {
				if (event[0] == BACK) {
					shown.onBackPressed();
				} else {
					touch(shown, MotionEvent.ACTION_DOWN, event);
					touch(shown, MotionEvent.ACTION_UP, event);
				}
			}
			// Advances the looper's clock 50 ms, which runs any posted work that has come due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// Each launch pauses the current top. Intents for other packages are only printed.
			for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
				launch(next);
			}
			for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
				ActivityController<? extends Activity> controller = it.next();
				if (controller.get().isFinishing()) {
					(controller == resumed ? controller.pause().stop() : controller).destroy();
					it.remove();
				}
			}
			// When the top changes, for example after the top activity finished, the one below is
			// restarted and resumed.
			if (!stack.isEmpty() && stack.peek() != resumed) {
				resumed = stack.peek().restart().resume();
			}
			for (; toasts < ShadowToast.shownToastCount(); toasts++) {
				System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
			}
			if (!stack.isEmpty()) {
				// The view is drawn on this thread, and only the finished image is handed to the
				// Swing thread.
				BufferedImage image = draw(stack.peek().get().getWindow().getDecorView());
				SwingUtilities.invokeLater(() -> {
					screen.setIcon(new ImageIcon(image));
					frame.pack();
				});
			}
			Thread.sleep(50);
		}
		frame.dispose();
	}

	private void launch(Intent intent) throws ClassNotFoundException {
		// resolveActivity gives null when nothing matches.
		ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
		if (target == null || !app.getPackageName().equals(target.activityInfo.packageName)) {
			System.out.println("Intent for another package: " + intent);
			return;
		}
		if (resumed != null) {
			resumed.pause().stop();
		}
		// Loads the resolved class and builds it with the intent. setup takes it through create,
		// start and resume.
		Class<? extends Activity> type = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
		resumed = Robolectric.buildActivity(type, intent).setup();
		stack.push(resumed);
	}

	private static void touch(Activity activity, int action, int[] point) {
		long now = SystemClock.uptimeMillis();
		// Down and up both use the uptime clock that Robolectric controls.
		MotionEvent event = MotionEvent.obtain(now, now, action, point[0], point[1], 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	private static BufferedImage draw(View view) {
		// Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero size, which
		// a view has before layout.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		// The pixels come out as ARGB ints row by row with stride equal to the width, the same
		// layout setRGB takes for TYPE_INT_ARGB.
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		BufferedImage image = new BufferedImage(bitmap.getWidth(), bitmap.getHeight(), BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, bitmap.getWidth(), bitmap.getHeight(), pixels, 0, bitmap.getWidth());
		return image;
	}
}
