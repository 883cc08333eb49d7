package com.torvatec.android.library.thirdparty.connection;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.torvatec.android.library.R;

/**
 * More games: the publisher's list of apps in a web view.
 */
public class NelphyReferenceList extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nelph_reference_list);
		WebView webList = findViewById(R.id.web_list);
		webList.loadUrl(getString(R.string.list_nelphy_market));
	}
}
