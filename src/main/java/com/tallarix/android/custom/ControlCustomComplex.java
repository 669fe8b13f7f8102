/*
 * Holds one optional wall address as a public field and returns it unchanged.
 */
package com.tallarix.android.custom;

/**
 * Custom settings that name outside addresses; null where none is configured.
 */
public class ControlCustomComplex
{
	/**
	 * Stays null unless app code assigns it.
	 */
	public String leadBoltWallUrl = null;
	//--------------------------------------------------------------------------
	public String getLeadBoltWallUrl()
	{
		return leadBoltWallUrl;
	}
}
