/*
 * Reads contacts and numbers through the ContactsContract provider. getContacts works in two
 * passes: contacts that report a phone are keyed by _ID, then every phone row is joined to them
 * through CONTACT_ID, giving one Contact per number sorted by name. getNumbers normalizes every
 * phone row with ControlDbBase.fix into a map used as a set. The filtered variant first finds
 * contacts whose display name is in the list, then reads phone rows matching the same name clause.
 * getAddress reads the sender of the first PDU of an SMS broadcast.
 */
package com.garritia.vipcalls.db;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.telephony.SmsMessage;

import com.garritia.library.consts.ControlObjects;
import com.garritia.library.util.ControlConvert;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ControlDb2 implements ControlDb {

	/**
	 * Orders by String.compareTo on names, which is case-sensitive: uppercase letters sort before
	 * lowercase, so 'Zoe' precedes 'adam'.
	 */
	private final Comparator<Contact> comparator =
		new Comparator<Contact>()
		{

			@Override
			public int compare(Contact contact1, Contact contact2) {
				return contact1.getName().compareTo(contact2.getName());
			}
			
		};

	@Override
	public List<Contact> getContacts(Context context) {
		ContentResolver contentResolver = context.getContentResolver();
		// Keyed by contact _ID so phone rows can be joined back through Phone.CONTACT_ID.
		Map<String, Contact> mapContacts = ControlObjects.createMapGeneric();
		Cursor personCursorList = contentResolver.query(
				Contacts.CONTENT_URI,
				null,
				null,
				null,
				Contacts.DISPLAY_NAME);

		List<Contact> list = ControlObjects.createListGeneric();
		if (personCursorList!=null) {
			while (personCursorList.moveToNext()) {
				handleContact(mapContacts, personCursorList);
			}
			personCursorList.close();
			// Phone rows are requested with no sort order here; the list is sorted by name after
			// the loop.
			Cursor phones = contentResolver.query(Phone.CONTENT_URI, null,null,null,null);
			while (phones.moveToNext())
			{
				String phoneNumber = phones.getString(phones.getColumnIndex(Phone.NUMBER));
				if (phoneNumber != null) {
				handlePhoneNo(mapContacts, list, phones, phoneNumber);
				}
			}
			phones.close();
		}
		// Collections.sort is stable, so several numbers of one person keep their phone-cursor
		// order among equal names.
		Collections.sort(list,comparator);
		return list;
	}

	private void handleContact(Map<String, Contact> mapContacts,
			Cursor personCursorList) {
		try {
		//Grab the Contact's ID
		String id = personCursorList.getString(personCursorList.getColumnIndex(Contacts._ID));

		//See if the contact has a number assigned to them
		String hasPhoneNumber = personCursorList.getString(personCursorList.getColumnIndex(Contacts.HAS_PHONE_NUMBER));
		// A null conversion result or a value of zero or less keeps the contact out of the map, so
		// its phone rows are dropped in the join.
		Integer hasPhoneNo = ControlConvert.toInteger(hasPhoneNumber);
		
		if(hasPhoneNo!=null && hasPhoneNo>0)
		{
			//Get the name of the contact
			String name = personCursorList.getString(personCursorList.getColumnIndex(Contacts.DISPLAY_NAME));
			//Get the photo of the contact
			int photoId = personCursorList.getInt(personCursorList.getColumnIndex(Contacts.PHOTO_ID));
			Contact contact = ControlDbBase.createContact(id, name, photoId);
			
			if (contact != null)
				mapContacts.put(id,contact);
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
			
	}

	private void handlePhoneNo(Map<String, Contact> mapContacts,
			List<Contact> list, Cursor phones, String phoneNumber) {
		try {
		String contactId = phones.getString(phones.getColumnIndex(Phone.CONTACT_ID));
		// Phone rows whose contact was left out by handleContact find null here and are ignored.
		Contact contact = mapContacts.get(contactId);
		if (contact != null) {
			// A new Contact per number copies id, name and photo id, so each list entry carries
			// exactly one phone.
			Contact contactForNo = 
				ControlDbBase.createContact(contact.getId(), contact.getName(), 
						contact.getPhotoId());
			contactForNo.setPhone(phoneNumber);
			list.add(contactForNo);
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Map<String, String> getNumbers(Context context) {
		Map<String, String> map = ControlObjects.createMapGeneric();
		ContentResolver contentResolver = context.getContentResolver();
		Cursor phones = contentResolver.query(Phone.CONTENT_URI, null,null,null,null);
		while (phones.moveToNext())
		{
			try {
			String phoneNumber = phones.getString(phones.getColumnIndex(Phone.NUMBER));
			if (phoneNumber != null) {
				phoneNumber = ControlDbBase.fix(phoneNumber);
				// Key and value are the same normalized number, so two raw numbers ending in the
				// same six digits collapse into one entry.
				map.put(phoneNumber, phoneNumber);
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		phones.close();
		return map;
	}

	@Override
	public Map<String, String> getNumbers(Context context,
			List<Contact> listContact) {
		
		// Querying the contacts by display name, then the phone table
		// to get the phone number fields for that set of display_names.
		
		Map<String, String> map = ControlObjects.createMapGeneric();
		// An empty list returns an empty map before any query runs.
		if(listContact.size()==0)
			return map;
		
		StringBuffer appendableWherePart = ControlObjects.createStringBuffer();
		String wherePart = 
		toWherePart(listContact, appendableWherePart);
		
		// where filters both the contacts and the phone table, which exposes the DISPLAY_NAME of
		// the owning contact.
		String where = Contacts.DISPLAY_NAME + " in ("+wherePart+")";
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(Contacts.CONTENT_URI,
				null,
				where,
				null,
				null);
		List<Contact> list = ControlObjects.createListGeneric();
		if (cursor!=null) {
				while (cursor.moveToNext()) {
					
					//Grab the Contact's ID
					String id = cursor.getString(cursor.getColumnIndex(Contacts._ID));
					
					//See if the contact has a number assigned to them
					String hasPhoneNumber = cursor.getString(cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER));
					Integer hasPhoneNo = ControlConvert.toInteger(hasPhoneNumber);
					// Only contacts reporting at least one phone trigger a phone-table read.
					if(hasPhoneNo!=null && hasPhoneNo>0)
					{
						try {
						// Exceptions from one contact's lookup are caught here, so the loop moves
						// on to the next contact.
						getNumbersForContact(contentResolver, cursor, list, map, where,
								id);
					} catch (Exception e) {
						e.printStackTrace();
					}
					}
				}
				cursor.close();
			}
		return map;
	}

	private void getNumbersForContact(ContentResolver contentResolver,
			Cursor cursor, List<Contact> list, Map<String, String> map,
			String where, String id) {
		//Get the name of the contact
		String name = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
		//Get the photo of the contact
		int photoId = cursor.getInt(cursor.getColumnIndex(Contacts.PHOTO_ID));
		
		Contact contact = ControlDbBase.createContact(id, name, photoId);
		list.add(contact);
		// Filtered by the same name clause as the outer query rather than by this contact's id, so
		// each call reads the phone rows of all listed names; the map keys absorb the repeats.
		Cursor phones = contentResolver.query(Phone.CONTENT_URI, 
				null,
				where,
				null,
				null
				);
		while (phones.moveToNext())
		{
			
			//The cursor phones will loop through the phone
			//numbers of the matching contacts
			try {
			String number = 
				phones.getString(
						phones.getColumnIndex(Phone.NUMBER));
			if (number != null) {
				number = ControlDbBase.fix(number);
				map.put(number, number);
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		phones.close();
	}

	private static String toWherePart(List<Contact> listContact,
			StringBuffer appendableWherePart) {
		boolean first = true;
		// Builds a comma-separated list of quoted names; with names Ann and Bo the result is 'Ann'
		// , 'Bo'.
		for (Contact contact : listContact) {
			if (first) {
				first=false;
				}
			else {
					appendableWherePart.append(" , ");
			}
			
			String name = contact.getName();
			// double single quotes so names like O'Brien stay inside the SQL literal
			String escaped = name != null ? name.replace("'", "''") : null;
			appendableWherePart.append("'");
	   		appendableWherePart.append(escaped);
	   		appendableWherePart.append("'");	
		}
		String wherePart = appendableWherePart.toString();
		return wherePart;
	}

	@Override
	public String getAddress(Intent intent) {
		String originatingAddress = "";
		Bundle bundle = intent.getExtras();
		if (bundle != null)
		{
			//---retrieve the SMS message received---
			Object[] pdus = (Object[]) bundle.get("pdus");
			// Only the first PDU is read; getOriginatingAddress gives the raw sender field rather
			// than a display form.
			if (pdus.length>0) {
				SmsMessage smsMessageCurrent = SmsMessage.createFromPdu((byte[])pdus[0]);
				originatingAddress = smsMessageCurrent.getOriginatingAddress();
			}
				}
		return originatingAddress;
	}

}
