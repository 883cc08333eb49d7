// Stand-in for the ad SDK's catalog screen, written from t's calls: it shows a t as its content.
// e makes the hook views, f holds the catalog's placement (none here).
package com.flurry.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class CatalogActivity extends Activity implements View.OnClickListener {

	p e = new p();
	n f;
	private final String mAdSpace = "catalog";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new t(this, this));
	}

	public void onClick(View view) {
	}

	static String access$1300(CatalogActivity activity) {
		return activity.mAdSpace;
	}
}
