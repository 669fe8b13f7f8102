/*
 * Screen started by a filter button; it shows the shared document layout and adds no menu actions.
 */
package com.tallarix.android;

import android.os.Bundle;

import com.tallarix.android.view.R;
import com.garritia.android.core.activities.VisionActivity;

/**
 * The screen a filter button opens, with the filter's id in its extras.
 */
public class ActivityFilter extends VisionActivity
{
	//--------------------------------------------------------------------------
	@Override
	public void addMenuActions()
	{
	}
	//--------------------------------------------------------------------------
	@Override
	public void onVisionCreate(final Bundle savedInstanceState)
	{
		// Same layout as ActivityDocument.
		setVisionContentView(R.layout.layout_document);
	}
}
