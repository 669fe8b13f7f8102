/*
 * Drives the example screen under Robolectric and prints what it sees. It switches on the database
 * and favorites settings and lets the screen's creation install the database. It then adds test
 * rows, clicks every button in the system column and reads back the intent each click started.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garritia.android.db.ConstDb;
import com.tallarix.android.custom.ControlCustomFactory;
import com.tallarix.android.system.ControlAddPromo;
import com.tallarix.android.util.ControlConfigApps;
import com.tallarix.android.view.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the example (README): installs the database, opens the system screen, taps each of its
 * buttons and prints where each leads, then backs the database up and opens the store page.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun
{
	/**
	 * Each started intent is taken off the shadow's queue as it is read, so the intent read after
	 * the loop is the store page's and not one left over from a button.
	 */
	@Test
	public void run()
	{
		ControlConfigApps.dbUsed = true;
		ControlCustomFactory.getInstance().favorites = true;
		// Removing the database file first means every run starts without one, so building the
		// screen goes through the install.
		new File(ConstDb.DB_PATH, "vision3.db").delete();
		final ExampleSystemActivity activity = Robolectric.buildActivity(ExampleSystemActivity.class).setup().get();
		final SQLiteDatabase database = activity.getDbHelper().getSQLiteDatabase();
		System.out.println("Database installed: " + database.getPath());
		// Type 1 gets two documents, only the first marked favorite, and type 2 gets one.
		database.execSQL("INSERT INTO document (dtid, name, favorite) VALUES (?, ?, ?)", new Object[] { 1, "Invoice 1", 1 });
		database.execSQL("INSERT INTO document (dtid, name, favorite) VALUES (?, ?, ?)", new Object[] { 1, "Invoice 2", 0 });
		database.execSQL("INSERT INTO document (dtid, name, favorite) VALUES (?, ?, ?)", new Object[] { 2, "Order 1", 0 });

		final LinearLayout buttons = (LinearLayout) activity.findViewById(R.id.LinearLayoutSystem);
		for (int i = 0; i < buttons.getChildCount(); i++)
		{
			final Button button = (Button) buttons.getChildAt(i);
			button.performClick();
			// Runs anything the click posted to the main thread before the started intent is read.
			shadowOf(Looper.getMainLooper()).idle();
			final Intent intent = shadowOf(activity).getNextStartedActivity();
			System.out.println(button.getText() + " -> " + intent.getComponent().getShortClassName() + " " + intent.getExtras());
		}
		System.out.println("Backed up: " + activity.getDbHelper().backupDb());
		ControlAddPromo.showOnMarket(activity, activity.getPackageName());
		System.out.println("Store: " + shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
