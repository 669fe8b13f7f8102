/*
 * Immutable description of how a document type is displayed, holding one flag, set in the
 * constructor, for hiding the toolbar.
 */
package com.tallarix.android.data;

public class DocumentTypeDesc
{
	private final boolean hideToolbar;
	//--------------------------------------------------------------------------
	public DocumentTypeDesc(final boolean hideToolbar)
	{
		this.hideToolbar = hideToolbar;
	}
	//--------------------------------------------------------------------------
	public boolean isHideToolbar()
	{
		return hideToolbar;
	}
}
