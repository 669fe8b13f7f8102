/*
 * Activity that only runs the framework's default onCreate and sets no layout or state.
 */
package com.garritia.vipcm;

import android.app.Activity;
import android.os.Bundle;

public class ActivityStart extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
