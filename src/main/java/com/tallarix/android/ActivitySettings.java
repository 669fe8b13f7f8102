/*
 * Settings screen that lists one radio button per theme and checks the stored one. On a change it
 * stores the new theme and, through ControlCommands, flags the main screen for a restart.
 */
package com.tallarix.android;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tallarix.android.commands.ControlCommands;
import com.tallarix.android.view.R;
import com.tallarix.android.view.control.ControlStyle;
import com.garritia.android.core.activities.VisionActivity;

/**
 * The settings screen. Its setting is the look: a chosen theme is stored, and the main screen
 * restarts in it when it shows again.
 */
public class ActivitySettings extends VisionActivity
{
	//--------------------------------------------------------------------------
	@Override
	public void addMenuActions()
	{
	}
	//--------------------------------------------------------------------------
	@Override
	public void onVisionCreate(final Bundle savedInstanceState)
	{
		setVisionContentView(R.layout.layout_settings);
		// Runs after setVisionContentView, so an override works on the finished layout.
		setTitleData();
		// One radio button a theme; its id is the theme's index plus one.
		final RadioGroup radioGroupLook = (RadioGroup) findViewById(R.id.LinearLayoutTemplatesGroup);
		for (int style = 0; style < ControlStyle.THEMES.length; style++)
		{
			final RadioButton radioButton = new RadioButton(this);
			// With three themes the buttons get ids 1 to 3, and a stored style of 2 checks id 3.
			radioButton.setId(style + 1);
			radioButton.setText("Theme " + (style + 1));
			radioGroupLook.addView(radioButton);
		}
		radioGroupLook.check(ControlStyle.getStyle(this) + 1);
		// The listener is set after the initial check, so showing the stored theme neither stores
		// it again nor asks for a restart.
		radioGroupLook.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(final RadioGroup group, final int checkedId)
			{
				// Undoes the plus one: checking id 3 stores style 2.
				ControlStyle.setStyle(ActivitySettings.this, checkedId - 1);
				// The flag stays set until something clears it.
				ControlCommands.setRestartSystem(true);
			}
		});
	}
	//--------------------------------------------------------------------------
	/**
	 * setVisionContentView has given the screen the app's title; a subclass adds to its action bar
	 * here.
	 */
	protected void setTitleData()
	{
	}
}
