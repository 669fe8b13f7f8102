/*
 * Gives out one ControlCustom, made when the class loads, so every change to it is seen by all
 * callers.
 */
package com.tallarix.android.custom;

public class ControlCustomFactory
{
	private static final ControlCustom INSTANCE = new ControlCustom();
	//--------------------------------------------------------------------------
	public static ControlCustom getInstance()
	{
		return INSTANCE;
	}
}
