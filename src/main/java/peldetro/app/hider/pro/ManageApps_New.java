/*
 * Lists each launchable installed package except this app in a grid, with a checkbox, label,
 * version, APK size and icon, and saves the checked packages' names to the private file
 * "apps.shiv". onCreate loads the package list on a background thread and sets the adapter when
 * loading ends. The boolean array checkedStates, indexed like installedApps, is the only record of
 * which boxes are checked. CheckedChangeListener writes it, while getView and onClick read it.
 * After a save the selection is cleared and the list is rebuilt, and icons stay in a static map so
 * scrolling reuses them.
 */
package peldetro.app.hider.pro;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BaseCompatActivity;

@SuppressLint("WrongConstant")
public class ManageApps_New extends BaseCompatActivity {
	private GridView allApps;
	/**
	 * Static list shared by the background loader, the adapter and the save handler; it is
	 * replaced on each onCreate, and its order, sorted by display name, defines the indices of
	 * checkedStates.
	 */
	private static ArrayList<ApplicationInfo> installedApps;
	private static ArrayList<ApplicationInfo> selectedApps;
	private static ProgressDialog progressDialog;
	private static PackageManager packageManager;
	private static ApplicationInfo currentAppInfo;
	private static PackageInfo currentPackageInfo;
	
	private CompoundButton.OnCheckedChangeListener checkChangeListener = new CheckedChangeListener();
	
	/**
	 * One flag per entry of installedApps at the same index; created in onPostExecute and carried
	 * across recreation through the saved-state bundle.
	 */
	private boolean[] checkedStates = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {   
		super.onCreate(savedInstanceState);
	
		initIconCache();
		setContentView(R.layout.application_manager_new);
		
		allApps =(GridView)findViewById(R.id.gridview);
		allApps.setBackgroundResource(R.drawable.griditem);
		installedApps = new ArrayList<ApplicationInfo> ();
		selectedApps = new ArrayList<ApplicationInfo> ();
		
		packageManager = getPackageManager();
		
		registerForContextMenu(allApps);
		

		new AsyncTask<String[], Integer, Long>() {
			
			@Override
			protected void onPreExecute() {
				disablePermanentMenuKey ();
			}
			@Override
			protected Long doInBackground(String[]... params) {

				  // Fills installedApps off the main thread; the adapter is created only after
				  // this returns, in onPostExecute.
				  loadInstalledApps();
				
				return null;
			}
			@Override
			protected void onPostExecute(Long result) { 
				
					allApps.setAdapter(new AppListAdapter());
					
				
				if(savedInstanceState != null) 
				{
				  checkedStates = savedInstanceState.getBooleanArray("mylist:star_states");
				}
				// Restored flags are reused only when their count matches the newly loaded list;
				// e.g. if an app was installed since saving, the lengths differ and all boxes
				// start unchecked.
				if(checkedStates == null || checkedStates.length != installedApps.size())
				{
					checkedStates = new boolean[installedApps.size()];
				}
				
				if(installedApps.size() > 40)
				{
					allApps.setFastScrollEnabled(true);
				}
				else
				{
					allApps.setFastScrollEnabled(false);
				}
			 } 
		  }.execute(new String[][]{});
	}
	
