/*
 * Gates entry to Options behind a four-digit passcode typed on an on-screen keypad into four
 * one-character fields. Each key press fills the focused field and moves focus to the next. Once
 * all four fields hold a digit, checkPasscode compares the joined digits with the first line of
 * the private file "pass", or with "0000" when that file does not exist. Focus is the shared
 * state: the keypad, delete and clear handlers all pick which field to change from which field
 * currently has focus. Several lifecycle callbacks also try to finish the Home_screen instance.
 */
package peldetro.app.hider.pro;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import peldetro.app.hider.pro.ads.Ads_FirstActivity;

import unnamed.BaseActivity;
import unnamed.AppConfig;

@SuppressLint("WrongConstant")
public class Main_Lock extends BaseActivity {
	
	/**
	 * One shared listener serves all ten digit buttons and tells them apart by view id.
	 */
	private View.OnClickListener keypadClickListener = new KeypadClickListener();

	protected EditText passcode1 = null;
	protected EditText passcode2 = null;
	protected EditText passcode3 = null;
	protected EditText passcode4 = null;
	
	/**
	 * Wrong attempts allowed before the screen closes; checkPasscode decrements it once per
	 * mismatch.
	 */
	int chancesLeft=3;
	
	/**
	 * The same two filters go on all four fields: a one-character length limit followed by
	 * DigitFilter.
	 */
	protected InputFilter[] passcodeFilters = null;
	private InputFilter digitFilter = new DigitFilter();
	
	private String pendingText = null;
	
	private View.OnTouchListener touchListener = new PasscodeTouchListener();
	
	protected TextView messageView = null;

