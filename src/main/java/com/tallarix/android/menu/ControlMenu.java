/*
 * createMenu and execute both walk the same list in the order the actions were added, so an action
 * must be added before the menu is built for its item to appear.
 */
package com.tallarix.android.menu;

import android.view.Menu;
import android.view.MenuItem;

import com.garritia.library.consts.ControlObjects;

import java.util.List;

/**
 * The menu actions of one screen: the options menu is built from them, and a chosen item runs the
 * action with the same item id.
 */
public class ControlMenu
{
	private final List<MenuAction> listMenuAction = ControlObjects.createListGeneric();
	//--------------------------------------------------------------------------
	public void addMenuAction(final MenuAction menuAction)
	{
		listMenuAction.add(menuAction);
	}
	//--------------------------------------------------------------------------
	public void createMenu(final Menu menu)
	{
		for (final MenuAction menuAction : listMenuAction)
		{
			// Each action keeps its own group, id and order, and Menu.add sorts entries by order,
			// not by their position in this list.
			menu.add(menuAction.groupId, menuAction.itemId, menuAction.order, menuAction.title);
		}
	}
	//--------------------------------------------------------------------------
	/**
	 * @return false when no action has the item's id
	 */
	public boolean execute(final MenuItem menuItem)
	{
		for (final MenuAction menuAction : listMenuAction)
		{
			// The first action with a matching id wins, and later actions with the same id never
			// run.
			if (menuAction.itemId == menuItem.getItemId())
			{
				menuAction.execute();
				return true;
			}
		}
		// Returning false lets the caller fall back to its own handling of the item.
		return false;
	}
}
