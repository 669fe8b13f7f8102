/*
 * Finds the list each time the content is set and sends its item clicks to onListItemClick, which
 * subclasses override; getListView and setListAdapter work on that list.
 */
package com.garritia.android.core.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A VisionActivity whose layout holds a list, @android:id/list, as a ListActivity's does.
 */
public abstract class VisionListActivity extends VisionActivity
{
	private ListView listView;
	//--------------------------------------------------------------------------
	@Override
	public void onContentChanged()
	{
		super.onContentChanged();
		// The platform calls onContentChanged after each setContentView, so the list and its
		// listener follow the latest layout.
		listView = (ListView) findViewById(android.R.id.list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
			{
				// Passes the stored list rather than the callback's parent.
				onListItemClick(listView, view, position, id);
			}
		});
	}
	//--------------------------------------------------------------------------
	public ListView getListView()
	{
		return listView;
	}
	//--------------------------------------------------------------------------
	public void setListAdapter(final ListAdapter adapter)
	{
		// Needs the content set first; before that listView is null.
		listView.setAdapter(adapter);
	}
	//--------------------------------------------------------------------------
	protected void onListItemClick(final ListView l, final View v, final int position, final long id)
	{
	}
}
