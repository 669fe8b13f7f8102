/*
 * Builds a vertical QuickAction popup listing the offer walls enabled in ControlConfigApps or
 * ControlWallsAndMarket, and adds an action bar button that opens it. Each add*Action method
 * appends an ActionItem to the popup and, in the same step, an IExecuteAction to a parallel list.
 * The click listener looks up the action by position in that list. Action ids come from the list
 * size before the append. addAppWallToMenu initialises AppBrain and, when the action bar is in
 * use, registers the walls icon whose tap calls showAppWallsList.
 */
package com.garritia.android.core.adds;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.example.vardunaandroidviewgp.R;
import com.markupartist.android.widget.ActionBar;
import com.tallarix.android.core.ActivityVisionCommon;
import com.tallarix.android.data.IExecuteAction;
import com.tallarix.android.system.ControlWallsAndMarket;
import com.tallarix.android.text.ControlResources;
import com.tallarix.android.util.ControlConfigApps;
import com.tallarix.android.view.title.ControlTitle;
import com.garritia.android.core.controls.ControlAnalytics;
import com.garritia.library.consts.ConstMethods;
import com.garritia.library.consts.ControlObjects;

import java.util.List;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

public class ControlAppWallsToToolbar {
	private static final int VERTICAL = 1;

	public static void showAppWallsList(final Activity activity, final View view) {
		ControlAnalytics.logEvent(activity, "appwalsshow");
		// Items and actions must be appended in step through the add*Action methods. An ActionItem
		// added without its IExecuteAction would shift every later position, and taps would run
		// the wrong action.
		final List<IExecuteAction> listExecuteActions = ControlObjects.createListGeneric();
		QuickAction quickAction = new QuickAction(activity, VERTICAL);
		if (ControlConfigApps.isShowAppBrain()) {
			addAppBrainAction(activity, quickAction, listExecuteActions);
		}
		String tap4TapId = ControlConfigApps.getTap4TapId();
		if (!ConstMethods.isEmptyOrNull(tap4TapId)) {
			addTap4TapAction(activity, quickAction, listExecuteActions);
		}
		if (ControlConfigApps.isShowEverBadge()) {
			addEverbadgeAction(activity, quickAction, listExecuteActions);
		}
		if (ControlWallsAndMarket.isShowLeadBolt(activity)) {
			addLeadboltAction(activity, quickAction, listExecuteActions);
		}

		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			public void onItemClick(QuickAction source, int pos, int actionId) {
				// pos indexes listExecuteActions directly. Example: with only Tap4Tap and LeadBolt
				// enabled, their actions sit at indexes 0 and 1 and their item ids are 1 and 2.
				IExecuteAction iExecuteAction = listExecuteActions.get(pos);
				iExecuteAction.execute();
			}
		});

		quickAction.show(view);
		quickAction.setAnimStyle(4);
	}

	public static void addAppBrainAction(final Activity activity, QuickAction quickAction,
			List<IExecuteAction> listExecuteActions) {
		Drawable icon = activity.getResources().getDrawable(R.drawable.appbrainicon);
		ActionItem actionItem = new ActionItem(getIdForAction(listExecuteActions), "AppBrain " + getStringApplications(), icon);
		quickAction.addActionItem(actionItem);
		listExecuteActions.add(new IExecuteAction() {
			@Override
			public void execute() {
				// Calls showInterstitial, which shows the AppBrain interstitial without the
				// isBefore21 check in showAppBrain.
				ControlAppWall.showInterstitial(activity);
			}
		});
	}

	public static int getIdForAction(List<IExecuteAction> listExecuteActions) {
		// Example: an empty list gives id 1, and after two actions are added the next id is 3. Ids
		// are unique within one popup and restart at 1 for each new popup.
		return listExecuteActions.size() + 1;
	}

	public static void addTap4TapAction(final Activity activity, QuickAction quickAction,
			List<IExecuteAction> listExecuteActions) {
		Drawable iconTap4Tap = activity.getResources().getDrawable(R.drawable.tap4tapicon);
		ActionItem actionItemTap4Tap = new ActionItem(getIdForAction(listExecuteActions), "Tap4Tap " + getStringApplications(), iconTap4Tap);
		quickAction.addActionItem(actionItemTap4Tap);
		listExecuteActions.add(new IExecuteAction() {
			@Override
			public void execute() {
				ControlAppWall.showTap4TapWall(activity);
			}
		});
	}

	public static void addEverbadgeAction(final Activity activity, QuickAction quickAction,
			List<IExecuteAction> listExecuteActions) {
		Drawable icon = activity.getResources().getDrawable(R.drawable.everbadgeicon);
		ActionItem actionItem = new ActionItem(getIdForAction(listExecuteActions), "Everbadge " + getStringApplications(), icon);
		quickAction.addActionItem(actionItem);
		listExecuteActions.add(new IExecuteAction() {
			@Override
			public void execute() {
				ControlAppWall.showEverBadge(activity);
			}
		});
	}

	public static void addLeadboltAction(final Activity activity, QuickAction quickAction,
			List<IExecuteAction> listExecuteActions) {
		Drawable icon = activity.getResources().getDrawable(R.drawable.leadbolticon);
		ActionItem actionItem = new ActionItem(getIdForAction(listExecuteActions), "LeadBolt " + getStringApplications(), icon);
		quickAction.addActionItem(actionItem);
		listExecuteActions.add(new IExecuteAction() {
			@Override
			public void execute() {
				ControlAppWall.showLeadBolt(activity);
			}
		});

	}

	/**
	 * The label is fixed, without the Applications suffix. The action calls
	 * ControlAppWall.showInterstitial, which goes to ControlAddAppBrainReal.showAppBrain.
	 */
	public static void addTap4TapInterestialAction(final Activity activity, QuickAction quickAction,
			List<IExecuteAction> listExecuteActions) {
		Drawable iconTap4Tap = activity.getResources().getDrawable(R.drawable.tap4tapicon);
		ActionItem actionItemTap4Tap = new ActionItem(getIdForAction(listExecuteActions), "Tap4Tap Interestial" , iconTap4Tap);
		quickAction.addActionItem(actionItemTap4Tap);
		listExecuteActions.add(new IExecuteAction() {
			@Override
			public void execute() {
				ControlAppWall.showInterstitial(activity);
			}
		});

	}

	public static String getStringApplications() {
		// The suffix is resolved through ControlResources under the key "Applications" each time
		// an item is built. Each label then reads, for example, "LeadBolt " followed by that
		// string.
		return ControlResources.getStringDynamic("Applications");
	}

	public static void addAppWallToMenu(final ActivityVisionCommon activityVisionCommon) {
			// AppBrain initialisation runs on every call, even when no action bar button is added.
			ControlAppWall.initAppBrain(activityVisionCommon.getVisionActivity());	
		if (ControlTitle.useActionBar()) {
			ActionBar actionBar = ControlTitle.getActionBar(activityVisionCommon);
			if (actionBar != null) {
				final Activity visionActivity = activityVisionCommon.getVisionActivity();
				ActionBar.ActionDrawable action = new ActionBar.ActionDrawable() {
					
					@Override
					public Drawable getDrawable() {
						return visionActivity.getResources().getDrawable(R.drawable.tap4tapicon);
					}
					
					@Override
                    public void performAction(View view) {
						// The activity is fetched again at tap time instead of using the captured
						// visionActivity. The popup anchors to the tapped view.
						showAppWallsList(activityVisionCommon.getVisionActivity(),view);			
                    }
					
					@Override
                    public String getId() {
	                    return "walls";
                    }
				};
				actionBar.addAction(action);
			}
		}
	}

}
