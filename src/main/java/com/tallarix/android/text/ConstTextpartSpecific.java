/*
 * Holds two fixed English error messages about creating and copying the database.
 */
package com.tallarix.android.text;

public class ConstTextpartSpecific
{
	public static final String KREIRANJE_BAZE_NIJE_USPELO = "Creating the database failed";
	public static final String GRESKA_PRI_KOPRANJU_BAZE_PODATAKA = "Error while copying the database";
}
