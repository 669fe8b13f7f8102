/*
 * Tests whether text is null or has no characters; a string of only spaces counts as text.
 */
package com.garritia.library.consts;

public class ConstMethods
{
	public static boolean isEmptyOrNull(final String value)
	{
		return value == null || value.length() == 0;
	}
}
