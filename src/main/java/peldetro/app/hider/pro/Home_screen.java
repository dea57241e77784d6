/*
 * Shows a launcher-like screen whose call and browse buttons start the dialer and browser packages
 * through their launch intents, while allApps opens All_App_Drawer. The instance is kept in a
 * static field so Main_Lock can finish it later, and Back does nothing here.
 */
package peldetro.app.hider.pro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.io.File;

@SuppressLint("WrongConstant")
public class Home_screen extends Activity {

	public static Activity homeActivity;
	File dialerDir, chromeDir;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_screen);
		homeActivity=this;
		Button call=(Button)findViewById(R.id.button);
		Button explore=(Button)findViewById(R.id.button2);

		String folder="data/data/";
		String dialer="com.android.dialer";
		String chrome="com.android.chrome";
		dialerDir=new File(folder+dialer);
		chromeDir=new File(folder+chrome);

		// Both buttons are hidden when either package's data directory under data/data is missing
		// or is not a directory, so neither launch handler is offered for an absent package.
		if(!dialerDir.exists() || !dialerDir.isDirectory() || !chromeDir.exists() || !chromeDir.isDirectory())
		{
			call.setVisibility(View.GONE);
			explore.setVisibility(View.GONE);
		}

	}
	
	public void phoneCall(View v)
	{
		Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.android.dialer");
		startActivity(launchIntent);
	}
	
	public void allApps(View v)
	{
		Intent apps=new Intent(this, All_App_Drawer.class);
		startActivity(apps);
	}

	public void interNet(View v){
		Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.android.chrome");
		startActivity(launchIntent);
	}
	
	@Override
	public void onBackPressed() 
	{
      // Back is ignored on this screen.
	}
}
