/*
 * Holds the app's feature switches as public static fields with matching getters. Because the
 * fields are public and mutable, each getter returns whatever was last assigned, and all code in
 * the process sees the same values.
 */
package com.tallarix.android.util;

/**
 * This app's configuration of the framework: which walls, buttons and parts it uses.
 */
public class ControlConfigApps
{
	/**
	 * showAppBrain and showMarketLike start true, and every other flag starts false.
	 */
	public static boolean showAppBrain = true;
	public static boolean showEverBadge = false;
	public static boolean showLeadBolt = false;
	public static boolean showMarketLike = true;
	public static boolean before21 = false;
	/**
	 * dbUsed starts false, so code that checks isDbUsed treats the database as unused until
	 * something sets the flag.
	 */
	public static boolean dbUsed = false;
	public static boolean showNavigationInBar = false;
	/**
	 * These three start null, so callers that read them must handle the case where nothing is
	 * configured.
	 */
	public static String tap4TapId = null;
	public static String facebookPageUrl = null;
	public static String everBadgeUrl = null;
	//--------------------------------------------------------------------------
	public static boolean isShowAppBrain()
	{
		return showAppBrain;
	}
	//--------------------------------------------------------------------------
	public static boolean isShowEverBadge()
	{
		return showEverBadge;
	}
	//--------------------------------------------------------------------------
	public static boolean isShowLeadBolt()
	{
		return showLeadBolt;
	}
	//--------------------------------------------------------------------------
	public static boolean isShowMarketLike()
	{
		return showMarketLike;
	}
	//--------------------------------------------------------------------------
	public static boolean isBefore21()
	{
		return before21;
	}
	//--------------------------------------------------------------------------
	public static boolean isDbUsed()
	{
		return dbUsed;
	}
	//--------------------------------------------------------------------------
	public static boolean isShowNavigationInBar()
	{
		return showNavigationInBar;
	}
	//--------------------------------------------------------------------------
	public static String getTap4TapId()
	{
		return tap4TapId;
	}
	//--------------------------------------------------------------------------
	public static String getFacebookPageUrl()
	{
		return facebookPageUrl;
	}
	//--------------------------------------------------------------------------
	public static String getEverBadgeUrl()
	{
		return everBadgeUrl;
	}
}
