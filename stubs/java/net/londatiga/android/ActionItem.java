/*
 * Stand-in for the londatiga QuickAction library's ActionItem, which is not served by a Maven
 * registry: one entry of a QuickAction.
 */
package net.londatiga.android;

import android.graphics.drawable.Drawable;

/**
 * Fixed at construction here; londatiga's ActionItem also has setters and a sticky flag.
 */
public class ActionItem {
	final int actionId;
	final String title;
	final Drawable icon;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}
}
