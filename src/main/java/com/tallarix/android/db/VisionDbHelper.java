/*
 * Supplies the SQLite database that CommandDbDocumentList queries, plus a backupDb call with a
 * boolean result.
 */
package com.tallarix.android.db;

import android.database.sqlite.SQLiteDatabase;

public interface VisionDbHelper
{
	boolean backupDb();

	SQLiteDatabase getSQLiteDatabase();
}
