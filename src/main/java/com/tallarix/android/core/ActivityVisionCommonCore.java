/*
 * The contract the controls call screens through. VisionActivity implements it by returning
 * itself, starting the screen with an Intent that carries the bundle's extras, and giving a
 * database helper.
 */
package com.tallarix.android.core;

import android.app.Activity;
import android.os.Bundle;

import com.tallarix.android.db.VisionDbHelper;

/**
 * What every framework screen offers the controls: the screen as an Activity, the start of another
 * screen, and the database helper (null when the app uses no database).
 */
public interface ActivityVisionCommonCore
{
	Activity getVisionActivity();

	void start(Activity activity, Class<? extends Activity> classActivity, Bundle bundle);

	VisionDbHelper getDbHelper();
}
