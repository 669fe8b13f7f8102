package com.garritia.vipcallseng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.garritia.vipcm.R;
import com.makeramen.segmented.SegmentedRadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void launcherOpensMainScreen() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
		assertEquals(ActivityVipCallsEnglish.class.getName(), name);
		Activity activity = Robolectric.buildActivity(ActivityVipCallsEnglish.class, launcher).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		for (int id : new int[] { R.id.SegmentedRadioGroupOnOfId, R.id.SegmentedRadioGroupNotificationId, R.id.SegmentedRadioGroupForceId,
				R.id.SegmentedRadioGroupSmsId, R.id.SegmentedRadioGroupUnknowns }) {
			assertEquals(2, ((SegmentedRadioGroup) activity.findViewById(id)).getChildCount());
		}
		LinearLayout buttons = (LinearLayout) activity.findViewById(R.id.LinearLayoutGroupButtons);
		assertEquals(3, buttons.getChildCount());
		assertEquals("Contacts", ((Button) buttons.getChildAt(0)).getText().toString());
		assertEquals("VIP contacts", ((Button) buttons.getChildAt(1)).getText().toString());
		assertEquals("Settings", ((Button) buttons.getChildAt(2)).getText().toString());
		assertNotNull(((SeekBar) activity.findViewById(R.id.SeekBarVipCallsVolumeId)));
	}
}
