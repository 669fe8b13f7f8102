/*
 * Parses text to an Integer, giving null instead of throwing.
 */
package com.garritia.library.util;

public class ControlConvert
{
	/**
	 * @return null when the text is null or not a whole number
	 */
	public static Integer toInteger(final String value)
	{
		try
		{
			// Spaces around the number are dropped, so " 42 " gives 42; a null value throws inside
			// the try and also gives null.
			return Integer.valueOf(value.trim());
		}
		catch (final RuntimeException e)
		{
			return null;
		}
	}
}
