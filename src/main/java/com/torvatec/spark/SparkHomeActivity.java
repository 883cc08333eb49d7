package com.torvatec.spark;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;

import com.torvatec.android.library.activity.DiotaUnityPlayerActivity;
import com.torvatec.android.library.thirdparty.admob.Admob;

/**
 * Home activity of Spark Android, with the methods called from Unity
 */
public class SparkHomeActivity extends DiotaUnityPlayerActivity {
   
    /**
     * Set in onCreate. vibrate and stopVibration need onCreate to have run first.
     */
    private Vibrator mVib;
    
    // Current activity reference
    public static SparkHomeActivity mCurrentSparkHomeActivity = null;
    private static final int REQUEST_SPARK_ANDROID = 110;
    
    public static final String FROM_UNITY = "from_unity";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Static handle for calls coming from Unity. It always points at the most recently created
		// instance.
		mCurrentSparkHomeActivity =  this;
		mVib = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

   
    }
    /**
     *  Start the vibration for Unity
     */
    
	public void vibrate()
	{
		// Off 10 ms, then on 10 ms. Repeat index 0 loops the whole pattern until stopVibration
		// cancels it.
		long [] pattern = {10L, 10L};
		
		
        mVib.vibrate(pattern, 0);
	}
	
	/**
	 *  Stop the vibration
	 */
	
	public void stopVibration()
	{
		mVib.cancel();
	}
	
	/**
	 *  Used for the Unity call. 
	 */
    
	public void createBannerSpark() {
	    postCreateBanner(Admob.BANNER, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
	}
	
	/**
	 *  Used for the Unity call. 
	 */
	public void showBannerSpark() {
		 postShowBanner();
	}
	
	/**
	 *  Used for the Unity call. 
	 */
	public void hideBannerSpark() {
	    postHideBanner();
	}
	
	/**
	 *  Start the In App Dialog for Spark Android
	 *  Used for the Unity call.
	 */
	public void startInAppDialogSpark(String item_id) {
		Log.i("DEBUG","startInAppDialogSpark");
		startInAppDialog(item_id);
	}
	
	/**
	 *  Activate or deactivate the Admob Ad
	 *  
	 * @param activate 0 = deactivate, any other value = activate
	 */
	
	public void activateAd(int activate)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor =prefs.edit();
		
		// Only 0 disables ads. Any other value, negatives included, enables them.
		if(activate == 0){
			editor.putBoolean("PREF_ACTIVATE_AD", false);
		}
		else{
			editor.putBoolean("PREF_ACTIVATE_AD", true);
		}
		
		editor.commit();
	}
	
	/**
	 *  Start the Spark Android Activity
	 *  
	 */
	
	public void startSparkAndroid()
	{
		
		Intent i = new Intent(this, spark.class);
	    // The result comes back through onActivityResult, which shows the banner again.
	    startActivityForResult(i, REQUEST_SPARK_ANDROID);
		
	}
	
	/**
	 *  Used for the Unity call. 
	 *  
	 *  Track an event
	 */
	
	public void trackEventSpark(String category, String action, String label, int value) {
		trackEvent(category, action, label, value);
	}
	
	
	@Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every request code, not only REQUEST_SPARK_ANDROID.
		showBannerSpark();		
	    super.onActivityResult(requestCode, resultCode, data);	
	    
	  }

}
