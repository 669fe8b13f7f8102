/*
 * Stand-in for the makeramen SegmentedRadioGroup widget, which is not served by a Maven registry:
 * a horizontal RadioGroup.
 */
package com.makeramen.segmented;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * The buttons keep their own look, while makeramen's widget restyles them as joined segments.
 */
public class SegmentedRadioGroup extends RadioGroup {

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}
}
