/*
 * A settings-list entry that inflates R.layout.ad and, when PREF_ACTIVATE_AD is true (the
 * default), loads an ad into its AdView. Each constructor sets the layout before reading the flag.
 */
package com.torvatec.spark.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.torvatec.spark.R;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class AdPreference extends Preference
{
	private boolean useAds = true;
	
	public AdPreference(
			Context context
		) {
		super(context);
		setLayoutResource(R.layout.ad);
		initAdPreference(context);
	}
	
	public AdPreference(
			Context context, 
			AttributeSet attrs
		) {
		super(context, attrs);
		setLayoutResource(R.layout.ad);
		initAdPreference(context);
	}
	
	public AdPreference(
			Context context, 
			AttributeSet attrs, 
			int defStyle
		) {
		super(context, attrs, defStyle);
		setLayoutResource(R.layout.ad);
		initAdPreference(context);
	}
	
	private void initAdPreference(
			Context context
		) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Read once per instance, so later changes to the preference affect only newly created
		// entries.
		useAds = prefs.getBoolean("PREF_ACTIVATE_AD", true);
    }

	@Override public View getView(
			View convertView, 
			ViewGroup parent
		) {
		
		View layout = super.getView(convertView, parent);
		
		if ( useAds )
		{
	        // Runs every time getView is called, including for recycled views, so each call sends
	        // a new ad request.
	        AdView adView = layout.findViewById(R.id.ad);
			AdRequest adRequest = new AdRequest();
			adView.loadAd(adRequest);
		}

        return layout;
    }
}
