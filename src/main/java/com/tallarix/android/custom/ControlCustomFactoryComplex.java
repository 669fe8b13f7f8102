/*
 * Gives out one ControlCustomComplex, made when the class loads and shared by all callers.
 */
package com.tallarix.android.custom;

public class ControlCustomFactoryComplex
{
	private static final ControlCustomComplex INSTANCE = new ControlCustomComplex();
	//--------------------------------------------------------------------------
	public static ControlCustomComplex getInstance()
	{
		return INSTANCE;
	}
}
