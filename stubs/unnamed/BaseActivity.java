// Stand-in for the support library's activity base, which no registry reached here serves.
package unnamed;

import android.app.Activity;

public class BaseActivity extends Activity {
}
