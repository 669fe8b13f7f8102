/*
 * Stand-in for the phone's contacts provider (the host's side, on the test class path only). It
 * answers the ContactsContract queries (authority com.android.contacts: contacts, data/phones and a
 * data row by id) and the legacy Contacts ones (authority contacts: people and phones) from what it
 * was given: contacts, their phone numbers and photos, kept in an in-memory SQLite database.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

public class ContactsProvider extends ContentProvider {

	private SQLiteDatabase db;

	/** Registers a new, empty provider for both authorities. */
	public static ContactsProvider register() {
		ProviderInfo info = new ProviderInfo();
		info.authority = ContactsContract.AUTHORITY + ";contacts";
		return Robolectric.buildContentProvider(ContactsProvider.class).create(info).get();
	}

	/** Inserts a contact with its numbers the way a phone's contacts app would; returns its id. */
	public static long insertContact(ContentResolver resolver, String name, String... numbers) {
		ContentValues contact = new ContentValues();
		contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
		long id = ContentUris.parseId(resolver.insert(ContactsContract.Contacts.CONTENT_URI, contact));
		for (String number : numbers) {
			ContentValues phone = new ContentValues();
			phone.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, id);
			phone.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
			resolver.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
		}
		return id;
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, photo_id INTEGER)");
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, data1 TEXT, data15 BLOB)");
		db.execSQL("CREATE VIEW contacts_view AS SELECT _id, display_name, photo_id,"
				+ " EXISTS (SELECT 1 FROM data WHERE contact_id = contacts._id AND data1 IS NOT NULL) AS has_phone_number FROM contacts");
		db.execSQL("CREATE VIEW phones AS SELECT data._id AS _id, data1, contact_id, display_name"
				+ " FROM data JOIN contacts ON contacts._id = contact_id WHERE data1 IS NOT NULL");
		db.execSQL("CREATE VIEW people AS SELECT _id, display_name AS name, (SELECT data1 FROM data"
				+ " WHERE contact_id = contacts._id AND data1 IS NOT NULL ORDER BY _id LIMIT 1) AS number FROM contacts");
		db.execSQL("CREATE VIEW legacy_phones AS SELECT _id, data1 AS number, display_name AS name FROM phones");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String path = uri.getPath();
		String table;
		if ("contacts".equals(uri.getAuthority())) {
			table = path.equals("/people") ? "people" : "legacy_phones";
		} else if (path.equals("/contacts")) {
			table = "contacts_view";
		} else if (path.equals("/data/phones")) {
			table = "phones";
		} else {
			table = "data";
			// Any path not matched above is read as one data row by its last segment, replacing
			// the caller's selection; the Android contacts provider rejects an unknown URI with
			// IllegalArgumentException.
			selection = "_id = ?";
			selectionArgs = new String[] { uri.getLastPathSegment() };
		}
		return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
	}

	/**
	 * Contacts take a display name; phones a contact id and number; a data row with a photo
	 * (data15) becomes its contact's photo.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String path = uri.getPath();
		long id = db.insert(path.equals("/contacts") ? "contacts" : "data", null, values);
		if (values.containsKey(ContactsContract.CommonDataKinds.Photo.PHOTO)) {
			db.execSQL("UPDATE contacts SET photo_id = ? WHERE _id = ?", new Object[] { id, values.getAsLong("contact_id") });
		}
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Changes nothing and returns 0, whereas the Android contacts provider updates the
		// matching rows and returns their count; delete here likewise removes nothing.
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		// Null for every URI, while the Android contacts provider returns each URI's MIME type.
		return null;
	}
}
