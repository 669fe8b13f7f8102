/*
 * Stand-in for the markupartist ActionBar widget, which is not served by a Maven registry: a bar
 * with a home button, a title and a row of action buttons, written from this project's calls.
 */
package com.markupartist.android.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionBar extends LinearLayout {

	private final ImageButton homeButton;
	private final TextView titleView;
	private final LinearLayout actions;

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(0xFF37474F);
		homeButton = new ImageButton(context);
		homeButton.setVisibility(GONE);
		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(20);
		titleView.setPadding(12, 0, 12, 0);
		actions = new LinearLayout(context);
		addView(homeButton);
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(actions);
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setHomeAction(ActionDrawable action) {
		bind(homeButton, action);
		homeButton.setVisibility(VISIBLE);
	}

	public void addAction(ActionDrawable action) {
		ImageButton button = new ImageButton(getContext());
		bind(button, action);
		actions.addView(button);
	}

	/** The action's id is its button's content description. */
	private static void bind(ImageButton button, final ActionDrawable action) {
		button.setImageDrawable(action.getDrawable());
		button.setContentDescription(action.getId());
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				action.performAction(view);
			}
		});
	}

	public interface ActionDrawable {
		Drawable getDrawable();

		void performAction(View view);

		String getId();
	}

	/** Starts its intent. */
	public static class IntentAction implements ActionDrawable {
		private final Context context;
		private final Intent intent;
		private final int drawable;

		public IntentAction(Context context, Intent intent, int drawable) {
			this.context = context;
			this.intent = intent;
			this.drawable = drawable;
		}

		@Override
		public Drawable getDrawable() {
			return context.getResources().getDrawable(drawable);
		}

		@Override
		public void performAction(View view) {
			// A missing activity throws ActivityNotFoundException here, whereas the markupartist
			// IntentAction catches it and shows a toast.
			context.startActivity(intent);
		}

		@Override
		public String getId() {
			return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
		}
	}
}
