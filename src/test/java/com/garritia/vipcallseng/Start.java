/*
 * Launches the app once with native graphics, so the screen is laid out and drawn to real pixels,
 * and dumps the result for a person to read. Contacts go in first through host.ContactsProvider,
 * so the screen sees them when it opens. The launcher activity is found from the manifest and made
 * visible. print walks the decor view and writes each shown text and bar to standard output, and
 * the same view is then drawn into a PNG file.
 */
package com.garritia.vipcallseng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import host.ContactsProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the app the way a phone would, in Robolectric. It gives the contacts
 * provider a few contacts, launches the manifest's launcher activity, prints the text of each
 * visible view of the main screen and writes its picture to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// The provider must be registered before inserting and before launching, or the inserts
		// and the screen's queries have no provider to reach; insertContact takes one or more
		// numbers, as the second contact shows.
		ContactsProvider.register();
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContactsProvider.insertContact(resolver, "Ana Petrović", "+381 64 123 4567");
		ContactsProvider.insertContact(resolver, "Bob Smith", "555-0100", "555-0199");
		ContactsProvider.insertContact(resolver, "Carol White", "+44 20 7946 0958");

		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String activityName = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launcher, 0).activityInfo.name;
		// The resolved name is loaded by reflection, so whatever the manifest declares is
		// launched; asSubclass throws ClassCastException if it is not an Activity. visible()
		// attaches the window, so views get laid out with real sizes.
		Activity activity = Robolectric.buildActivity(Class.forName(activityName).asSubclass(Activity.class), launcher)
				.setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("Started " + activityName);
		View root = activity.getWindow().getDecorView();
		print(root);

		// Needs the layout from visible(): createBitmap throws if the decor view's width or height
		// is still 0.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory, and the target directory must
		// already exist or FileOutputStream throws FileNotFoundException.
		File file = new File("target/main-screen.png");
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality argument of 100 does not change the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Picture: " + file.getAbsolutePath());
	}

	/**
	 * Depth-first, parent before children; a view that is not VISIBLE returns before the
	 * recursion, so its whole subtree is skipped. Buttons are TextViews, so they print under their
	 * own class name.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof SeekBar) {
			System.out.println("SeekBar: " + ((SeekBar) view).getProgress() + " of " + ((SeekBar) view).getMax());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
