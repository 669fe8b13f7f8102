/*
 * Holds one process-wide PdaDocumentAppSessionBean, created when the class loads, so every caller
 * gets the same session.
 */
package com.tallarix.pda.appbeans;

public class ControlPdaDocumentAppSession
{
	private static final PdaDocumentAppSessionBean SESSION = new PdaDocumentAppSessionBean();
	//--------------------------------------------------------------------------
	public static PdaDocumentAppSessionBean getPdaDocumentAppSession()
	{
		return SESSION;
	}
}
