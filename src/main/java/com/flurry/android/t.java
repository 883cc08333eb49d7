/*
 * A vertical layout that shows one header view, then a list of hook views that can be hidden or
 * shown. a(Context) builds the hook views and makes the catalog activity their click listener.
 * rebuild redraws the whole layout from the stored views and the showHooks flag. a() toggles
 * visibility, a(List) swaps in new views while keeping the current visibility, and b() returns the
 * stored list itself rather than a copy.
 */
package com.flurry.android;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

final class t extends LinearLayout
{
	
	/**
	 * The same list object b() hands out, so changes made through it appear at the next rebuild.
	 */
	private List hookViews;
	private boolean showHooks;
	private View header;
	private CatalogActivity catalog;

	public t(CatalogActivity activity, Context context)
	{
		super(context);
		hookViews = new ArrayList();
		showHooks = true;
		catalog = activity;
		// Vertical and top-aligned: the header first, then the hook views while showHooks is true.
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.TOP);
		header = new m(activity, context);
		header.setId(10002);
		header.setOnClickListener(activity);
		// The initial hook views are built and stored here, and they are shown because showHooks
		// starts true.
		rebuild(a(context), showHooks);
	}

	final List a(Context context)
	{
		List list = new ArrayList();
		// Exactly three labels: hook0, hook1, hook2.
		for(int i = 0; i < 3; i++)
			list.add("hook" + i);

		s catalogPlacement;
		// The placement value stays null when catalog.f or its b is null.
		if(catalog.f == null)
			catalogPlacement = null;
		else
			catalogPlacement = catalog.f.b;
		Long placementValue;
		if(catalogPlacement != null)
			placementValue = Long.valueOf(catalogPlacement.a);
		else
			placementValue = null;
		List hookViewList = catalog.e.a(context, list, placementValue, 1, true);
		// Each element is cast to v, so any other type in the returned list throws
		// ClassCastException.
		for (Object element : hookViewList)
        {
            v hookView = (v) element;
            hookView.setOnClickListener(catalog);
        }

		return hookViewList;
	}

	final void a()
	{
		showHooks = !showHooks;
		// Passing null keeps the stored views, so only their visibility changes.
		rebuild(null, showHooks);
	}

	final void a(List list)
	{
		rebuild(list, showHooks);
	}

	private void rebuild(List list, boolean withHooks)
	{
		// Clearing first keeps the header from being added twice; one params object (full width,
		// wrap height) is shared by every child.
		removeAllViews();
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutparams.setMargins(0, 0, 0, 0);
		addView(header, layoutparams);
		// Null keeps hookViews; otherwise its contents are replaced.
		if(list != null)
		{
			hookViews.clear();
			hookViews.addAll(list);
		}
		if(withHooks) {
            for (Object element : hookViews) {
                v hookView = (v) element;
                addView(hookView, layoutparams);
                // Runs for each hook view every time the views are shown, so each toggle back to
                // visible repeats it.
                hookView.a().a(new j((byte) 3, CatalogActivity.access$1300(catalog)));
            }
        }
		refreshDrawableState();
	}

	final List b()
	{
		return hookViews;
	}
}
