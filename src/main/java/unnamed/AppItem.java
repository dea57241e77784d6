/*
 * Bundles one launchable app's label, icon and start intent. The constructor fills only the
 * intent, so label and icon stay null until a caller sets them.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;

public class AppItem {
	public CharSequence label;
	public Drawable icon;
	public Intent launchIntent;

	public AppItem(ComponentName component) {
		launchIntent = new Intent(Intent.ACTION_MAIN);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		launchIntent.setComponent(component);
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	}
}
