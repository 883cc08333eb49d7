package com.flurry.android;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

final class t extends LinearLayout
{
	
	private List b;
	private boolean c;
	private View a;
	private CatalogActivity d;

	public t(CatalogActivity activity, Context context)
	{
		super(context);
		b = new ArrayList();
		c = true;
		d = activity;
		// Vertical and top-aligned: view a first, then the hook views while c is true.
		setOrientation(1);
		setGravity(48);
		a = new m(activity, context);
		a.setId(10002);
		a.setOnClickListener(activity);
		a(a(context), c);
	}

	final List a(Context context)
	{
		List list = new ArrayList();
		// Requests hooks "hook0" to "hook2".
		for(int i = 0; i < 3; i++)
			list.add("hook" + i);

		s catalogplacement;
		// The placement value stays null when d.f or its b is null.
		if(d.f == null)
			catalogplacement = null;
		else
			catalogplacement = d.f.b;
		Long placementValue;
		if(catalogplacement != null)
			placementValue = Long.valueOf(catalogplacement.a);
		else
			placementValue = null;
		List hookViewList = d.e.a(context, list, placementValue, 1, true);
		for (Object element : hookViewList)
        {
            v hookview = (v) element;
            hookview.setOnClickListener(d);
        }

		return hookViewList;
	}

	final void a()
	{
		// Toggles showing the hooks; passing null keeps the stored list.
		c = !c;
		a(null, c);
	}

	final void a(List list)
	{
		a(list, c);
	}

	private void a(List list, boolean flag)
	{
		// Children are rebuilt from scratch so no view is added twice.
		removeAllViews();
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-1, -2);
		layoutparams.setMargins(0, 0, 0, 0);
		addView(a, layoutparams);
		// Null keeps b; otherwise the contents of b are replaced.
		if(list != null)
		{
			b.clear();
			b.addAll(list);
		}
		if(flag) {
            for (Object element : b) {
                v hookView = (v) element;
                addView(hookView, layoutparams);
                hookView.a().a(new j((byte) 3, CatalogActivity.access$1300(d)));
            }
        }
		refreshDrawableState();
	}

	final List b()
	{
		// Returns the live list, not a copy.
		return b;
	}
}
