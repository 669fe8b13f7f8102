/*
 * Builds a small ad strip for a VisionActivity. The constructor inflates the component_ad layout
 * and appends a text view made by ControlAndroidComponents with a fixed label. A click on that
 * view shows a long toast. Callers get the strip from getLinearLayoutAd and place it in their own
 * layout.
 */
package com.garritia.android.core.adds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallarix.android.view.R;
import com.tallarix.android.view.control.ControlAndroidComponents;
import com.garritia.android.core.activities.VisionActivity;

public class AdView {

	private VisionActivity visionActivity;
	private LinearLayout linearLayoutAd;
	private TextView buttonAd;

	public AdView(final VisionActivity visionActivity) {
		super();
		init(visionActivity);
	}

	/**
	 * Any exception during setup is swallowed, so the object is still created. If inflation throws
	 * before the field is assigned, getLinearLayoutAd returns null.
	 */
	private void init(VisionActivity visionActivity) {
		try {
			this.visionActivity = visionActivity;
			initReal(visionActivity);
		} catch (Exception e) {
		}
	}

	private void initReal(final VisionActivity visionActivity) {
		LayoutInflater inflater = (LayoutInflater) visionActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with a null parent, so it stays detached until a caller adds the
		// returned LinearLayout to a view tree.
		linearLayoutAd = (LinearLayout) inflater.inflate(R.layout.component_ad,
				null);
		buttonAd = ControlAndroidComponents.createTextViewAd(visionActivity);
		buttonAd.setText("reklama");
		buttonAd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(visionActivity, "Prikazi reklamni link",
						Toast.LENGTH_LONG).show();
			}
		});
		linearLayoutAd.addView(buttonAd);

	}

	/**
	 * @return the linearLayoutAd
	 */
	public LinearLayout getLinearLayoutAd() {
		return linearLayoutAd;
	}

}
