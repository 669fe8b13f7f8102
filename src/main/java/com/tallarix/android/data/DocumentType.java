/*
 * Immutable record of one document type, with all seven values given to the constructor in order;
 * the example's TYPES shows the combinations in use.
 */
package com.tallarix.android.data;

/**
 * A kind of document. A type with a service reads its documents from that service, the others from
 * the local database; servicelist tells whether the service gives a list or one document.
 */
public class DocumentType
{
	private final Long id;
	private final String label;
	/**
	 * May be null, as it is in all of the example's types.
	 */
	private final String labelTranslated;
	/**
	 * Null for a local type; "prices" and "news" in the example name services.
	 */
	private final String service;
	/**
	 * Only meaningful with a service: "prices" gives one document (false), and "news" gives a list
	 * (true).
	 */
	private final boolean servicelist;
	/**
	 * False hides the type, as for "news" in the example.
	 */
	private final boolean show;
	/**
	 * True for "orders" in the example, which has no favorites.
	 */
	private final boolean nofavorites;
	//--------------------------------------------------------------------------
	public DocumentType(final Long id, final String label, final String labelTranslated, final String service, final boolean servicelist, final boolean show, final boolean nofavorites)
	{
		this.id = id;
		this.label = label;
		this.labelTranslated = labelTranslated;
		this.service = service;
		this.servicelist = servicelist;
		this.show = show;
		this.nofavorites = nofavorites;
	}
	//--------------------------------------------------------------------------
	public Long getId()
	{
		return id;
	}
	//--------------------------------------------------------------------------
	public String getLabel()
	{
		return label;
	}
	//--------------------------------------------------------------------------
	public String getLabelTranslated()
	{
		return labelTranslated;
	}
	//--------------------------------------------------------------------------
	public String getService()
	{
		return service;
	}
	//--------------------------------------------------------------------------
	public boolean isServicelist()
	{
		return servicelist;
	}
	//--------------------------------------------------------------------------
	public boolean isShow()
	{
		return show;
	}
	//--------------------------------------------------------------------------
	public boolean isNofavorites()
	{
		return nofavorites;
	}
}
