/*
 * Declares a single action that takes no arguments and returns no result; callers run it through
 * execute.
 */
package com.tallarix.android.data;

public interface IExecuteAction
{
	void execute();
}
