/*
 * Drives Main_Lock, the four-field passcode screen, by clicking its digit buttons. With no "pass"
 * file, only 0000 opens Options; otherwise the digits in the file must match. Three misses close
 * the screen, erase and clear edit the fields, and back goes through Ads_FirstActivity. The last
 * test sets a code through Options and Password_change, then unlocks with it.
 */
package peldetro.app.hider.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import peldetro.app.hider.pro.ads.Ads_FirstActivity;

public class LockScreenTest extends AppTestBase {

	private static String message(Main_Lock lock) {
		return ((TextView) lock.findViewById(R.id.tv_message)).getText().toString();
	}

	/**
	 * An unlock must do all three: show the granted message, start Options and finish the lock
	 * screen.
	 */
	private void assertOpensOptions(Main_Lock lock) {
		assertEquals("Access Granted!", message(lock));
		assertEquals(Options.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(lock.isFinishing());
	}

	@Test
	public void zerosOpenOptionsWhileNoPasscodeIsSaved() {
		Main_Lock lock = start(Main_Lock.class);
		// The hint shows the default code while no file exists. With a saved file the hint is
		// null.
		assertEquals("0", lock.passcode1.getHint().toString());
		typeDigits(lock, "0000");
		assertOpensOptions(lock);
	}

	@Test
	public void otherCodesDoNothingWithoutAPasscode() {
		Main_Lock lock = start(Main_Lock.class);
		typeDigits(lock, "1234");
		assertNull(nextStarted());
		assertFalse(lock.isFinishing());
		// The fourth field is empty again, so a wrong code entered with no saved passcode clears
		// the fields.
		assertEquals("", lock.passcode4.getText().toString());
	}

	@Test
	public void aSavedPasscodeMustMatch() throws Exception {
		writeFile("pass", "1234");
		Main_Lock lock = start(Main_Lock.class);
		assertNull(lock.passcode1.getHint());
		typeDigits(lock, "1234");
		assertOpensOptions(lock);
	}

	@Test
	public void eachMissCountsDownAndTheThirdCloses() throws Exception {
		writeFile("pass", "1234");
		Main_Lock lock = start(Main_Lock.class);
		// Worked count: the screen starts with 3 chances and each miss takes one, giving 2, then
		// 1, then 0. At 0 the screen finishes without starting Options.
		typeDigits(lock, "0000");
		assertEquals("2 Chance Left!", message(lock));
		assertEquals("Password Wrong!", ShadowToast.getTextOfLatestToast());
		// After a miss, focus returns to the first field for a new try.
		assertTrue(lock.passcode1.isFocused());
		typeDigits(lock, "4321");
		assertEquals("1 Chance Left!", message(lock));
		assertFalse(lock.isFinishing());
		typeDigits(lock, "1111");
		assertEquals("0 Chance Left!", message(lock));
		assertTrue(lock.isFinishing());
		assertNull(nextStarted());
	}

	@Test
	public void eraseStepsBackAndClearEmptiesEveryField() {
		Main_Lock lock = start(Main_Lock.class);
		typeDigits(lock, "12");
		// Two digits move the focus to the third field. Erase then empties the second field and
		// focuses it.
		assertTrue(lock.passcode3.isFocused());
		tap(lock, lock.getString(R.string.erase));
		assertTrue(lock.passcode2.isFocused());
		assertEquals("", lock.passcode2.getText().toString());
		assertEquals("1", lock.passcode1.getText().toString());
		typeDigits(lock, "56");
		tap(lock, lock.getString(R.string.clear));
		// The fields are checked only after the main looper advances 200 ms, so the clear may be
		// posted with a delay up to that long.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals("", lock.passcode1.getText().toString() + lock.passcode2.getText() + lock.passcode3.getText());
		assertTrue(lock.passcode1.isFocused());
	}

	@Test
	public void onlyDigitsGoIntoTheFields() {
		Main_Lock lock = start(Main_Lock.class);
		// Text set from code is filtered too, so a letter never reaches the field.
		lock.passcode1.setText("x");
		assertEquals("", lock.passcode1.getText().toString());
		lock.passcode1.setText("7");
		assertEquals("7", lock.passcode1.getText().toString());
	}

	@Test
	public void backPassesThroughTheExitAdScreen() {
		Main_Lock lock = start(Main_Lock.class);
		lock.onBackPressed();
		assertTrue(lock.isFinishing());
		Intent exit = nextStarted();
		assertEquals(Ads_FirstActivity.class.getName(), exit.getComponent().getClassName());
		// Ads_FirstActivity finishes inside onCreate, so it is already finishing once start
		// returns.
		assertTrue(start(Ads_FirstActivity.class).isFinishing());
	}

	@Test
	public void aChangedPasswordReplacesTheOldOne() throws Exception {
		Options options = start(Options.class);
		tap(options, options.getString(R.string.change_password));
		assertEquals(Password_change.class.getName(), nextStarted().getComponent().getClassName());
		Password_change change = start(Password_change.class);
		// Password_change inherits the digit buttons, and the fourth digit triggers the save.
		typeDigits(change, "1234");
		assertTrue(change.isFinishing());
		assertEquals("Password Changed!", ShadowToast.getTextOfLatestToast());
		assertEquals("1234", new String(Files.readAllBytes(new File(app.getFilesDir(), "pass").toPath())));

		Main_Lock lock = start(Main_Lock.class);
		// Once the file exists, 0000 counts as a miss.
		typeDigits(lock, "0000");
		assertEquals("2 Chance Left!", message(lock));
		typeDigits(lock, "1234");
		assertOpensOptions(lock);
	}
}
