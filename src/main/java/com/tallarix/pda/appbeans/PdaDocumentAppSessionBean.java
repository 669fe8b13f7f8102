/*
 * Holds the session's document list: getListDocument hands out the live list, which
 * CommandDbDocumentList appends to, and initLists decides whether a new read starts from empty.
 */
package com.tallarix.pda.appbeans;

import com.tallarix.pda.entity.PdaDocument;
import com.garritia.library.consts.ControlObjects;

import java.util.List;

/**
 * The documents the app has read in this session.
 */
public class PdaDocumentAppSessionBean
{
	private List<PdaDocument> listDocument = ControlObjects.createListGeneric();
	//--------------------------------------------------------------------------
	/**
	 * Starts the lists anew; with keep true the documents read so far stay.
	 */
	public void initLists(final boolean keep)
	{
		if (!keep)
		{
			// A new list is assigned rather than the old one cleared, so references taken earlier
			// still hold the old documents.
			listDocument = ControlObjects.createListGeneric();
		}
	}
	//--------------------------------------------------------------------------
	public List<PdaDocument> getListDocument()
	{
		return listDocument;
	}
}
