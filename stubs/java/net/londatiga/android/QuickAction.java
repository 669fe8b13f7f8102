/*
 * Stand-in for the londatiga QuickAction library, which is not served by a Maven registry: a popup
 * under the tapped view listing its items; a tap on an item tells the listener the item's position
 * and id, then closes the popup.
 */
package net.londatiga.android;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class QuickAction {
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	private final Activity activity;
	private final LinearLayout items;
	private final PopupWindow popupWindow;
	private OnActionItemClickListener listener;

	public QuickAction(Activity activity, int orientation) {
		this.activity = activity;
		items = new LinearLayout(activity);
		items.setOrientation(orientation == VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		items.setBackgroundColor(0xFF263238);
		popupWindow = new PopupWindow(items, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
	}

	public void addActionItem(final ActionItem actionItem) {
		final int pos = items.getChildCount();
		TextView view = new TextView(activity);
		view.setText(actionItem.title);
		view.setTextColor(0xFFFFFFFF);
		view.setPadding(16, 16, 16, 16);
		view.setCompoundDrawablesWithIntrinsicBounds(actionItem.icon, null, null, null);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(QuickAction.this, pos, actionItem.actionId);
				}
				// Closes after every tap, while londatiga's popup stays open after a sticky item.
				popupWindow.dismiss();
			}
		});
		items.addView(view);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		// Always drops below the anchor; londatiga's popup shows above it when there is no room
		// below.
		popupWindow.showAsDropDown(anchor);
	}

	/** The stand-in has no animations. */
	public void setAnimStyle(int animStyle) {
	}

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}
}
