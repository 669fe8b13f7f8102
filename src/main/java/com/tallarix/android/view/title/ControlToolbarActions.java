/*
 * Puts a more button into a document screen's ActionBar. An anonymous ActionDrawable supplies its
 * drawable, click handler and id, and a click opens the activity's options menu.
 */
package com.tallarix.android.view.title;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.markupartist.android.widget.ActionBar;
import com.tallarix.android.interfaces.VisionActivityDocument;
import com.tallarix.android.view.R;

public class ControlToolbarActions
{
	/**
	 * Adds a "more" button to the document's action bar that opens the screen's menu.
	 */
	public static void addMoreActions(final VisionActivityDocument activityDocument)
	{
		final ActionBar actionBar = ControlTitle.getActionBar(activityDocument);
		// Screens without an ActionBar get no button and no error.
		if (actionBar != null)
		{
			actionBar.addAction(new ActionBar.ActionDrawable()
			{
				@Override
				public Drawable getDrawable()
				{
					// The drawable is looked up each time the bar asks for it, not cached.
					return activityDocument.getVisionActivity().getResources().getDrawable(R.drawable.josakcija);
				}

				@Override
				public void performAction(final View view)
				{
					activityDocument.getVisionActivity().openOptionsMenu();
				}

				@Override
				public String getId()
				{
					return "more";
				}
			});
		}
	}
}
