/*
 * Robolectric tests that drive the library's screens the way ExampleSystemActivity uses them.
 * setUp turns on database use and favorites, deletes any vision3.db left by an earlier test and
 * builds the system activity, whose button row, database helper and started intents the tests then
 * read. Most tests click a button or call a ControlDocumentShortcuts or ControlAddPromo method and
 * check the intent Robolectric recorded; the database tests query the helper's SQLite connection.
 * The config flags are static and shared by every test, so each one a test changes is put back in
 * tearDown.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garritia.android.db.ConstDb;
import com.garritia.android.db.VisionDbHelperImpl;
import com.garritia.vipcm.ActivityStart;
import com.loopj.android.image.SmartImageView;
import com.tallarix.android.ActivityDocument;
import com.tallarix.android.ActivityDocumentList;
import com.tallarix.android.ActivityFilter;
import com.tallarix.android.core.ActivityVisionCommon;
import com.tallarix.android.custom.ControlCustomFactory;
import com.tallarix.android.data.DocumentData;
import com.tallarix.android.data.DocumentTypeDesc;
import com.tallarix.android.db.VisionDbHelper;
import com.tallarix.android.interfaces.VisionActivityDocument;
import com.tallarix.android.layouts.appimages.ActivityImageDetail;
import com.tallarix.android.system.ControlAddPromo;
import com.tallarix.android.system.ControlDocumentShortcuts;
import com.tallarix.android.text.ConstTextpartSpecific;
import com.tallarix.android.util.ControlConfigApps;
import com.tallarix.android.view.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The framework's library parts, called the way the example framework app calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ExampleSystemActivity system;

	@Before
	public void setUp() {
		// These flags are set before the activity is built because it reads them during setup; the
		// favorites test has to rebuild the activity after switching favorites off.
		ControlConfigApps.dbUsed = true;
		ControlCustomFactory.getInstance().favorites = true;
		// Removes the database file an earlier test left, at the same path the database test
		// expects as ConstDb.DB_PATH plus vision3.db.
		new File(ConstDb.DB_PATH, "vision3.db").delete();
		system = Robolectric.buildActivity(ExampleSystemActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		// autoInstallScript goes back to true although setUp never sets it, because the
		// no-auto-install test turns it off and the database test needs the index the install
		// script creates.
		ControlConfigApps.dbUsed = false;
		ControlConfigApps.showNavigationInBar = false;
		ControlCustomFactory.getInstance().favorites = false;
		ControlCustomFactory.getInstance().autoInstallScript = true;
	}

	/**
	 * The texts come in layout order, and every child is cast to Button, so any other kind of view
	 * in the row throws ClassCastException.
	 */
	private List<String> buttons() {
		LinearLayout layout = (LinearLayout) system.findViewById(R.id.LinearLayoutSystem);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < layout.getChildCount(); i++) {
			texts.add(((Button) layout.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	/**
	 * An unknown text gives index -1, getChildAt returns null and the click throws
	 * NullPointerException. The result is the next recorded intent, taken off Robolectric's queue,
	 * or null if the click started nothing.
	 */
	private Intent tap(String text) {
		LinearLayout layout = (LinearLayout) system.findViewById(R.id.LinearLayoutSystem);
		layout.getChildAt(buttons().indexOf(text)).performClick();
		return shadowOf(system).getNextStartedActivity();
	}

	/**
	 * Writes through the connection the system activity queries, so the next tap sees the row
	 * without rebuilding the activity.
	 */
	private void insertDocument(long dtid, String name) {
		system.getDbHelper().getSQLiteDatabase().execSQL("INSERT INTO document (dtid, name) VALUES (?, ?)", new Object[] { dtid, name });
	}

	@Test
	public void filterButtonsOpenTheFilterWithItsId() {
		assertEquals(List.of("Open", "Closed"), buttons().subList(0, 2));
		Intent intent = tap("Closed");
		assertEquals(ActivityFilter.class.getName(), intent.getComponent().getClassName());
		assertEquals(8, intent.getLongExtra("filterId", 0));
	}

	@Test
	public void documentButtonsForShownTypesAndFavoritesOnlyWhenConfigured() {
		// Two filters, three document types and three favorites lists; with favorites off, the
		// rebuilt row keeps 5 buttons.
		assertEquals(List.of("Open", "Closed", "Invoices", "Orders", "Price list", "Invoices (favorites)", "Price list (favorites)",
				"News (favorites)"), buttons());
		ControlCustomFactory.getInstance().favorites = false;
		system = Robolectric.buildActivity(ExampleSystemActivity.class).setup().get();
		assertEquals(5, buttons().size());
	}

	@Test
	public void documentsRouteToTheListOrTheOneDocument() {
		// The route follows the row count: 0 rows opens the list, one row opens that document, and
		// two rows open the list again, which then shows both.
		assertEquals(ActivityDocumentList.class.getName(), tap("Invoices").getComponent().getClassName());
		insertDocument(1, "Invoice 1");
		assertEquals(ActivityDocument.class.getName(), tap("Invoices").getComponent().getClassName());
		insertDocument(1, "Invoice 2");
		Intent several = tap("Invoices");
		assertEquals(ActivityDocumentList.class.getName(), several.getComponent().getClassName());
		ActivityDocumentList list = Robolectric.buildActivity(ActivityDocumentList.class, several).setup().get();
		assertEquals(2, ((ListView) list.findViewById(R.id.ListViewDocuments)).getAdapter().getCount());

		Intent favorites = tap("Invoices (favorites)");
		assertEquals(ActivityDocumentList.class.getName(), favorites.getComponent().getClassName());
		assertTrue(favorites.getBooleanExtra("favorites", false));

		// Price list has no rows, yet it opens a document at once, carrying its service name.
		Intent service = tap("Price list");
		assertEquals(ActivityDocument.class.getName(), service.getComponent().getClassName());
		assertEquals("prices", service.getStringExtra("service"));
		// Called directly with these arguments, it starts the list even though a service name is
		// given.
		ControlDocumentShortcuts.showDocuments(system, 4L, false, "news", true, false);
		assertEquals(ActivityDocumentList.class.getName(), shadowOf(system).getNextStartedActivity().getComponent().getClassName());

		// With the connection closed the Orders query fails, so the tap shows this toast.
		system.getDbHelper().getSQLiteDatabase().close();
		tap("Orders");
		assertEquals("Error: the database is probably not installed yet, or there are no documents of the requested type",
				ShadowToast.getTextOfLatestToast());
	}

	/**
	 * A minimal VisionActivityDocument over a real activity: its document type carries
	 * hideToolbar, start puts the bundle on an explicit intent, and getDbHelper is null, so
	 * nothing reached through it may need the database.
	 */
	private VisionActivityDocument document(final Activity activity, final boolean hideToolbar) {
		return new VisionActivityDocument() {
			public DocumentData getDocumentData() {
				return new DocumentData(new DocumentTypeDesc(hideToolbar));
			}

			public Activity getVisionActivity() {
				return activity;
			}

			public void start(Activity from, Class<? extends Activity> screen, Bundle bundle) {
				from.startActivity(new Intent(from, screen).putExtras(bundle));
			}

			public VisionDbHelper getDbHelper() {
				return null;
			}
		};
	}

	@Test
	public void documentScreenShortcutsAndTheWayBack() {
		ActivityDocument document = Robolectric.buildActivity(ActivityDocument.class).setup().get();
		ControlDocumentShortcuts.showSystem(document);
		Intent back = shadowOf(document).getNextStartedActivity();
		assertEquals(ActivityStart.class.getName(), back.getComponent().getClassName());
		// CLEAR_TOP with SINGLE_TOP brings an ActivityStart already in the task forward instead of
		// stacking a new one.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());

		LinearLayout bar = new LinearLayout(document);
		ControlDocumentShortcuts.addButtonDocumentsToBar(document, bar, "invoices", 1L, true, null, false);
		// The shortcut is the bar's first child, an ImageButton showing defaulticon, and clicking
		// it opens the document list.
		ImageButton shortcut = (ImageButton) bar.getChildAt(0);
		assertEquals(R.drawable.defaulticon, shadowOf(shortcut.getDrawable()).getCreatedFromResId());
		shortcut.performClick();
		assertEquals(ActivityDocumentList.class.getName(), shadowOf(document).getNextStartedActivity().getComponent().getClassName());
		Button button = new Button(document);
		ControlDocumentShortcuts.addDocumentShortcutListener(document, 3L, false, "prices", false, button);
		button.performClick();
		assertEquals("prices", shadowOf(document).getNextStartedActivity().getStringExtra("service"));

		// findViewsWithText adds to this list without clearing it, so the second count includes
		// anything the first search found.
		ArrayList<View> more = new ArrayList<View>();
		ControlDocumentShortcuts.addDocuments(document, ExampleSystemActivity.TYPES);
		ControlConfigApps.showNavigationInBar = true;
		// With hideToolbar true, no view described as more appears even though navigation in the
		// bar is on; the same call on the document itself then adds exactly one.
		ControlDocumentShortcuts.addDocuments(document(document, true), ExampleSystemActivity.TYPES);
		document.getWindow().getDecorView().findViewsWithText(more, "more", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		assertEquals(0, more.size());
		ControlDocumentShortcuts.addDocuments(document, ExampleSystemActivity.TYPES);
		document.getWindow().getDecorView().findViewsWithText(more, "more", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		assertEquals(1, more.size());
	}

	@Test
	public void databaseIsInstalledOnceKeptAndBackedUp() throws Exception {
		VisionDbHelperImpl helper = (VisionDbHelperImpl) system.getDbHelper();
		SQLiteDatabase database = helper.getSQLiteDatabase();
		assertEquals(ConstDb.DB_PATH + "vision3.db", database.getPath());
		assertFalse(database.isReadOnly());
		// The document_dtid index comes from the install script; without auto install, the new
		// database has no index at all.
		Cursor index = database.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name = ?", new String[] { "index", "document_dtid" });
		assertEquals(1, index.getCount());
		index.close();
		insertDocument(5, "Kept");

		// A second init over the installed file keeps the same open connection, and the static
		// init still sees the row in dtid 5, so nothing was reinstalled.
		helper.init();
		assertSame(database, helper.getSQLiteDatabase());
		VisionDbHelper again = VisionDbHelperImpl.init(system);
		Cursor kept = again.getSQLiteDatabase().rawQuery("SELECT name FROM document WHERE dtid = ?", new String[] { "5" });
		assertEquals(1, kept.getCount());
		kept.close();

		// The backup, incrpda.db in the cache directory, is checked against the live file by byte
		// count only.
		assertTrue(helper.backupDb());
		assertEquals(new File(helper.getFileName()).length(), new File(system.getCacheDir(), "incrpda.db").length());

		ControlConfigApps.dbUsed = false;
		assertNull(VisionDbHelperImpl.init(system));
	}

	@Test
	public void aDatabaseThatCannotBeUnpackedStopsInit() {
		// A directory at the database path makes unpacking fail, so init throws an Error with this
		// message. fail throws AssertionError, which is itself an Error, so if init returns, the
		// catch still runs and the message check fails.
		File blocked = new File(ConstDb.DB_PATH, "vision3.db");
		blocked.delete();
		blocked.mkdirs();
		try {
			new VisionDbHelperImpl(system).init();
			fail("init went on without the database");
		} catch (Error e) {
			assertEquals(ConstTextpartSpecific.GRESKA_PRI_KOPRANJU_BAZE_PODATAKA, e.getMessage());
		} finally {
			blocked.delete();
		}
	}

	@Test
	public void withoutAutoInstallTheScriptDoesNotRun() {
		ControlCustomFactory.getInstance().autoInstallScript = false;
		// setUp's activity already installed the database; deleting it makes the next activity
		// install again with the script off.
		new File(ConstDb.DB_PATH, "vision3.db").delete();
		VisionDbHelper helper = Robolectric.buildActivity(ExampleSystemActivity.class).setup().get().getDbHelper();
		Cursor index = helper.getSQLiteDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[] { "index" });
		assertEquals(0, index.getCount());
		index.close();
	}

	@Test
	public void imagePagerOpensAtTheStartImageAndShowsEachImage() throws Exception {
		String[] urls = new String[3];
		for (int i = 0; i < urls.length; i++) {
			// Widths of 10, 11 and 12 tell the pages' bitmaps apart, and the files reach
			// SmartImageView as file URIs.
			File file = folder.newFile("image" + i + ".png");
			FileOutputStream out = new FileOutputStream(file);
			Bitmap.createBitmap(10 + i, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			urls[i] = file.toURI().toString();
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityImageDetail.class)
				.putExtra(ActivityImageDetail.IMAGES, urls).putExtra(ActivityImageDetail.START_IMAGE, 1);
		ActivityImageDetail activity = Robolectric.buildActivity(ActivityImageDetail.class, intent).setup().visible().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		List<Integer> widths = new ArrayList<Integer>();
		// Images load on background threads and are set through the main looper, so this polls for
		// up to 30 seconds. Each round sleeps, runs posted tasks with idle and recollects the
		// widths, ending once every page has a drawable.
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && widths.size() < pager.getChildCount();) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			widths.clear();
			for (int i = 0; i < pager.getChildCount(); i++) {
				BitmapDrawable drawable = (BitmapDrawable) ((SmartImageView) pager.getChildAt(i).findViewById(R.id.ImageViewAppImage)).getDrawable();
				if (drawable != null) {
					widths.add(drawable.getBitmap().getWidth());
				}
			}
		}
		// ViewPager keeps one page on either side of the current one, so opening at 1 creates
		// pages 0, 1 and 2.
		assertEquals(3, pager.getChildCount());
		assertTrue(widths.containsAll(List.of(10, 11, 12)));
	}

	@Test
	public void storeLinksStartTheMarketAndAPhoneWithoutAStoreDoesNotCrash() {
		ActivityVisionCommon common = system;
		ControlAddPromo.showApps(common);
		// showApps searches the market by publisher; showOnMarket opens the details page for the
		// given package.
		assertEquals("market://search?q=pub:publisher.example", shadowOf(system).getNextStartedActivity().getDataString());
		ControlAddPromo.showOnMarket(common, "com.garritia.vipcallseng");
		assertEquals("market://details?id=com.garritia.vipcallseng", shadowOf(system).getNextStartedActivity().getDataString());

		// No store app: starting the market throws inside, and the calls return normally.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ControlAddPromo.showApps(common);
		ControlAddPromo.showOnMarket(common, "com.garritia.vipcallseng");
	}
}
