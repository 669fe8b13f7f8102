/*
 * Reads the document names of one type from the local SQLite database into the shared session
 * list, optionally keeping only the favorites.
 */
package com.tallarix.android.db;

import android.database.Cursor;

import com.tallarix.pda.appbeans.PdaDocumentAppSessionBean;
import com.tallarix.pda.entity.PdaDocument;

import java.util.List;

public class CommandDbDocumentList
{
	/**
	 * Reads the documents of the type (only its favorites when favorites is true) into the
	 * session's list and returns that list.
	 */
	public static List<PdaDocument> getListDocument(final VisionDbHelper dbHelper, final PdaDocumentAppSessionBean session, final Long dtid, final boolean favorites)
	{
		final List<PdaDocument> listDocument = session.getListDocument();
		// The favorites condition is appended only when it is asked for, and rows come back in id
		// order, so the list keeps the database order.
		final String sql = "SELECT name FROM document WHERE dtid = ?" + (favorites ? " AND favorite = 1" : "") + " ORDER BY id";
		// The type id is bound as a query argument rather than pasted into the SQL.
		final Cursor cursor = dbHelper.getSQLiteDatabase().rawQuery(sql, new String[] { String.valueOf(dtid) });
		try
		{
			while (cursor.moveToNext())
			{
				// Rows are appended to whatever the session list already holds, so two calls
				// without initLists(false) between them list each document twice.
				listDocument.add(new PdaDocument(cursor.getString(0)));
			}
		}
		finally
		{
			cursor.close();
		}
		return listDocument;
	}
}
