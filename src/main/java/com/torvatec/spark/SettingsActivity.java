package com.torvatec.spark;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import com.torvatec.spark.preferences.EmissionPreference;
import com.torvatec.spark.preferences.ParticuleSizePreference;
import com.torvatec.spark.preferences.SegmentPreference;
import com.torvatec.spark.preferences.WidthPreference;

/**
 * With this class, it is possible to activate or not the vibrator for Spark android.
 * 
 * Some default values are placed on sparks Android and you can restore them from the menu.
 */
public class SettingsActivity extends PreferenceActivity {
	
	//Used to find the menu option for restoring defaults 
	private static final int MENU_RESTORE_DEFAULTS = Menu.FIRST;
 
	// Constants used as keys in the the shared preference file.
	public static final String VIBRATE_IS_ON = "pref_vibrate_is_on";
	
	/**
	 * Keys for the spark settings. Which of them stay on screen depends on sFromWho in onCreate.
	 */
	public static final String SEGMENTS = "pref_spark_segments";
	public static final String FADE = "pref_spark_fade";
	public static final String WIDTH = "pref_spark_width";
	public static final String COLOR = "pref_color";
	public static final String EMISSION = "pref_spark_emission";
	public static final String PARTICLE_SIZE = "pref_spark_particle_size";
	
	/**
	 * Static, so it outlives this activity. A launch whose intent has no extras keeps the value
	 * from the last launch that set it.
	 */
	public static int sFromWho = 0;
	
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The full screen is loaded first, and onCreate then removes the entries that don't apply
		// to the caller.
		addPreferencesFromResource(R.xml.settings);
		
		//Get the intent for switching between the fields section and vibrator section of app 
		
		 if (getIntent().getExtras() != null) {
            // The current value is the fallback, so an intent with extras but no FROM_UNITY key
            // leaves sFromWho unchanged.
            sFromWho = getIntent().getIntExtra(SparkHomeActivity.FROM_UNITY, sFromWho);
         }
		 			
    	PreferenceCategory eclair = (PreferenceCategory) getPreferenceScreen().findPreference("eclair_category");
    	
		// 0 keeps the vibrator category plus width and segments and hides emission and particle
		// size. Any other value hides the vibrator category, width and segments instead.
		if(sFromWho == 0){
			
			EmissionPreference emissionType = (EmissionPreference) eclair.findPreference(EMISSION);
			eclair.removePreference(emissionType);
			ParticuleSizePreference particuleSizeType = (ParticuleSizePreference) eclair.findPreference(PARTICLE_SIZE);
			eclair.removePreference(particuleSizeType);
		
		
		}
		else
		{
			PreferenceCategory vibrator = (PreferenceCategory) getPreferenceScreen().findPreference("vibrator_category");
			getPreferenceScreen().removePreference(vibrator);
			
			WidthPreference width = (WidthPreference) getPreferenceScreen().findPreference(WIDTH);		
			SegmentPreference segments = (SegmentPreference) getPreferenceScreen().findPreference(SEGMENTS);
			eclair.removePreference(width);

			eclair.removePreference(segments);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		//Clear menu items completely
		menu.clear();
		
		//Add restore defaults option
		if(sFromWho == 0)
			menu.add(Menu.NONE, MENU_RESTORE_DEFAULTS, Menu.NONE, R.string.restore_default);
	    
		// Returning false keeps the menu from showing, so restoring defaults is only reachable
		// when sFromWho is 0.
		return sFromWho == 0;
	}
		
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case MENU_RESTORE_DEFAULTS:
			{
				restoreDefaultPreferences();
				break;
			}
			default:
			{
				result = false;
				break;
			}
		}
		return result;
	}
	
    // Restores the default preference values
    private void restoreDefaultPreferences() {
    	// This wipes every key in the default shared preferences, not only the ones on this
    	// screen, except "PREF_ACTIVATE_AD", written by SparkHomeActivity, which is kept.
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    	boolean activateAd = prefs.getBoolean("PREF_ACTIVATE_AD", true);
    	prefs.edit().clear().putBoolean("PREF_ACTIVATE_AD", activateAd).commit();
		// Dropping the current screen makes the reload below start a fresh one, so the cleared
		// values show as defaults and preferences are not added twice.
		setPreferenceScreen(null);
    	
    	addPreferencesFromResource(R.xml.settings);
		PreferenceCategory eclair = (PreferenceCategory) getPreferenceScreen().findPreference("eclair_category");
		eclair.removePreference(eclair.findPreference(EMISSION));
		eclair.removePreference(eclair.findPreference(PARTICLE_SIZE));
    }

		
	//////////////////////////////////////////////////////////////
	// Methods below convert preference string values
	//////////////////////////////////////////////////////////////
	
	public static int convertContentClass(String contentValue) {
		return Integer.parseInt(contentValue);
	}

	public static int convertResubmissionMode(String resubmitValue) {
		return 0;
	}
	
	public static int convertCreationMode(String creationValue) {
		return 0;
	}
	
	public static int convertPriorityId(String priorityValue) {
		return 0;
	}
	
	public static int convertExpiryTime(String expiryValue) {
		return Integer.parseInt(expiryValue);
	}
	
	public static long convertMaxMmsSize(String fileSize) {
		return Long.parseLong(fileSize);
	}

}
