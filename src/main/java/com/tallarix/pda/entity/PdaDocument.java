/*
 * A document as the app holds it, just its name, fixed at construction and filled by
 * CommandDbDocumentList from the name column.
 */
package com.tallarix.pda.entity;

/**
 * A document row of the local database.
 */
public class PdaDocument
{
	private final String name;
	//--------------------------------------------------------------------------
	public PdaDocument(final String name)
	{
		this.name = name;
	}
	//--------------------------------------------------------------------------
	public String getName()
	{
		return name;
	}
}
