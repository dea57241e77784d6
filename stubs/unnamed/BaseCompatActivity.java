// Stand-in for the support library's compat activity base, which no registry reached here serves.
package unnamed;

import android.app.Activity;

public class BaseCompatActivity extends Activity {
}
