/*
 * Wraps the optional type description that a document screen reads; it is set once in the
 * constructor and never changes.
 */
package com.tallarix.android.data;

/**
 * What a document screen knows of its document: the description of its type, null when none.
 */
public class DocumentData
{
	/**
	 * ActivityDocument passes null here.
	 */
	private final DocumentTypeDesc documentTypeDesc;
	//--------------------------------------------------------------------------
	public DocumentData(final DocumentTypeDesc documentTypeDesc)
	{
		this.documentTypeDesc = documentTypeDesc;
	}
	//--------------------------------------------------------------------------
	public DocumentTypeDesc getDocumentTypeDesc()
	{
		return documentTypeDesc;
	}
}
