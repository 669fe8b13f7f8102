/*
 * Holds the fixed folder of the database file; the example run deletes its old file from there.
 */
package com.garritia.android.db;

import android.os.Environment;

public class ConstDb
{
	/**
	 * The app's database folder under the platform's data folder (/data on a phone, ANDROID_DATA).
	 */
	public static final String DB_PATH = Environment.getDataDirectory().getPath() + "/data/com.garritia.vipcallseng/databases/";
}
