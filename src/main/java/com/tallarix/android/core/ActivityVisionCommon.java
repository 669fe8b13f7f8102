/*
 * Adds typed view lookups to the core screen contract; VisionActivity implements both by casting
 * findViewById.
 */
package com.tallarix.android.core;

import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A framework screen whose views the controls look up. Both return null when the layout has no
 * such view.
 */
public interface ActivityVisionCommon extends ActivityVisionCommonCore
{
	Button findButtonView(int id);

	LinearLayout findLinearLayout(int id);
}
