/*
 * Builds the extras Bundles for the document screens under fixed key names, so the same constants
 * can be used to read the values back.
 */
package com.tallarix.android.documents;

import android.os.Bundle;

/**
 * The extras with which the document screens are opened.
 */
public class ControlDocumentBundle
{
	/**
	 * FILTER_ID and DTID hold longs, NEW_DOCUMENT, FAVORITES and SERVICE_LIST hold booleans, and
	 * SERVICE holds a string.
	 */
	public static final String FILTER_ID = "filterId";
	public static final String DTID = "dtid";
	public static final String NEW_DOCUMENT = "newDocument";
	public static final String FAVORITES = "favorites";
	public static final String SERVICE = "service";
	public static final String SERVICE_LIST = "serviceList";
	//--------------------------------------------------------------------------
	public static Bundle createBundleShowFilter(final long filterId)
	{
		final Bundle bundle = new Bundle();
		bundle.putLong(FILTER_ID, filterId);
		return bundle;
	}
	//--------------------------------------------------------------------------
	public static Bundle creatBundleShowDocument(final Long dtid, final boolean newDocument, final boolean favorites)
	{
		final Bundle bundle = new Bundle();
		// putLong takes a primitive, so a null dtid throws NullPointerException here through
		// unboxing.
		bundle.putLong(DTID, dtid);
		bundle.putBoolean(NEW_DOCUMENT, newDocument);
		bundle.putBoolean(FAVORITES, favorites);
		return bundle;
	}
	//--------------------------------------------------------------------------
	public static void addServiceToBundle(final Bundle bundle, final String service, final boolean serviceList)
	{
		// Adds to an existing Bundle rather than making a new one, for example to the Bundle
		// returned by creatBundleShowDocument.
		bundle.putString(SERVICE, service);
		bundle.putBoolean(SERVICE_LIST, serviceList);
	}
}
