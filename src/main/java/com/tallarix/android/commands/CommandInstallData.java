/*
 * Runs the install script against the database file. setVisionDbActivity supplies the screen whose
 * assets and helper give the script and the file name; execute then reads the script whole, splits
 * it and runs each statement.
 */
package com.tallarix.android.commands;

import android.database.sqlite.SQLiteDatabase;

import com.garritia.android.core.activities.VisionDbActivity;
import com.garritia.android.db.VisionDbHelperImpl;
import com.garritia.library.util.ControlUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Installs the app's data into a freshly copied database: the statements of the asset install.sql,
 * separated by ';'.
 */
public class CommandInstallData
{
	/**
	 * Must be set before execute, which reads the assets and the file name through it.
	 */
	private VisionDbActivity visionDbActivity;
	//--------------------------------------------------------------------------
	public void setVisionDbActivity(final VisionDbActivity visionDbActivity)
	{
		this.visionDbActivity = visionDbActivity;
	}
	//--------------------------------------------------------------------------
	public void execute(final Object parameter) throws IOException
	{
		final ByteArrayOutputStream script = new ByteArrayOutputStream();
		final InputStream inputStream = visionDbActivity.getAssets().open("install.sql");
		try
		{
			ControlUtil.copy(inputStream, script);
		}
		finally
		{
			inputStream.close();
		}
		final String fileName = new VisionDbHelperImpl(visionDbActivity).getFileName();
		final SQLiteDatabase database = SQLiteDatabase.openDatabase(fileName, null, SQLiteDatabase.OPEN_READWRITE);
		try
		{
			// Empty pieces are skipped, such as the whitespace after the final ';': "A;\nB;\n"
			// runs "A" and "\nB" only.
			for (final String statement : script.toString("UTF-8").split(";"))
			{
				if (statement.trim().length() > 0)
				{
					database.execSQL(statement);
				}
			}
		}
		finally
		{
			// Closed in finally, so a failing statement still releases the database; the
			// statements before it stay applied.
			database.close();
		}
	}
}
