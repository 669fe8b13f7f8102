/*
 * Builds the main screen of the VIP calls feature: three system buttons, five segmented on/off
 * groups and a volume seek bar, all backed by one ControlVipCalls settings object created in
 * onVisionCreate. Subclasses supply the contacts screens, the settings activity and the receiver,
 * service and widget classes. Every change from a radio group or a menu toggle writes to
 * ControlVipCalls and then calls update(). update() restarts the call service, refreshes widgets,
 * re-checks each group from the stored settings and hides the four dependent groups while the
 * feature is off. It reads the radio group fields and controlVipCalls, so onVisionCreate assigns
 * them before its first call.
 */
package com.garritia.vipcalls;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.makeramen.segmented.SegmentedRadioGroup;
import com.markupartist.android.widget.ActionBar;
import com.tallarix.android.ActivitySystem;
import com.tallarix.android.commands.ControlCommands;
import com.tallarix.android.core.ActivityVisionCommon;
import com.tallarix.android.menu.MenuAction;
import com.tallarix.android.system.ControlWallsAndMarket;
import com.tallarix.android.text.ConstText;
import com.tallarix.android.util.ControlConfigApps;
import com.tallarix.android.view.control.ControlAndroidComponents;
import com.tallarix.android.view.control.ControlCss;
import com.tallarix.android.view.control.ControlStyle;
import com.tallarix.android.view.title.ControlTitle;
import com.garritia.android.core.activities.VisionActivity;
import com.garritia.android.core.adds.CommandAds;
import com.garritia.android.core.adds.ControlAdsInstance;
import com.garritia.android.core.adds.ControlAppWallsToToolbar;
import com.garritia.vipcalls.commands.ConstAll;
import com.garritia.vipcalls.control.ControlLogicReciever;
import com.garritia.vipcalls.control.ControlLogicService;
import com.garritia.vipcalls.control.ControlVipCalls;
import com.garritia.vipcalls.control.ControlVipLog;
import com.garritia.vipcm.R;

public abstract class AbstractActivityVipCalls extends VisionActivity {

	private Button buttonMainChooseContacts;
	private Button buttonMainVipContacts;
	private Button buttonMainSettings;
	private ControlVipCalls controlVipCalls;
	private SegmentedRadioGroup radioGroupEnabled;
	private SegmentedRadioGroup radioGroupSmsOn;
	private SegmentedRadioGroup radioGroupUnknown;
	private SegmentedRadioGroup radioGroupForce;
	private SegmentedRadioGroup radioGroupNotification;

	public abstract void showContacts();

	public abstract String getServicePackageName();

	public abstract String getServiceFullClassName();

	public abstract Class<?> getRecieverClassOf();

	public abstract Class<? extends Service> getServiceWidgetClassOf();

	public abstract void showVipContacts();

	public abstract Class<? extends Activity> getActivityClass();

	public abstract Class<? extends Activity> getActivitySettings();

	private MenuAction menuActionOnOf;
	private MenuAction menuActionOnOffUnknown;

	@Override
	public void addMenuActions() {

		// Toggles the whole feature; changeOnOf also refreshes the service, the widgets and the
		// radio groups.
		menuActionOnOf = new MenuAction(Menu.NONE, 1, 1,
				getString(R.string.PROMENI_STATUS_PROGRAMA)) {
			@Override
			public void execute() {
				changeOnOf();
			}
		};
		getControlMenu().addMenuAction(menuActionOnOf);

		// Toggles whether calls from unknown numbers are handled too, then refreshes through
		// update().
		menuActionOnOffUnknown = new MenuAction(Menu.NONE, 2, 2,
				getString(R.string.PROMENI_STATUS_NEPOZNATIH)) {
			@Override
			public void execute() {
				changeOnOffForUnknown();
			}
		};
		getControlMenu().addMenuAction(menuActionOnOffUnknown);

		MenuAction menuActionVip = new MenuAction(Menu.NONE, 3, 3,
				getString(R.string.ODABERI_V_I_P_KONTAKTE)) {
			@Override
			public void execute() {
				showContacts();
			}
		};
		getControlMenu().addMenuAction(menuActionVip);

		MenuAction menuActionViewVip = new MenuAction(Menu.NONE, 4, 4,
				getString(R.string.VIDI_V_I_P_KONTAKTE)) {
			@Override
			public void execute() {
				showVipContacts();
			}
		};
		getControlMenu().addMenuAction(menuActionViewVip);

		// Closes this activity only; the call service and receivers are not touched here.
		MenuAction menuActionClose = new MenuAction(Menu.NONE, 100, 10,
				getString(R.string.KRAJ)) {
			@Override
			public void execute() {
				finish();
			}
		};
		getControlMenu().addMenuAction(menuActionClose);
	}

