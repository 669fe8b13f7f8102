/*
 * Styling helpers: chooseFooterSystem makes a screen's footer visible when its layout has one, and
 * formatClearFilter gives the clear-filter button its icon.
 */
package com.tallarix.android.view.control;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.tallarix.android.core.ActivityVisionCommon;
import com.tallarix.android.view.R;

public class ControlCss
{
	/**
	 * Shows the footer of a screen whose layout has one; other screens are left as they are.
	 */
	public static void chooseFooterSystem(final ActivityVisionCommon activity)
	{
		final LinearLayout footer = activity.findLinearLayout(R.id.LinearLayoutSystemFooter);
		// The null check lets screens without this view call the method without error.
		if (footer != null)
		{
			footer.setVisibility(View.VISIBLE);
		}
	}
	//--------------------------------------------------------------------------
	public static void formatClearFilter(final ImageButton buttonClear, final Activity activity)
	{
		buttonClear.setImageResource(R.drawable.ocisti);
	}
}