	/**
	 * Uses reflection to set the platform's private sHasPermanentMenuKey flag to false on this
	 * context's ViewConfiguration. If the field does not exist, getDeclaredField throws and the
	 * exception is only logged.
	 */
	private void disablePermanentMenuKey() {
        try {
            final ViewConfiguration cfg = ViewConfiguration.get(this);
            final Field flagHasPermanentMenuKey = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (flagHasPermanentMenuKey != null) {
                flagHasPermanentMenuKey.setAccessible(true);
                flagHasPermanentMenuKey.setBoolean(cfg, false);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBooleanArray("mylist:star_states", checkedStates);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Rebuilds selectedApps from checkedStates, then writes one line per selected package with
		// a newline before each, e.g. two picks give "\npkg.a\npkg.b"; MODE_PRIVATE replaces any
		// earlier file contents.
		case R.id.backup_button_all:
			selectedApps.clear();
			for(int i=0;i<installedApps.size();i++)
			{
				if(checkedStates[i]){
					selectedApps.add(installedApps.get(i));
				}
				else if(!checkedStates[i]){
					selectedApps.remove(installedApps.get(i));
				}
			}
			if(selectedApps.size()>0 && selectedApps!=null){
				StringBuffer sb = new StringBuffer();
				
				for(int i=0;i<selectedApps.size();i++)
				{
					checkedStates[i]=true;
					sb.append("\n"+selectedApps.get(i).packageName);
				}
				
				try {
					FileOutputStream fos=openFileOutput("apps.shiv", MODE_PRIVATE);
					fos.write(sb.toString().getBytes());
					fos.close();
					Toast.makeText(getApplicationContext()," saved", Toast.LENGTH_LONG).show();
					} catch (FileNotFoundException e) {
					e.printStackTrace();
					} catch (IOException e) {
					e.printStackTrace();
					}
			
				
				// Runs even when the write failed, since both IO exceptions are only logged.
				clearSelection();
			}else{
				Toast.makeText(this, getString(R.string.noapps), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	
	
	
	class AppViewHolder {
        public ImageView icon = null;
        public TextView nameView = null;
        public CheckBox selectBox = null;
        public TextView sizeView = null;
        public TextView versionView = null;
       
        AppViewHolder(View base) {
        	nameView = (TextView) base.findViewById(R.id.app_name);
        	selectBox = (CheckBox) base.findViewById(R.id.select_icon);
        	versionView=(TextView) base.findViewById(R.id.versionlabel);
        	sizeView=(TextView)base.findViewById(R.id.installdate);
            icon = (ImageView) base.findViewById(R.id.icon);
        }
    }
	
	
	
	
	
	/**
	 * Adapter over the static installedApps; the row for a position shows that app's label,
	 * shortened version, APK file size and cached icon.
	 */
	class AppListAdapter extends ArrayAdapter<ApplicationInfo> {
		private String versionLabel;
	
		private AppListAdapter() {
		      super(ManageApps_New.this,R.layout.app_manage_items, installedApps);
		}  
		  
	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	    	ApplicationInfo applicationInfo = installedApps.get(position);
	    	
	    	String appName = applicationInfo.loadLabel(packageManager).toString();
	    	
	    	try {
				// Package info is read again to get the current source directory; if the package
				// has gone, the listed ApplicationInfo is used instead.
				currentAppInfo = packageManager.getApplicationInfo(installedApps.get(position).packageName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				currentAppInfo = applicationInfo;
			}
	    	File f = new File(currentAppInfo.sourceDir);
	    	String formattedSize = formatFileSize(f.length());
	    	
	    	AppViewHolder viewHolder;
	    	View row=convertView;
	    	// Rows are inflated once and then reused, and the holder stored in the tag saves
	    	// repeated view lookups.
	    	if(row==null) {
	    		final LayoutInflater inflater=getLayoutInflater();
	    	    
	    	    row=inflater.inflate(R.layout.app_manage_items, null);
	    	    viewHolder = new AppViewHolder(row);
	    	    row.setTag(viewHolder);
	    	   
	    	} else {
	    		  viewHolder = (AppViewHolder) row.getTag();
	    		
	    	}
	    	try {
	    		currentPackageInfo=packageManager.getPackageInfo(applicationInfo.packageName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				currentPackageInfo = new PackageInfo();
			}
	    	
	    	
	    	// Version shortening keeps the first character of the third part, e.g. "1.2.34" gives
	    	// "1.2.3". An empty third part, as in "1.2..5", gives "1.2". With fewer than three
	    	// parts, such as "1.2" or "", indexing throws, the exception is logged and the label
	    	// stays the full version string.
	    	String version = currentPackageInfo.versionName == null ? "" : currentPackageInfo.versionName;
	    	versionLabel = version;
	    	try {
	    		String[] separated = version.split("\\.");
	    		String versionone = separated[0];
	    		String versiontwo = separated[1];
	    		String versionthree = separated[2];
	    		if(!versionthree.isEmpty()) {
	    			versionLabel =  versionone+"."+versiontwo+"." +versionthree.substring(0, 1);
	    		} else {
	    			versionLabel =  versionone+"."+versiontwo;
	    		}
	    	
	    	} catch(IndexOutOfBoundsException occurred) {
	    		occurred.printStackTrace();	
	    	}
	    	// The listener is detached before setChecked so that restoring a recycled row's box
	    	// does not write its old state into checkedStates through the listener.
	    	viewHolder.selectBox.setOnCheckedChangeListener(null);
	    	viewHolder.selectBox.setChecked(checkedStates[position]);
	    	viewHolder.selectBox.setOnCheckedChangeListener(checkChangeListener);   	
	    	
	    	
	    	
	        viewHolder.nameView.setText(appName);
	        viewHolder.versionView.setText(getString(R.string.version)+" "+versionLabel);
	        viewHolder.sizeView.setText(formattedSize);
	        viewHolder.icon.setImageDrawable(loadIcon(applicationInfo.packageName));
	        
	        return(row);
	    }
	}
	
	/**
	 * Unchecks every flag and empties selectedApps, then reloads the list and sets a fresh
	 * adapter.
	 */
	private void clearSelection()
	{
		for (int i = 0; i < installedApps.size(); i++) {
			
			checkedStates[i]=false;
			selectedApps.remove(installedApps.get(i));
		}
		reloadApps();
	}
	
	
	public void reloadApps()
	{
		installedApps.clear();
		loadInstalledApps();
		allApps.setAdapter(new AppListAdapter());
	}
	
private void loadInstalledApps() {
	   // Only packages with a launch intent are kept; this app's own package is added and then
	   // removed at once, so it never stays in the list. The result is sorted by the label the
	   // package manager reports.
	   for (ApplicationInfo applicationInfo : packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES)) {
		   	
		   if((packageManager.getLaunchIntentForPackage(applicationInfo.packageName) != null))
		   {
	            installedApps.add(applicationInfo);
	            if (applicationInfo.packageName.equals("peldetro.app.hider.pro")) {
	            	installedApps.remove(applicationInfo);
			   }
		   }
	      
	   }
	   Collections.sort(installedApps, new ApplicationInfo.DisplayNameComparator(packageManager));
	}
	class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
		{
			// The grid maps the checkbox back to its row position; INVALID_POSITION, returned for
			// a view not currently in the grid, is ignored.
			int position = allApps.getPositionForView(buttonView);
			if(position != ListView.INVALID_POSITION)
				checkedStates[position] = isChecked;
		}
	}
	

	   /**
	    * Picks the largest unit whose power of 1024 the size strictly exceeds, e.g. 1536 gives
	    * "1.5 KB" and 5000000 gives "4.8 MB". Sizes up to 1024, including exactly 1024, come back
	    * as the bare number without a unit.
	    */
	   public String formatFileSize(long size) 
	   {
	       	String[] sizeTypes = {"B","KB","MB","GB","TB","PB","EB"};
	       	for (int i = sizeTypes.length - 1; i > 0; i--) 
	       	{
	           if (size > Math.pow(1024, i)) 
	           {
	               return String.format("%3.1f %s", size / Math.pow(1024, i), sizeTypes[i]);
	           }
	       	}
	       	return Long.toString(size);
	   } 
		  
		private void initIconCache() 
		{
	        // A new empty map is created on each onCreate, so icons cached by an earlier instance
	        // are dropped.
	        IconCache.icons = new ConcurrentHashMap<String, Drawable>();
		}
	    
	    public Drawable getCachedIcon(String packageName)
	    {
	    	if(IconCache.icons.containsKey(packageName))
	    		return IconCache.icons.get(packageName);
	    	return null;
	    }
	    
	    /**
	     * Returns the cached icon, or loads and caches it. For a package that cannot be found, the
	     * app's own fallback drawable is returned but not cached, so the lookup is tried again on
	     * the next call.
	     */
	    public Drawable loadIcon(String packageName)
	    {
	    	// Get form cache first.
	    	Drawable icon = getCachedIcon(packageName);
	    	if(icon != null)
	    		return icon;
	    	
	    	try
	    	{
	    		icon = packageManager.getApplicationIcon(packageName);
	    		IconCache.icons.put(packageName, icon);
	    	}
	    	catch(PackageManager.NameNotFoundException nnfe)
	    	{
	    		icon = getResources().getDrawable(R.drawable.app_icon);
	    	}
	    	return icon;
	    }
	    
	  

	    public static class IconCache
	    {
	    	private static ConcurrentHashMap<String, Drawable> icons;
	    }


	@Override
	public void onBackPressed() {
		finish();
	}
	
}
