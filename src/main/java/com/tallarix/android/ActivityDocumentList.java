/*
 * Reads the document type from its starting extras and shows its document names in a plain list.
 * For a local type it asks the database through the document session; a service type gets an empty
 * list.
 */
package com.tallarix.android;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tallarix.android.db.CommandDbDocumentList;
import com.tallarix.android.documents.ControlDocumentBundle;
import com.tallarix.android.view.R;
import com.tallarix.pda.appbeans.ControlPdaDocumentAppSession;
import com.tallarix.pda.appbeans.PdaDocumentAppSessionBean;
import com.tallarix.pda.entity.PdaDocument;
import com.garritia.android.core.activities.VisionDbActivity;
import com.garritia.library.consts.ControlObjects;

import java.util.List;

/**
 * Lists the names of the documents of the type in its extras, or of its favorites. A type served
 * by a service has no local documents.
 */
public class ActivityDocumentList extends VisionDbActivity
{
	//--------------------------------------------------------------------------
	@Override
	public void addMenuActions()
	{
	}
	//--------------------------------------------------------------------------
	@Override
	public void onVisionCreate(final Bundle savedInstanceState)
	{
		setVisionContentView(R.layout.layout_documentlist);
		// The screen must be started with extras; a null bundle fails on the next line.
		final Bundle extras = getIntent().getExtras();
		final List<String> names = ControlObjects.createListGeneric();
		// No service means a local type; a type such as "prices", which has a service, skips the
		// query and shows an empty list.
		if (extras.getString(ControlDocumentBundle.SERVICE) == null)
		{
			final PdaDocumentAppSessionBean session = ControlPdaDocumentAppSession.getPdaDocumentAppSession();
			// The session's lists are set up before the query, which receives the session.
			session.initLists(false);
			// A missing id reads as 0, and a missing favorites flag reads as false.
			final long dtid = extras.getLong(ControlDocumentBundle.DTID);
			for (final PdaDocument pdaDocument : CommandDbDocumentList.getListDocument(getDbHelper(), session, dtid, extras.getBoolean(ControlDocumentBundle.FAVORITES)))
			{
				names.add(pdaDocument.getName());
			}
		}
		final ListView listView = (ListView) findViewById(R.id.ListViewDocuments);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}
}
