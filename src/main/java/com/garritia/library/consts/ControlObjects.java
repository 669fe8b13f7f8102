/*
 * Factory calls that give new, empty, mutable collections and text buffers, so callers need not
 * name the implementation class.
 */
package com.garritia.library.consts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates the collections the framework uses, typed by the caller.
 */
public class ControlObjects
{
	public static <T> List<T> createListGeneric()
	{
		return new ArrayList<T>();
	}
	//--------------------------------------------------------------------------
	public static <K, V> Map<K, V> createMapGeneric()
	{
		return new HashMap<K, V>();
	}
	//--------------------------------------------------------------------------
	public static StringBuffer createStringBuffer()
	{
		// StringBuffer is the synchronized builder, so each append takes a lock.
		return new StringBuffer();
	}
}