	/**
	 * One fixed size passed to createButtonSystemMain for each of the three main buttons; its unit
	 * is decided by that helper.
	 */
	private Integer getButtonSystemSize() {
		return 50;
	}

	@Override
	public void onVisionCreate(Bundle savedInstanceState) {

		// THEME
		ControlStyle.setTheme(this.getVisionActivity());

		// The layout must be set before the findViewById and findLinearLayout lookups below, which
		// would otherwise find nothing.
		setContentView(R.layout.vc_main);

		// TITLE
		ControlTitle.setTextTitle(this, getString(R.string.app_name));

		// ZID
		ControlAppWallsToToolbar.addAppWallToMenu(this);

		// BUTTONS
		LinearLayout linearLayoutButtons = findLinearLayout(R.id.LinearLayoutGroupButtons);
		buttonMainChooseContacts = ControlAndroidComponents
				.createButtonSystemMain(this,
						"izvori",
						getButtonSystemSize());
		// The text and click handler are only attached when the helper returned a button.
		if (null != buttonMainChooseContacts) {
			buttonMainChooseContacts
					.setText(getString(R.string.CONTACTS));
			buttonMainChooseContacts
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							showContacts();
						}
					});
		}
		linearLayoutButtons.addView(buttonMainChooseContacts);

		buttonMainVipContacts = ControlAndroidComponents
				.createButtonSystemMain(this,
						"omiljeni",
						getButtonSystemSize());
		if (null != buttonMainVipContacts) {
			buttonMainVipContacts.setText(getString(R.string.VIP_CONTACTS));
			buttonMainVipContacts.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showVipContacts();
				}
			});
		}
		linearLayoutButtons.addView(buttonMainVipContacts);

		buttonMainSettings = ControlAndroidComponents
				.createButtonSystemMain(this,
						"podesavanja",
						getButtonSystemSize());
		if (null != buttonMainSettings) {
			buttonMainSettings.setText(ConstText.ПОДЕШАВАЊА);
			buttonMainSettings
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							showSettings();
						}
					});
		}
		linearLayoutButtons.addView(buttonMainSettings);

		// READ SETTINGS
		controlVipCalls = new ControlVipCalls();
		// Settings are loaded and migrated here, before any getter is read by update() or
		// getVolume() below.
		controlVipCalls.init(this);
		controlVipCalls.migrate(this);

		// DEF BUTTONS

		radioGroupNotification = (SegmentedRadioGroup) findViewById(R.id.SegmentedRadioGroupNotificationId);
		radioGroupForce = (SegmentedRadioGroup) findViewById(R.id.SegmentedRadioGroupForceId);
		radioGroupEnabled = (SegmentedRadioGroup) findViewById(R.id.SegmentedRadioGroupOnOfId);
		radioGroupSmsOn = (SegmentedRadioGroup) findViewById(R.id.SegmentedRadioGroupSmsId);
		radioGroupUnknown = (SegmentedRadioGroup) findViewById(R.id.SegmentedRadioGroupUnknowns);

		RadioButton radioButtonVipOn = (RadioButton) findViewById(R.id.RadioButtonVipOn);
		radioButtonVipOn.setText(getString(R.string.ON));
		RadioButton radioButtonVipOff = (RadioButton) findViewById(R.id.RadioButtonVipOff);
		radioButtonVipOff.setText(getString(R.string.OFF));

		RadioButton radioButtonNotificationOn = (RadioButton) findViewById(R.id.RadioButtonNotificationOn);
		// The notification pair shares the ON/OFF strings with the main switch, so a "Notif. "
		// prefix tells them apart.
		radioButtonNotificationOn.setText("Notif. "
				+ getString(R.string.ON));
		RadioButton radioButtonNotificationOff = (RadioButton) findViewById(R.id.RadioButtonNotificationOff);
		radioButtonNotificationOff.setText("Notif. "
				+ getString(R.string.OFF));

		RadioButton radioButtonForceOn = (RadioButton) findViewById(R.id.RadioButtonForceOn);
		radioButtonForceOn.setText(getString(R.string.FORCE));
		RadioButton radioButtonForceOff = (RadioButton) findViewById(R.id.RadioButtonForceOff);
		radioButtonForceOff.setText(getString(R.string.NO_FORCE));

		RadioButton radioButtonSmsOn = (RadioButton) findViewById(R.id.RadioButtonSmsOn);
		radioButtonSmsOn.setText(getString(R.string.SMS_ON));
		RadioButton radioButtonSmsOff = (RadioButton) findViewById(R.id.RadioButtonSmsOff);
		radioButtonSmsOff.setText(getString(R.string.SMS_OFF));

		RadioButton radioButtonUnknownOn = (RadioButton) findViewById(R.id.RadioButtonUnknownOn);
		radioButtonUnknownOn.setText(getString(R.string.UNKNOWN_TOO));
		RadioButton radioButtonUnknownOff = (RadioButton) findViewById(R.id.RadioButtonUnknownOff);
		radioButtonUnknownOff.setText(getString(R.string.ONLY_VIP));

		TextView textViewVolume = findTextView(R.id.TextViewVipCallsVolumeId);
		textViewVolume.setText(getString(R.string.SOUND_VOLUME));

		// This first sync runs before any listener is attached, so its check() calls only show the
		// stored values and do not write them back.
		update();

		RadioGroup.OnCheckedChangeListener listenerNotification = new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only RadioButtonNotificationOn stores true; any other checked id stores false.
				// Example: choosing RadioButtonNotificationOff gives
				// setEnabledNotification(false), then update() re-syncs the screen and the
				// service.
				if (R.id.RadioButtonNotificationOn == checkedId) {
					controlVipCalls.setEnabledNotification(true);
				} else {
					controlVipCalls.setEnabledNotification(false);
				}
				update();
			}
		};
		radioGroupNotification
				.setOnCheckedChangeListener(listenerNotification);

		// Same pattern for the forced ringtone: RadioButtonForceOn stores true, every other id
		// stores false.
		RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (R.id.RadioButtonForceOn == checkedId) {
					controlVipCalls.setForceRingrtoneVipCalls(true);
				} else {
					controlVipCalls.setForceRingrtoneVipCalls(false);
				}
				update();
			}
		};
		radioGroupForce.setOnCheckedChangeListener(listener);

		// Main switch; when it stores false, update() hides the force, unknown, SMS and
		// notification groups.
		RadioGroup.OnCheckedChangeListener listenerVip = new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (R.id.RadioButtonVipOn == checkedId) {
					controlVipCalls.setEnabled(true);
				} else {
					controlVipCalls.setEnabled(false);
				}
				update();
			}
		};
		radioGroupEnabled.setOnCheckedChangeListener(listenerVip);

		// SMS handling switch: RadioButtonSmsOn stores true, any other id false.
		RadioGroup.OnCheckedChangeListener listenerSms = new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (R.id.RadioButtonSmsOn == checkedId) {
					controlVipCalls.setSmsOn(true);
				} else {
					controlVipCalls.setSmsOn(false);
				}
				update();
			}
		};
		radioGroupSmsOn.setOnCheckedChangeListener(listenerSms);

		// RadioButtonUnknownOn lets unknown callers through as well; any other id limits handling
		// to VIP contacts.
		RadioGroup.OnCheckedChangeListener listenerUnknown = new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (R.id.RadioButtonUnknownOn == checkedId) {
					controlVipCalls.setUnknownOn(true);
				} else {
					controlVipCalls.setUnknownOn(false);
				}
				update();
			}
		};
		radioGroupUnknown.setOnCheckedChangeListener(listenerUnknown);

		int curVolume = controlVipCalls.getVolume();

		SeekBar seekBarVolume = (SeekBar) findViewById(R.id.SeekBarVipCallsVolumeId);
		// The range is 0 to 100, and the stored volume is shown before the listener is attached,
		// so setting the start position does not save it again or play a tone.
		seekBarVolume.setMax(100);
		seekBarVolume.setProgress(curVolume);
		SeekBar.OnSeekBarChangeListener listenerSeek = new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Runs on every progress step, whether or not the user moved it (fromUser is not
				// checked). Each step saves the volume and plays a test tone at that level; a
				// failure is logged instead of ending the activity.
				controlVipCalls.setVolume(progress);

				try {
					ControlLogicService.testSmsTone(
							AbstractActivityVipCalls.this, controlVipCalls);
				} catch (Exception e) {
					ControlVipLog.log(AbstractActivityVipCalls.this, e);
				}

			}
		};

		seekBarVolume.setOnSeekBarChangeListener(listenerSeek);

		// Adds the shared action bar, footer and ad wiring used by this screen.
		addCommon(this, getActivityClass());

	}

	/**
	 * Static so other activities can share the same chrome. It needs a layout with ActionBarTitle
	 * and LinearLayoutSystemAdMob views. It sets the home icon to reopen activityClass, sets the
	 * footer and initialises AppBrain when the config allows it. It then initialises the walls and
	 * adds AdMob into the footer layout. Each ad call is skipped when no ad instance is available.
	 */
	public static void addCommon(ActivityVisionCommon activity,
			Class<? extends Activity> activityClass) {
		Activity actCom = activity.getVisionActivity();
		ActionBar actionBar = (ActionBar) actCom
				.findViewById(R.id.ActionBarTitle);
		Intent intent = new Intent(actCom.getApplicationContext(), activityClass);
		// With CLEAR_TOP, if activityClass is already in the task, the activities above it are
		// closed instead of a new copy being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		actionBar.setHomeAction(new ActionBar.IntentAction(actCom, intent,
				R.drawable.icon));

		// FOOTER
		ControlCss.chooseFooterSystem(activity);
		if (ControlConfigApps.isShowAppBrain()) {

			CommandAds instance = ControlAdsInstance.getInstance();
			if (instance != null) {
				instance.initAppBrain(actCom);
			}
		}

		// ZID
		ControlWallsAndMarket.init(activity);

		CommandAds instance = ControlAdsInstance.getInstance();
		if (instance != null) {
			LinearLayout linearLayoutSystemAdMob = activity
					.findLinearLayout(R.id.LinearLayoutSystemAdMob);

			instance.addAdMob(linearLayoutSystemAdMob, actCom);
		}

	}

	@Override
	protected void onVisionStart() {
		// The flag is reset before ControlStyle.restart, so one request causes one restart, not a
		// restart on every later start.
		if (ControlCommands.isRestartSystem()) {
			ControlCommands.setRestartSystem(false);
			ControlStyle.restart(this);
		}
	}

	public void showSettings() {
		start(this, getActivitySettings());
	}

	/**
	 * Id of the market error dialog; onCreateVisionDialog returns null for any other id.
	 */
	private static final int DIALOG_ERROR_MARKET = 11;

	@Override
	public Dialog onCreateVisionDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DIALOG_ERROR_MARKET:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Not cancelable, so the dialog stays until the OK button cancels it.
			builder.setMessage(
					getString(R.string.GREŠKA_PRILIKOM_POKRETANJA_MARKETA))
					.setCancelable(false)
					.setPositiveButton(getString(android.R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			dialog = builder.create();
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	protected void changeOnOffForUnknown() {
		controlVipCalls.changeOnOffForUnknown();
		update();
	}

	protected void changeOnOf() {
		controlVipCalls.changeOnOff();
		update();
	}

	protected void changeSmsOnOf() {
		controlVipCalls.changeSmsOnOf();
		update();
	}

	private void update() {

		try {
			// Restarts the call service with the START action so that it picks up the new
			// settings. A failure is only printed, and the widgets and radio groups below are
			// still refreshed.
			ControlLogicReciever
					.startServiceNew(
							this,
							ConstAll.START,
							true,
							ControlLogicService.RESTART_SERVICE_NUMBER,
							getServicePackageName(),
							getServiceFullClassName());
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			// Widgets show the same on/off state, so they are refreshed after every settings
			// change.
			AbstractVipCallsWidget.updateMyWidgets(this, getRecieverClassOf(),
					getServiceWidgetClassOf());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Re-checks each group from the stored settings. A check() on the id that is already
		// checked does not fire the listener again, which keeps listener and update() from calling
		// each other without end.
		if (controlVipCalls.isForceRingtone()) {
			radioGroupForce.check(R.id.RadioButtonForceOn);
		} else {
			radioGroupForce.check(R.id.RadioButtonForceOff);
		}

		if (controlVipCalls.isEnnabledVipCalls()) {
			radioGroupEnabled.check(R.id.RadioButtonVipOn);
		} else {
			radioGroupEnabled.check(R.id.RadioButtonVipOff);
		}

		if (controlVipCalls.isEnnabledVipSms()) {
			radioGroupSmsOn.check(R.id.RadioButtonSmsOn);
		} else {
			radioGroupSmsOn.check(R.id.RadioButtonSmsOff);
		}

		if (controlVipCalls.isEnabledVipCallsForUnknown()) {
			radioGroupUnknown.check(R.id.RadioButtonUnknownOn);
		} else {
			radioGroupUnknown.check(R.id.RadioButtonUnknownOff);
		}

		if (controlVipCalls.isEnabledNotification()) {
			radioGroupNotification.check(R.id.RadioButtonNotificationOn);
		} else {
			radioGroupNotification.check(R.id.RadioButtonNotificationOff);
		}

		// The four dependent groups are shown only while the main switch is on, and their stored
		// values are kept while they are hidden.
		if (controlVipCalls.isEnnabledVipCalls()) {
			radioGroupForce.setVisibility(View.VISIBLE);
			radioGroupUnknown.setVisibility(View.VISIBLE);
			radioGroupSmsOn.setVisibility(View.VISIBLE);
			radioGroupNotification.setVisibility(View.VISIBLE);
		} else {
			radioGroupForce.setVisibility(View.GONE);
			radioGroupUnknown.setVisibility(View.GONE);
			radioGroupSmsOn.setVisibility(View.GONE);
			radioGroupNotification.setVisibility(View.GONE);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys go to ActivitySystem first, and the default handling still runs afterwards, so Back
		// and similar keys keep working.
		ActivitySystem.handleKeyDown(keyCode, event, this);
		return super.onKeyDown(keyCode, event);
	}

}
