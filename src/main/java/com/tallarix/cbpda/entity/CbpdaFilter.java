/*
 * An immutable pair of a filter's numeric id and its display name.
 */
package com.tallarix.cbpda.entity;

public class CbpdaFilter
{
	/**
	 * Both fields are final and are set only in the constructor.
	 */
	private final long id;
	private final String name;
	//--------------------------------------------------------------------------
	public CbpdaFilter(final long id, final String name)
	{
		this.id = id;
		this.name = name;
	}
	//--------------------------------------------------------------------------
	public long getId()
	{
		return id;
	}
	//--------------------------------------------------------------------------
	public String getName()
	{
		return name;
	}
}
