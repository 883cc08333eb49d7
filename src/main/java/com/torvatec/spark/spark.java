/*
 * Main screen holding a SparkView, a settings button and a phantom button. Settings opens
 * SettingsActivity, and phantom switches to sparkhide and closes this screen. Leaving through
 * pause or back stops any vibration the view started.
 */
package com.torvatec.spark;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvatec.android.library.activity.DiotaMainActivity;

/**
 * This activity contain a motion sparkview and a button to 
 * change settings.
 */
public class spark extends DiotaMainActivity implements View.OnClickListener {

	SparkView mView;

	@Override public void onCreate(
			Bundle savedInstanceState
        ) {
		
		// Set before super.onCreate, so the value is already there when the base class's onCreate
		// runs.
		LM_KEY = "spark";
		
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.spark);

		mView = findViewById(R.id.spark_view);
		findViewById(R.id.settings).setOnClickListener(this);
		findViewById(R.id.phantom).setOnClickListener(this);

	}
	
	protected void onPause()
	{
		mView.beSureVibrateIsOff();
		super.onPause();
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.settings:
			
				Intent i = new Intent(this, SettingsActivity.class);
				
				i.putExtra("from_unity",0);
				
				// A negative request code means no result is delivered back to this activity.
				startActivityIfNeeded(i, -1);
				
				break;
	      
			case R.id.phantom:

				startActivity(new Intent(this, sparkhide.class));
				this.finish();
				
				break;
		}
	}
	
    @Override
    public void onBackPressed() {
    	
    	mView.beSureVibrateIsOff();
    	
    	// The view's vibration is stopped before the result is set and the activity finishes.
    	setResult(RESULT_OK);
    	
    	this.finish();
    	
    }
}
