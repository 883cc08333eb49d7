// Stand-in for the ad SDK's catalog header view.
package com.flurry.android;

import android.content.Context;
import android.widget.TextView;

final class m extends TextView {

	m(CatalogActivity activity, Context context) {
		super(context);
		setText("Catalog");
	}
}
