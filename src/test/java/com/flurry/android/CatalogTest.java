/*
 * Starts CatalogActivity, takes the first view under the content frame as a t, and checks its
 * children before and after calls to its a methods.
 */
package com.flurry.android;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

	@Test
	public void catalogShowsHeaderAndHooksThatToggleAndChange() {
		CatalogActivity catalog = Robolectric.buildActivity(CatalogActivity.class).setup().get();
		t view = (t) ((ViewGroup) catalog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(4, view.getChildCount());
		assertEquals(10002, view.getChildAt(0).getId());
		assertEquals("hook2", ((TextView) view.getChildAt(3)).getText().toString());
		assertEquals(1, ((v) view.getChildAt(1)).a().b.size());

		// Two a() calls in a row are expected to go from four children to one and then back to
		// four.
		view.a();
		assertEquals(1, view.getChildCount());
		view.a();
		assertEquals(4, view.getChildCount());

		// A one-element list built from the third entry of b() is expected to leave two children,
		// with hook2 now second.
		view.a(Collections.singletonList(view.b().get(2)));
		assertEquals(2, view.getChildCount());
		assertEquals("hook2", ((TextView) view.getChildAt(1)).getText().toString());
	}
}
