/*
 * The same screen with the phantom icon replaced by noghost. Tapping phantom here returns to
 * spark, and every other click goes to spark's handling.
 */
package com.torvatec.spark;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class sparkhide extends spark {

	@Override public void onCreate(
			Bundle savedInstanceState
        ) {

		super.onCreate(savedInstanceState);
		
		ImageView phantomButton = findViewById(R.id.phantom);
		phantomButton.setOnClickListener(this);
		
		//Change the image from ghost to no ghost
		phantomButton.setImageResource(R.drawable.noghost);

	}
	

	public void onClick(View v)
	{
		switch (v.getId())
		{
	      
			case R.id.phantom:
			{
				startActivity(new Intent(this, spark.class));
				this.finish();
				return;
			}
		}
		
		// Settings clicks reach spark.onClick; phantom clicks have already returned above.
		super.onClick(v);
	}
	
}
