/*
 * Base screen that splits the platform's lifecycle into framework hooks: onCreate makes the menu,
 * collects its actions, then builds the screen, while onStart and dialog creation forward to
 * overridable methods. The options menu is drawn and executed by the ControlMenu made in onCreate.
 * It also gives the controls typed view lookups, a start helper and a database helper.
 */
package com.garritia.android.core.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallarix.android.core.ActivityVisionCommon;
import com.tallarix.android.db.VisionDbHelper;
import com.tallarix.android.menu.ControlMenu;
import com.tallarix.android.view.R;
import com.tallarix.android.view.control.ControlStyle;
import com.tallarix.android.view.title.ControlTitle;
import com.garritia.android.db.VisionDbHelperImpl;

/**
 * Base of the framework's screens: the screen is built in onVisionCreate, its menu from the
 * actions that addMenuActions adds.
 */
public abstract class VisionActivity extends Activity implements ActivityVisionCommon
{
	/**
	 * Null until onCreate; the options-menu callbacks rely on it having been made there first.
	 */
	protected ControlMenu controlMenu;
	//--------------------------------------------------------------------------
	public abstract void addMenuActions();
	//--------------------------------------------------------------------------
	public abstract void onVisionCreate(Bundle savedInstanceState);
	//--------------------------------------------------------------------------
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Made before addMenuActions, since subclasses add their actions to it, and both run
		// before onVisionCreate builds the screen.
		controlMenu = new ControlMenu();
		addMenuActions();
		onVisionCreate(savedInstanceState);
	}
	//--------------------------------------------------------------------------
	@Override
	protected void onStart()
	{
		super.onStart();
		// Subclasses override onVisionStart rather than onStart; the base hook does nothing.
		onVisionStart();
	}
	//--------------------------------------------------------------------------
	protected void onVisionStart()
	{
	}
	//--------------------------------------------------------------------------
	@Override
	protected Dialog onCreateDialog(final int id)
	{
		return onCreateVisionDialog(id);
	}
	//--------------------------------------------------------------------------
	public Dialog onCreateVisionDialog(final int id)
	{
		// Null by default, so a subclass that shows dialogs must override this.
		return null;
	}
	//--------------------------------------------------------------------------
	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		controlMenu.createMenu(menu);
		return true;
	}
	//--------------------------------------------------------------------------
	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		// ControlMenu's result decides; when it reports the item unhandled, the platform's default
		// handling runs.
		return controlMenu.execute(item) || super.onOptionsItemSelected(item);
	}
	//--------------------------------------------------------------------------
	/**
	 * Builds a framework screen: its stored theme, its layout, and the app's name as its title.
	 */
	protected void setVisionContentView(final int layoutResID)
	{
		// The theme is applied before the layout is inflated, since views take their look from the
		// theme when they are created.
		ControlStyle.setTheme(this);
		setContentView(layoutResID);
		ControlTitle.setTextTitle(this, getString(R.string.app_name));
	}
	//--------------------------------------------------------------------------
	public ControlMenu getControlMenu()
	{
		return controlMenu;
	}
	//--------------------------------------------------------------------------
	public LinearLayout findLinearLayout(final int id)
	{
		// Like the other finders: null when the id is absent, and a view of another type fails the
		// cast.
		return (LinearLayout) findViewById(id);
	}
	//--------------------------------------------------------------------------
	public TextView findTextView(final int id)
	{
		return (TextView) findViewById(id);
	}
	//--------------------------------------------------------------------------
	public Button findButtonView(final int id)
	{
		return (Button) findViewById(id);
	}
	//--------------------------------------------------------------------------
	public EditText findEditText(final int id)
	{
		return (EditText) findViewById(id);
	}
	//--------------------------------------------------------------------------
	public ImageButton findImageButtonView(final int id)
	{
		return (ImageButton) findViewById(id);
	}
	//--------------------------------------------------------------------------
	public void start(final Activity activity, final Class<? extends Activity> classActivity)
	{
		start(activity, classActivity, null);
	}
	//--------------------------------------------------------------------------
	/**
	 * Starts the screen with the bundle's extras; a null bundle starts it with none.
	 */
	public void start(final Activity activity, final Class<? extends Activity> classActivity, final Bundle bundle)
	{
		// The intent is built from the given activity, not from this screen, and that activity
		// starts it.
		final Intent intent = new Intent(activity, classActivity);
		if (bundle != null)
		{
			intent.putExtras(bundle);
		}
		activity.startActivity(intent);
	}
	//--------------------------------------------------------------------------
	public Activity getVisionActivity()
	{
		return this;
	}
	//--------------------------------------------------------------------------
	public VisionDbHelper getDbHelper()
	{
		// Asks VisionDbHelperImpl.init for a helper on every call; VisionDbActivity overrides this
		// to return the one it opened in onCreate.
		return VisionDbHelperImpl.init(this);
	}
}
