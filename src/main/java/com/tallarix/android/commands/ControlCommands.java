/*
 * One process-wide flag, kept in a static field and passed between screens through its getter and
 * setter.
 */
package com.tallarix.android.commands;

/**
 * Commands that one screen leaves for another; restartSystem asks the main screen to restart, so
 * that a changed look shows.
 */
public class ControlCommands
{
	/**
	 * False when the class loads; it keeps its last value until set again.
	 */
	private static boolean restartSystem;
	//--------------------------------------------------------------------------
	public static boolean isRestartSystem()
	{
		return restartSystem;
	}
	//--------------------------------------------------------------------------
	public static void setRestartSystem(final boolean restart)
	{
		restartSystem = restart;
	}
}
