/*
 * Shows contacts from ControlVipCalls, either all of them or only VIPs when the intent extra "vip"
 * is true. listData holds the loaded list and listDataVisible holds the rows the adapter currently
 * shows. A search box narrows the rows to contacts whose name or phone contains the query,
 * ignoring case. Tapping a row flips that contact's VIP flag, saves it and updates its icon. In
 * VIP-only mode the list is then rebuilt and the current query is applied again. Subclasses supply
 * the activity used for the shared menu actions.
 */
package com.garritia.vipcalls;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tallarix.android.menu.MenuAction;
import com.tallarix.android.view.control.ControlCss;
import com.tallarix.android.view.control.ControlStyle;
import com.tallarix.android.view.title.ControlTitle;
import com.garritia.android.core.activities.VisionListActivity;
import com.garritia.android.core.adds.ControlAppWallsToToolbar;
import com.garritia.library.consts.ConstMethods;
import com.garritia.library.consts.ControlObjects;
import com.garritia.vipcalls.control.ControlVipCalls;
import com.garritia.vipcalls.db.Contact;
import com.garritia.vipcalls.lists.ListAdapter;
import com.garritia.vipcm.R;

import java.util.List;

/**
 * Contact list with search filter and VIP toggling
 *
 */
public abstract class AbstractActivityShowContacts extends VisionListActivity
{
	private ControlVipCalls controlVipCalls;
	private List<Contact> listData;
	/**
	 * Click positions index into this list, so it must be replaced whenever the adapter is given a
	 * different list.
	 */
	private List<Contact> listDataVisible;
	/**
	 * Set from the intent in getListData and later read on each click to decide whether the list
	 * must be rebuilt.
	 */
	private boolean onlyVip;
	private ListAdapter listAdapter;
	/**
	 * Editbox za pretragu
	 */
	private EditText editTextSearchFilter;	
	/**
	 * Button za cancel
	 */
	private ImageButton buttonViewCancelSearch;	
	//--------------------------------------------------------------------------
	@Override
	public void addMenuActions()
	{
		// Menu item with id 1 and order 1, labelled OK, that only closes the screen.
		controlMenu.addMenuAction(new MenuAction(Menu.NONE, 1, 1, this.getString(android.R.string.ok))
		{
			@Override
			public void execute()
			{
				finish();
			}
		});
	}
	//--------------------------------------------------------------------------
	@Override
	public void onVisionCreate(final Bundle savedInstanceState)
	{
		// set theme
		ControlStyle.setTheme(this.getVisionActivity());
		//--------------------------------------------------------------------------
		setContentView(R.layout.vc_contacts_list);
		ControlTitle.setTextTitle(this, getString(R.string.app_name));
		ControlAppWallsToToolbar.addAppWallToMenu(this);
		this.setBack();
		Class<? extends Activity> activityClass = getActivityClass();		
		// The class supplied by the subclass is passed to the shared setup of the VIP screens.
		AbstractActivityVipCalls.addCommon(this, activityClass);
		this.initSearch();
		// Contacts must be loaded before setDataToList, because getListData reads them from
		// controlVipCalls.
		controlVipCalls = new ControlVipCalls();
		controlVipCalls.init(this);
		controlVipCalls.loadContacts(this);		
		this.setDataToList();
	}
	//--------------------------------------------------------------------------
	private void initSearch()
	{
		editTextSearchFilter = this.findEditText(R.id.EditTextSearchFilter);
	    editTextSearchFilter.addTextChangedListener(new TextWatcher() 
	    {
	          public void  afterTextChanged(final Editable s)
	          {// Abstract Method of TextWatcher Interface.	        	  
	           	 // The filter runs again after every edit, so the rows always match the box's
	           	 // current text.
	           	 searchFilter(s);
	          }
	          public void  beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
	          {// Abstract Method of TextWatcher Interface.
	          }
	          public void  onTextChanged(final CharSequence s,  final int start, final int before,  final int count)
	          {// Abstract Method of TextWatcher Interface.
	          }
	     });
	    buttonViewCancelSearch = this.findImageButtonView(R.id.ButtonCancelSearchFilter);
	    buttonViewCancelSearch.setOnClickListener(new View.OnClickListener()
	    {
			@Override
			public void onClick(final View v)
			{
				// Searching with empty text brings back the full listData.
				editTextSearchFilter.setText("");
				searchFilter(editTextSearchFilter.getEditableText());
			}
		});	
	    ControlCss.formatClearFilter(buttonViewCancelSearch, this);
	}
	//--------------------------------------------------------------------------
	private void searchFilter(final Editable s)
	{
		final String searchString = s.toString();
		searchFilter(searchString);
	}
	//--------------------------------------------------------------------------
	private void  searchFilter(final String searchString)
	{
		try
		{
			// Before setDataToList has run, listData is null and filtering does nothing.
			if (this.listData != null)
			{
		  		if (!ConstMethods.isEmptyOrNull(searchString))
		  		{
		  			// The query is trimmed and lowercased once; for example " Ana " becomes "ana",
		  			// which matches a contact named "Ivana" through its lowercased name.
		  			final String s = searchString.trim().toLowerCase();
		  			final List<Contact> listFilterValueNew = ControlObjects.createListGeneric();
					  for (final Contact contact : listData)
			          {
			        	 final String name = contact.getName();
			        	 final String phone = contact.getPhone();
			        	 // A contact is kept when either field matches; one whose name and phone
			        	 // are both null never matches.
			        	 if (this.contains(s, name) ||
			        		 this.contains(s, phone))
			        	 {
							listFilterValueNew.add(contact);
			        	 }
			          }
					  // listDataVisible is set before the adapter changes, so click positions
					  // refer to the filtered rows.
					  listDataVisible = listFilterValueNew;
					  this.listAdapter.setListEntity(listFilterValueNew);
			          this.listAdapter.notifyDataSetChanged();
			          return;
		  		}
		  		else
		  		{
		  			// An empty or null query shows every loaded contact again.
		  			listDataVisible = listData;
		  			this.listAdapter.setListEntity(listData);
			        this.listAdapter.notifyDataSetChanged();
			        return;
		  		}
			}
		}
		catch (final Exception e)
		{
			// doslo je do greske
			e.printStackTrace();
		}	  
	}	
	//--------------------------------------------------------------------------
	private boolean contains(final String searchString, final String param)
	{
		// A null field never matches; the null-query branch is not reached from searchFilter,
		// which checks for empty input first.
		if (param == null)
		{
			return false;
		}
		else if (searchString == null)
		{
			return true;
		}
		else
		{
			return param.toLowerCase().contains(searchString);
		}
	}
	//--------------------------------------------------------------------------
	private void setDataToList()
	{
		// Each call builds a new adapter and resets the visible rows to the full list, dropping
		// any filter until searchFilter runs again.
		listData = this.getListData();
		listDataVisible = listData;
		listAdapter = new ListAdapter(this, listData);
		this.setListAdapter(listAdapter);
	}
	//--------------------------------------------------------------------------
	private List<Contact> getListData()
	{
		List<Contact> list = null;
		try
		{
			final Bundle extras = this.getIntent().getExtras();
			// A missing "vip" key gives false; if there are no extras at all, getBoolean throws on
			// null and the catch below falls back to all contacts.
			onlyVip = extras.getBoolean("vip");
			if (onlyVip)
			{
				list = controlVipCalls.getListDataVip();
			}
			else
			{
				list = controlVipCalls.getListData();
			}
		}
		catch (final Exception e)
		{
			// Fallback when reading the extras fails: all contacts, or an empty list if none were
			// loaded, so the adapter never gets null.
			final List<Contact> listDataParam = controlVipCalls.getListData();
			if (listDataParam != null)
			{
				list = listDataParam;
			}
			else
			{
				list = ControlObjects.createListGeneric();
			}
		}
		return list;
	}
	//--------------------------------------------------------------------------
	/**
	 * Postavljanje pozadine
	 */
	private void setBack()
	{
		try
		{
			final ListView listView = this.getListView();
			// A transparent cache colour hint lets the list's background show through while it
			// scrolls; failures are ignored because the list is only styled here.
			listView.setCacheColorHint(Color.parseColor("#00000000"));
		}
		catch (final RuntimeException re)
		{
			// nema potrebe
		}
	}
	//--------------------------------------------------------------------------
	@Override
	protected void onListItemClick(final ListView l, final View v, final int position, final long id)
	{
		super.onListItemClick(l, v, position, id);
		if (this.listDataVisible != null)
		{
			// position refers to the visible, possibly filtered, rows, so the same index into
			// listData could name another contact.
			final Contact contact = controlVipCalls.changeVipForPosition(position, this.listDataVisible);
			controlVipCalls.saveContact(contact);
			// Relies on each row's root view being a RelativeLayout that contains the VIP icon
			// view.
			RelativeLayout relativeLayoutContactItem = (RelativeLayout)v;
			ImageView imageViewContactItemVipId = (ImageView)relativeLayoutContactItem.findViewById(R.id.ImageViewContactItemVipId);
			// The icon is updated in place; in all-contacts mode the list is not rebuilt, so the
			// row stays where it is.
			if (contact.isVip())
			{
				imageViewContactItemVipId.setVisibility(View.VISIBLE);
			}
			else
			{
				imageViewContactItemVipId.setVisibility(View.INVISIBLE);
			}
			// In VIP-only mode the list is reloaded so that a contact whose VIP flag was cleared
			// leaves the list, and the query in the search box is applied to it again.
			if (onlyVip)
			{
				this.setDataToList();
				this.searchFilter(editTextSearchFilter.getEditableText());
			}
		}
	}
	//--------------------------------------------------------------------------
	public abstract Class<? extends Activity> getActivityClass();
}
