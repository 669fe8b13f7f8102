/*
 * Screen for one document: it shows the document layout and exposes a DocumentData whose type
 * description is always null.
 */
package com.tallarix.android;

import android.os.Bundle;

import com.tallarix.android.data.DocumentData;
import com.tallarix.android.interfaces.VisionActivityDocument;
import com.tallarix.android.view.R;
import com.garritia.android.core.activities.VisionActivity;

/**
 * The screen of one document; its type has no description here.
 */
public class ActivityDocument extends VisionActivity implements VisionActivityDocument
{
	/**
	 * Made with a null description, so getDocumentTypeDesc here always gives null and callers must
	 * allow for it.
	 */
	private final DocumentData documentData = new DocumentData(null);
	//--------------------------------------------------------------------------
	@Override
	public void addMenuActions()
	{
	}
	//--------------------------------------------------------------------------
	@Override
	public void onVisionCreate(final Bundle savedInstanceState)
	{
		// Shares layout_document with ActivityFilter.
		setVisionContentView(R.layout.layout_document);
	}
	//--------------------------------------------------------------------------
	public DocumentData getDocumentData()
	{
		return documentData;
	}
}
