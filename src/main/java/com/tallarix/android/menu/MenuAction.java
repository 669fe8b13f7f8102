/*
 * Holds one menu entry's group, id, order and title; subclasses supply execute.
 */
package com.tallarix.android.menu;

/**
 * One entry of a screen's options menu; execute runs when the entry is chosen.
 */
public abstract class MenuAction
{
	/**
	 * These fields are package-private so ControlMenu reads them directly.
	 */
	final int groupId;
	final int itemId;
	final int order;
	final String title;

	public MenuAction(final int groupId, final int itemId, final int order, final String title)
	{
		this.groupId = groupId;
		this.itemId = itemId;
		this.order = order;
		this.title = title;
	}

	public abstract void execute();
}
