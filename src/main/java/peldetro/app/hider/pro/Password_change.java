/*
 * Reuses the lock screen's four digit fields to set a new passcode. checkPasscode writes the
 * digits to the private file "pass", replacing what it held, then confirms with a message and a
 * toast and closes. On an I/O error it only logs the error and stays open.
 */
package peldetro.app.hider.pro;

import android.os.Bundle;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;

public class Password_change extends Main_Lock {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messageView.setText(R.string.new_passcode);
	}

	@Override
	protected void checkPasscode()
	{
		String numbers = passcode1.getText().toString()+passcode2.getText().toString()+passcode3.getText().toString()+passcode4.getText();
		try {
			FileOutputStream fos = openFileOutput("pass", MODE_PRIVATE);
			fos.write(numbers.getBytes());
			fos.close();
			messageView.setText(R.string.passcode_changed);
			Toast.makeText(this, R.string.passcode_changed, Toast.LENGTH_SHORT).show();
			finish();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back only closes this screen, without running the lock screen's own back handling.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
}
