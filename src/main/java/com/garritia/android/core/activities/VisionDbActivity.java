/*
 * Keeps one database helper per screen, created in onCreate and returned by getDbHelper in place
 * of the base class's fresh call.
 */
package com.garritia.android.core.activities;

import android.os.Bundle;

import com.tallarix.android.db.VisionDbHelper;
import com.garritia.android.db.VisionDbHelperImpl;

/**
 * A screen that owns the app's database: it opens it once, before the screen is built (on a fresh
 * install that also copies it and runs the install script with this screen), and keeps that helper.
 */
public abstract class VisionDbActivity extends VisionActivity
{
	private VisionDbHelper dbHelper;
	//--------------------------------------------------------------------------
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		// Opened before super.onCreate, because that runs onVisionCreate, which may already call
		// getDbHelper.
		dbHelper = VisionDbHelperImpl.init(this);
		super.onCreate(savedInstanceState);
	}
	//--------------------------------------------------------------------------
	@Override
	public VisionDbHelper getDbHelper()
	{
		return dbHelper;
	}
}
