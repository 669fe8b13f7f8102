/*
 * Base settings screen for the VIP app whose subclasses name the activity that the title bar's
 * home icon opens; setTitleData sets the app name as title, wires that home action and adds the
 * app-wall menu entry.
 */
package com.garritia.vipcalls;

import android.app.Activity;
import android.content.Intent;

import com.markupartist.android.widget.ActionBar;
import com.tallarix.android.ActivitySettings;
import com.garritia.android.core.adds.ControlAppWallsToToolbar;
import com.garritia.vipcm.R;

public abstract class AbstractActivitySettingsVip extends ActivitySettings
{
	//--------------------------------------------------------------------------	
	protected void setTitleData()
	{
		final ActionBar actionBar = (ActionBar) findViewById(R.id.ActionBarTitle);
   	    actionBar.setTitle(getString(R.string.app_name));
   	    Intent intent = new Intent(getApplicationContext(), getActivityClass());
   	    // With CLEAR_TOP, if the target activity is already in the task, the activities above it
   	    // are finished instead of another copy being stacked on top.
   	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
   	    actionBar.setHomeAction(new ActionBar.IntentAction(this,intent, R.drawable.icon));
   	    ControlAppWallsToToolbar.addAppWallToMenu(this);
	}
	//--------------------------------------------------------------------------
	public abstract Class<? extends Activity> getActivityClass();
}
