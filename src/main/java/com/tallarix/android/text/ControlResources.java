/*
 * Maps a text key to its display text, which here is the identity mapping.
 */
package com.tallarix.android.text;

public class ControlResources
{
	/**
	 * The keys are the English texts themselves, so in this English app a key is its own text.
	 */
	public static String getStringDynamic(final String key)
	{
		return key;
	}
}
