/*
 * Robolectric tests of the contacts screen and the contact readers. setUp builds a test contacts
 * provider, and the screen is opened either listing all numbers or only VIP ones. Rows are read
 * back as name, number and an optional VIP marker. Taps and searches are checked against both the
 * visible list and the vipCallsNumbers and NUMBER_ preference entries, and two tests compare the
 * ControlDb1 and ControlDb2 readers.
 */
package com.garritia.vipcallseng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.vipcalls.control.ControlUtil;
import com.garritia.vipcalls.control.ControlVipCalls;
import com.garritia.vipcalls.db.Contact;
import com.garritia.vipcalls.db.ControlDb1;
import com.garritia.vipcalls.db.ControlDb2;
import com.garritia.vipcm.R;

import host.ContactsProvider;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class ContactsScreenTest {

	private Application app;
	private SharedPreferences preferences;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		preferences = ControlUtil.getSharedPreferences(app);
		ContactsProvider.register();
		// Four contacts: Zoe with one number, Bob with two, Nobody with none, and Ann O'Brien,
		// whose name holds a quote.
		ContactsProvider.insertContact(app.getContentResolver(), "Zoe", "011 222 3333");
		long bob = ContactsProvider.insertContact(app.getContentResolver(), "Bob", "064 111 2222", "064 999 8888");
		ContactsProvider.insertContact(app.getContentResolver(), "Nobody");
		ContactsProvider.insertContact(app.getContentResolver(), "Ann O'Brien", "021 555 6666");
		// Only Bob gets a photo, a 4 by 4 PNG stored as a photo data row of his contact.
		Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Data.CONTACT_ID, bob);
		values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, png.toByteArray());
		app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
	}

	private Activity open(boolean vip) {
		Intent intent = new Intent(app, ActivityShowContactsEnglish.class);
		if (vip) {
			// The vip extra is set only for the VIP-only screen; without it the screen lists every
			// number.
			intent.putExtra("vip", true);
		}
		// setup and visible run the lifecycle and attach the window, so the list lays out its
		// rows.
		Activity activity = Robolectric.buildActivity(ActivityShowContactsEnglish.class, intent).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(android.R.id.list);
	}

	private static List<String> rows(Activity activity) {
		// Idles first so that filtering or tap changes reach the list before its rows are read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView listView = list(activity);
		List<String> rows = new ArrayList<String>();
		// Reads only the laid-out child rows, which here covers every row, since the lists hold at
		// most four.
		for (int i = 0; i < listView.getChildCount(); i++) {
			View row = listView.getChildAt(i);
			// A row counts as VIP when its badge image is visible, giving text such as "Bob 064
			// 999 8888 VIP".
			String vip = row.findViewById(R.id.ImageViewContactItemVipId).getVisibility() == View.VISIBLE ? " VIP" : "";
			rows.add(((TextView) row.findViewById(R.id.TextViewContactItemNameId)).getText() + " "
					+ ((TextView) row.findViewById(R.id.TextViewContactItemNumberId)).getText() + vip);
		}
		return rows;
	}

	private static void tap(Activity activity, int position) {
		ListView listView = list(activity);
		// The position also serves as the row id.
		listView.performItemClick(listView.getChildAt(position), position, position);
	}

	private void saveVip(String phone) {
		// A fresh controller is initialised for every save, since the screen is not involved.
		ControlVipCalls controlVipCalls = new ControlVipCalls();
		controlVipCalls.init(app);
		Contact contact = new Contact();
		contact.setPhone(phone);
		contact.setVip(true);
		controlVipCalls.saveContact(contact);
	}

	@Test
	public void contactsScreenListsEveryNumberByNameWithPhotoAndBadge() {
		saveVip("064 999 8888");
		Activity activity = open(false);
		// There is one row per number, sorted by name, so Bob appears twice and Nobody not at all.
		assertEquals(Arrays.asList("Ann O'Brien 021 555 6666", "Bob 064 111 2222", "Bob 064 999 8888 VIP", "Zoe 011 222 3333"), rows(activity));
		ImageView photo = (ImageView) list(activity).getChildAt(1).findViewById(R.id.ImageViewContactItemImageId);
		// Row 1 is Bob's first number and shows his 4-pixel photo, while row 0, Ann, falls back to
		// the platform's default app icon.
		assertEquals(4, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
		ImageView noPhoto = (ImageView) list(activity).getChildAt(0).findViewById(R.id.ImageViewContactItemImageId);
		assertEquals(android.R.drawable.sym_def_app_icon, shadowOf(noPhoto.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void searchFiltersOnNameOrNumberAndClearShowsAll() {
		Activity activity = open(false);
		EditText search = (EditText) activity.findViewById(R.id.EditTextSearchFilter);
		// Matching ignores case, so bOB finds both of Bob's numbers.
		search.setText("bOB");
		assertEquals(Arrays.asList("Bob 064 111 2222", "Bob 064 999 8888"), rows(activity));
		// The spaces around 555 are ignored and numbers are searched as well as names, so only
		// Ann's 021 555 6666 matches.
		search.setText(" 555 ");
		assertEquals(Arrays.asList("Ann O'Brien 021 555 6666"), rows(activity));
		// The cancel button empties the field and brings back all four rows.
		activity.findViewById(R.id.ButtonCancelSearchFilter).performClick();
		assertEquals("", search.getText().toString());
		assertEquals(4, rows(activity).size());
	}

	@Test
	public void tappingARowOfAFilteredListTogglesThatNumber() {
		Activity activity = open(false);
		((EditText) activity.findViewById(R.id.EditTextSearchFilter)).setText("zoe");
		// Position 0 of the filtered list is Zoe, not Ann, so the tap must act on the filtered
		// row.
		tap(activity, 0);
		assertEquals(Arrays.asList("Zoe 011 222 3333 VIP"), rows(activity));
		assertTrue(preferences.getBoolean("NUMBER_011 222 3333", false));
		// The number is stored twice: as a NUMBER_ flag and in the joined list with --- around
		// each entry.
		assertEquals("---011 222 3333---", preferences.getString("vipCallsNumbers", null));
		tap(activity, 0);
		assertEquals(Arrays.asList("Zoe 011 222 3333"), rows(activity));
		// Toggling the number off leaves only the separator.
		assertEquals("---", preferences.getString("vipCallsNumbers", null));
	}

	@Test
	public void vipScreenListsOnlyVipNumbersAndATapRemovesOne() {
		saveVip("064 111 2222");
		saveVip("011 222 3333");
		Activity activity = open(true);
		assertEquals(Arrays.asList("Bob 064 111 2222 VIP", "Zoe 011 222 3333 VIP"), rows(activity));
		// On the VIP screen a tap removes the number, and its row disappears.
		tap(activity, 0);
		assertEquals(Arrays.asList("Zoe 011 222 3333 VIP"), rows(activity));
		assertEquals("---011 222 3333---", preferences.getString("vipCallsNumbers", null));
	}

	@Test
	public void menuOkClosesTheScreen() {
		Activity activity = open(false);
		RoboMenu menu = new RoboMenu(activity);
		// The menu is built by hand through RoboMenu, since the test drives the callbacks
		// directly.
		activity.onCreateOptionsMenu(menu);
		assertEquals("OK", menu.getItem(0).getTitle().toString());
		activity.onOptionsItemSelected(menu.getItem(0));
		assertTrue(activity.isFinishing());
	}

	/**
	 * A sorted set makes the comparison ignore order and fold duplicates together.
	 */
	private static TreeSet<String> namesAndNumbers(List<Contact> contacts) {
		TreeSet<String> set = new TreeSet<String>();
		for (Contact contact : contacts) {
			set.add(contact.getName() + " " + contact.getPhone());
		}
		return set;
	}

	@Test
	public void legacyReaderGivesTheSameContactsAndNumbers() {
		List<Contact> legacy = new ControlDb1().getContacts(app);
		// Both readers must yield the same names and numbers, the same number map, and the same
		// map for a given contact list.
		assertEquals(namesAndNumbers(new ControlDb2().getContacts(app)), namesAndNumbers(legacy));
		assertEquals(new ControlDb2().getNumbers(app), new ControlDb1().getNumbers(app));
		assertEquals(new ControlDb2().getNumbers(app, legacy), new ControlDb1().getNumbers(app, legacy));
	}

	@Test
	public void numberListKeepsNoDuplicates() {
		saveVip("011 222 3333");
		saveVip("064 111 2222");
		saveVip("011 222 3333");
		// The saves go 011, 064, then 011 again, yet 011 comes last, so a repeat save keeps one
		// copy, placed at the end.
		assertEquals("---064 111 2222---011 222 3333---", preferences.getString("vipCallsNumbers", null));
	}

	@Test
	public void phonesJoinTheirContactsAndNamesWithAQuoteSelectTheirNumbers() {
		List<Contact> contacts = new ControlDb2().getContacts(app);
		// There are four entries, one per number: Ann, Bob twice, and Zoe.
		assertEquals(4, contacts.size());
		Contact annsNumber = contacts.get(0);
		assertEquals("Ann O'Brien", annsNumber.getName());
		// Ann has no photo, so her photo id is 0, while Bob's first entry has a positive one.
		assertEquals(Integer.valueOf(0), annsNumber.getPhotoId());
		assertTrue(contacts.get(1).getPhotoId() > 0);
		Map<String, String> numbers = new ControlDb2().getNumbers(app, Arrays.asList(annsNumber, contacts.get(3)));
		// The keys are the last six digits of each number, so 021 555 6666 gives 556666 and 011
		// 222 3333 gives 223333; the quote in Ann's name does not stop her number being found.
		assertEquals(new TreeSet<String>(Arrays.asList("556666", "223333")), new TreeSet<String>(numbers.keySet()));
	}
}