	private int focusIndex = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_lock_screen);
		// homeActivity is static and is null if Home_screen was never created; any exception,
		// including that NullPointerException, is swallowed so the lock screen still opens.
		try {
			Home_screen.homeActivity.finish();
		} catch ( Exception e ) {
		}
		
		messageView = (TextView) findViewById(R.id.tv_message);
		
		passcodeFilters = new InputFilter[2];
		passcodeFilters[0] = new InputFilter.LengthFilter(1);
		passcodeFilters[1] = digitFilter;
		
		passcode1 = (EditText) findViewById(R.id.passcode_1);
		configurePasscodeField(passcode1);
		
		passcode2 = (EditText) findViewById(R.id.passcode_2);
		configurePasscodeField(passcode2);
		
		passcode3 = (EditText) findViewById(R.id.passcode_3);
		configurePasscodeField(passcode3);
		
		passcode4 = (EditText) findViewById(R.id.passcode_4);
		configurePasscodeField(passcode4);
		
		((Button) findViewById(R.id.button0)).setOnClickListener(keypadClickListener);
		((Button) findViewById(R.id.button1)).setOnClickListener(keypadClickListener);
		((Button) findViewById(R.id.button2)).setOnClickListener(keypadClickListener);
		((Button) findViewById(R.id.button3)).setOnClickListener(keypadClickListener);
		((Button) findViewById(R.id.button4)).setOnClickListener(keypadClickListener);
		((Button) findViewById(R.id.button5)).setOnClickListener(keypadClickListener);
		((Button) findViewById(R.id.button6)).setOnClickListener(keypadClickListener);
		((Button) findViewById(R.id.button7)).setOnClickListener(keypadClickListener);
		((Button) findViewById(R.id.button8)).setOnClickListener(keypadClickListener);
		((Button) findViewById(R.id.button9)).setOnClickListener(keypadClickListener);
		
		((Button) findViewById(R.id.button_clear)).setOnClickListener(new ClearButtonListener());
		((Button) findViewById(R.id.button_erase)).setOnClickListener(new DeleteButtonListener());
		
		passcode1.setOnFocusChangeListener(new HideKeyboardOnPasscode1Focus());
		passcode2.setOnFocusChangeListener(new HideKeyboardOnPasscode2Focus());
		passcode3.setOnFocusChangeListener(new HideKeyboardOnPasscode3Focus());
		passcode4.setOnFocusChangeListener(new HideKeyboardOnPasscode4Focus());
		
		// With no saved passcode, the fields hint "0" to match the default code 0000 that
		// checkPasscode accepts.
		File password=new File(getFilesDir(), "pass");
		
		if(!password.exists())
		{
			passcode1.setHint("0");
			passcode2.setHint("0");
			passcode3.setHint("0");
			passcode4.setHint("0");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try {
			Home_screen.homeActivity.finish();
		} catch ( Exception e ) {
		}
	}
	
	@Override
	protected void onPostResume() {
		super.onPostResume();
		try {
			Home_screen.homeActivity.finish();
		} catch ( Exception e ) {
		}
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		try {
			Home_screen.homeActivity.finish();
		} catch ( Exception e ) {
		}
	}

	protected void checkPasscode()
	{
		// Digits are joined in field order, e.g. fields holding 4, 0, 7, 1 give "4071". The fields
		// are then cleared and focus returns to field 1 before the comparison, so every attempt
		// starts fresh.
		String numbers = passcode1.getText().toString()+passcode2.getText().toString()+passcode3.getText().toString()+passcode4.getText();
		passcode1.setText("");
		passcode2.setText("");
		passcode3.setText("");
		passcode4.setText("");
		passcode1.requestFocus();
		
		File password=new File(getFilesDir(), "pass");
		
		
		// Only the first line of the file is compared; an empty file makes readLine return null,
		// which never equals the entered string.
		if(password.exists())
		{
			try {
				BufferedReader br = new BufferedReader(new FileReader(password));
				String pass = br.readLine();
				br.close();
		
				if(numbers.equals(pass))
				{
			    	messageView.setText("Access Granted!");
			    	
			    	startActivity(new Intent(this,Options.class));
			    	finish();
				}else
				{
					// Example: starting from 3, a first miss shows "2 Chance Left!", and the third
					// miss reaches 0 and finishes the activity.
					chancesLeft--;
					messageView.setText(chancesLeft+" Chance Left!");
					if(chancesLeft==0){
						finish();
					}
						showWrongPassword();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		else if(!password.exists())
		{
			// Without a stored file only "0000" is accepted; any other code leaves the screen
			// unchanged and does not count a chance.
			if(numbers.equals("0000"))
			{
				messageView.setText("Access Granted!");
		    	
		    	startActivity(new Intent(this,Options.class));
		    	finish();
			}
			
		}
		
		
	}
	
	/**
	 * Shared setup for all four fields, called from onCreate after passcodeFilters is built; the
	 * array must exist first, because setFilters rejects null.
	 */
	protected void configurePasscodeField(EditText field)
	{
		// No text will appear in the fields so the insertion point has to 
		// be explicitly placed by touching.
		field.setInputType(InputType.TYPE_NULL);
		
		// Use input filters to ensure that only 1 digit gets entered in 
		// each field.
		field.setFilters(passcodeFilters);
		
		// Touching a field clears all four fields instead of editing at the touched spot; see
		// PasscodeTouchListener.
		field.setOnTouchListener(touchListener);
		
		field.setTransformationMethod(PasswordTransformationMethod.getInstance());
	}
	
	//
	// Key listeners
	//

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware delete key steps back one field like the erase button, and returning true
		// stops the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_DEL:
			deleteDigit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
		
	class KeypadClickListener implements View.OnClickListener
	{
		public void onClick(View button) 
		{
			int buttonId = button.getId();
			int digit = -1;
			
			if(buttonId == R.id.button0)
				digit = 0;
			else if(buttonId == R.id.button1)
				digit = 1;
			else if(buttonId == R.id.button2)
				digit = 2;
			else if(buttonId == R.id.button3)
				digit = 3;
			else if(buttonId == R.id.button4)
				digit = 4;
			else if(buttonId == R.id.button5)
				digit = 5;
			else if(buttonId == R.id.button6)
				digit = 6;
			else if(buttonId == R.id.button7)
				digit = 7;
			else if(buttonId == R.id.button8)
				digit = 8;
			else if(buttonId == R.id.button9)
				digit = 9;
			
			// Get the selected digit and put it into the currently 
			// focused passcode field autmatically advancing to next
			// field.
			String text = String.valueOf(digit);
			// Only the focused field is written. Filling field N moves focus to field N+1 and
			// empties it, while field 4 keeps focus, so a further press there replaces its digit.
			if(passcode1.isFocused())
			{
				passcode1.setText(text);
				passcode2.requestFocus();
				passcode2.setText("");
			}
			else if(passcode2.isFocused())
			{
				passcode2.setText(text);
				passcode3.requestFocus();
				passcode3.setText("");
			}
			else if(passcode3.isFocused())
			{
				passcode3.setText(text);
				passcode4.requestFocus();
				passcode4.setText("");
			}
			else if(passcode4.isFocused())
				passcode4.setText(text);

			// The check starts only after all four fields hold a character, e.g. on the fourth
			// press when entry began in field 1.
			if(passcode4.getText().toString().length()>0 && passcode3.getText().toString().length()>0 && passcode2.getText().toString().length()>0 && passcode1.getText().toString().length()>0)
			{
				checkPasscode();
			}
			
			
		}
	}

	class DeleteButtonListener implements View.OnClickListener
	{
		public void onClick(View button) 
		{
			deleteDigit();
		}
	}


	class ClearButtonListener implements View.OnClickListener
	{
		public void onClick(View button) 
		{
			resetPasscodeFields();
		}
	}

	/**
	 * Accepts exactly one character that parses to 0 through 9 and returns null so deletions pass
	 * unchanged. Anything else becomes an empty string: "7" passes, while "a" or a pasted "12" is
	 * dropped.
	 */
	class DigitFilter implements InputFilter
	{
		public CharSequence filter(CharSequence source, int start, int end, 
				Spanned dest, int dstart, int dend) 
		{
			// Don't allow for paste which will cause multiple characters.
			if(source.length() > 1)
				return "";
			
			// If the source String is empty, allow the deletion.
			if(source.length() == 0)
				return null;

			try
			{
				int digit = Integer.parseInt(source.toString());
				if(digit >= 0 && digit <= 9)
					return String.valueOf(digit);
				else
					return "";
			}
			catch(NumberFormatException nfe)
			{
			}

			return "";
		}
	}
	
	/**
	 * Moves focus back one field and clears the field it lands on. For example, with focus in
	 * field 3, field 2 is emptied and focused and field 3 keeps its text; in field 1 nothing
	 * happens.
	 */
	private void deleteDigit()
	{
		if(passcode1.isFocused())
		{
		}
		else if(passcode2.isFocused())
		{
			passcode1.requestFocus();
			passcode1.setText("");
		}
		else if(passcode3.isFocused())
		{
			passcode2.requestFocus();
			passcode2.setText("");
		}
		else if(passcode4.isFocused())
		{
			passcode3.requestFocus();
			passcode3.setText("");
		}
	}
	
	protected void showWrongPassword()
	{
		Toast t = Toast.makeText(this, "Password Wrong!", Toast.LENGTH_SHORT);
		t.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 30);
		t.show();

		passcode1.setText("");
		passcode2.setText("");
		passcode3.setText("");
		passcode4.setText("");
		passcode1.requestFocus();
	}
	
	private void resetPasscodeFields()
	{
		passcode1.setText("");
		passcode2.setText("");
		passcode3.setText("");
		passcode4.setText("");
		
		// Move focus back to passcode field 1.
		Runnable moveFocusToPasscode1 = new Runnable() {
			public void run() {
				passcode1.requestFocus();
		}};

		// Focus is requested 200 ms later rather than at once, so it runs after the current touch
		// has been handled and ends in field 1 even when another field was touched.
		passcode1.postDelayed(moveFocusToPasscode1, 200);
	    
	}
	class PasscodeTouchListener implements View.OnTouchListener
	{
		public boolean onTouch(View view, MotionEvent event) 
		{
			// performClick reports a click for the touch, and returning false lets the field's
			// normal touch handling continue.
			view.performClick();
			resetPasscodeFields();
			return false;
		}
	}
	
	/**
	 * The four focus listeners differ only in which field's window token they pass; each hides the
	 * soft keyboard when its field gains focus.
	 */
	class HideKeyboardOnPasscode2Focus implements View.OnFocusChangeListener
	{

		public void onFocusChange(View view, boolean hasFocus) 
		{
			if(hasFocus)
			{
				InputMethodManager imm = (InputMethodManager)getSystemService(
					      Main_Lock.this.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(passcode2.getWindowToken(), 0);
			}
		}
	}
	class HideKeyboardOnPasscode3Focus implements View.OnFocusChangeListener
	{

		public void onFocusChange(View view, boolean hasFocus) 
		{
			if(hasFocus)
			{
				InputMethodManager imm = (InputMethodManager)getSystemService(
					      Main_Lock.this.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(passcode3.getWindowToken(), 0);
			}
		}
	}
	class HideKeyboardOnPasscode4Focus implements View.OnFocusChangeListener
	{

		public void onFocusChange(View view, boolean hasFocus) 
		{
			if(hasFocus)
			{
				InputMethodManager imm = (InputMethodManager)getSystemService(
					      Main_Lock.this.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(passcode4.getWindowToken(), 0);
			}
		}
	}
	class HideKeyboardOnPasscode1Focus implements View.OnFocusChangeListener
	{

		public void onFocusChange(View view, boolean hasFocus) 
		{
			if(hasFocus)
			{
				InputMethodManager imm = (InputMethodManager)getSystemService(
					      Main_Lock.this.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(passcode1.getWindowToken(), 0);
			}
		}
	}
	@Override
	public void onBackPressed() {
		// With ads enabled, Back opens Ads_FirstActivity before this screen closes; otherwise it
		// only closes.
		if(AppConfig.adsEnabled){
			startActivity(new Intent(this,Ads_FirstActivity.class));
			finish();
		}
		else{
		finish();
		}
	}

}
