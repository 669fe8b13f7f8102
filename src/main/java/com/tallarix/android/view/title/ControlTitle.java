/*
 * Title helpers that find the screen's ActionBar view by id and set its title, doing nothing on
 * screens that have none.
 */
package com.tallarix.android.view.title;

import com.markupartist.android.widget.ActionBar;
import com.tallarix.android.core.ActivityVisionCommonCore;
import com.tallarix.android.view.R;

/**
 * The screens' title lives in their action bar, R.id.ActionBarTitle.
 */
public class ControlTitle
{
	public static void setTextTitle(final ActivityVisionCommonCore activity, final String title)
	{
		final ActionBar actionBar = getActionBar(activity);
		if (actionBar != null)
		{
			actionBar.setTitle(title);
		}
	}
	//--------------------------------------------------------------------------
	public static boolean useActionBar()
	{
		return true;
	}
	//--------------------------------------------------------------------------
	/**
	 * @return null when the screen's layout has no action bar
	 */
	public static ActionBar getActionBar(final ActivityVisionCommonCore activity)
	{
		// The view with this id must be an ActionBar, or the cast throws ClassCastException.
		return (ActionBar) activity.getVisionActivity().findViewById(R.id.ActionBarTitle);
	}
}
