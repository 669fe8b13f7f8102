/*
 * Reads contacts and numbers through the older People and Phones provider tables. getContacts keys
 * People rows by name, then normalize walks Phones and emits one Contact per phone row, matched
 * back by that name. Both getNumbers variants normalize numbers with ControlDbBase.fix into a map
 * used as a set. The filtered variant limits rows with a name IN clause built by toWherePart.
 */
package com.garritia.vipcalls.db;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Contacts.People;
import android.provider.Contacts.Phones;
import android.telephony.gsm.SmsMessage;

import com.garritia.library.consts.ConstMethods;
import com.garritia.library.consts.ControlObjects;

import java.util.List;
import java.util.Map;

public class ControlDb1 implements ControlDb {
	
	public ControlDb1() {
		super();
	}

	@Override
	public List<Contact> getContacts(Context context) {
		// Keyed by display name, so two people with the same name collapse to the last one read;
		// normalize relies on this name key to match phone rows.
		Map<String, Contact> mapContacts = ControlObjects.createMapGeneric();
		String[] projection = new String[] {
			    People._ID,
			    People.NAME,
			    People.NUMBER
			};
			
			String phoneNumber = null;
			String contactName = null;
			Cursor peopleCursor = context.getContentResolver().query(People.CONTENT_URI, projection, null, null, People.NAME);

			String id;
			List<Contact> list = ControlObjects.createListGeneric();
			if (peopleCursor != null) {
			    while (peopleCursor.moveToNext())
			    {
				try {
			        id = peopleCursor.getString(0);

			        contactName = peopleCursor.getString(1);
			        phoneNumber = peopleCursor.getString(2);
			        // People rows without a primary number are left out of the map, so their
			        // phones are dropped later by normalize.
			        if (phoneNumber != null) {
			        	Contact contact = 
			        			ControlDbBase.createContact(id, contactName, null);
			        	mapContacts.put(contactName,contact);
			        }
				} catch (Exception e) {
					e.printStackTrace();
				}
			    }
			    peopleCursor.close();
			    try {
			    	// Runs only after the People cursor is closed; fills list with one entry per
			    	// phone row, in the Phones query order by name.
			    	normalize(context,mapContacts,list);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return list;
	}

	private void normalize(Context context, Map<String, Contact> mapContacts,
			List<Contact> list) {
		String []paramsPhones=new String[]{
			    Phones.NUMBER,
			    People.NAME,
			};
		Cursor phones = context.getContentResolver().query(Phones.CONTENT_URI, paramsPhones, null, null, People.NAME);
			
		if (phones!=null) {
			while (phones.moveToNext())
			{
			try {
				String phoneNumber = phones.getString(0);
				if (phoneNumber != null) {
					String contactName = phones.getString(1);
					// A phone row whose name is absent from the map gets null here; the exception
					// that follows is caught below and the row is skipped.
					Contact contact = mapContacts.get(contactName);
					// A fresh Contact per number, so a person with three numbers yields three list
					// entries sharing id and name.
					Contact contactForNo = 
		        				ControlDbBase.createContact(contact.getId(), 
		        						contact.getName(), null);
		        	contactForNo.setPhone(phoneNumber);
		        	list.add(contactForNo);
					
			        }} catch (Exception e) {
						e.printStackTrace();
					}
			    }
			    phones.close();
			}
	}

	@Override
	public Map<String, String> getNumbers(Context context) {
		Map<String, String> map = ControlObjects.createMapGeneric();
		
		String[] projection = new String[] {
				Phones.NUMBER

			};
		Cursor phones = context.getContentResolver().query(
				Phones.CONTENT_URI, projection, 
				null, null , People.NAME);

		if (phones!=null) {
			while (phones.moveToNext())
			{
				handleNumber(map, phones);
			}
			phones.close();
		}
		return map;
	}

	@Override
	public Map<String, String> getNumbers(Context context,
			List<Contact> listContact) {
		Map<String, String> map = ControlObjects.createMapGeneric();
		// With no contacts the method returns an empty map without querying.
		if (listContact.size() != 0)
		{
			String[] projection = new String[] {
					Phones.NUMBER

				};
			String where = getWhereForNumbers(listContact);
			Cursor phones = context.getContentResolver().query(Phones.CONTENT_URI, projection, where, null, Phones.NAME);
			if (phones != null) {
				while (phones.moveToNext())
				{
					handleNumber(map, phones);
				}
				phones.close();
			}
		}
		return map;
	}

	private String getWhereForNumbers(List<Contact> listContact) {
		StringBuffer appendableWherePart = ControlObjects.createStringBuffer();
		String wherePart = toWherePart(listContact, appendableWherePart);
		// Example: contacts Ann and O'Brien give the clause name in ('Ann' , 'O''Brien').
		String where = People.NAME + " in ("+wherePart+")";
		return where;
	}

	private void handleNumber(Map<String, String> map, Cursor phones) {
		try {
		String number = phones.getString(0);
		if (number != null) {
			// fix keeps at most the last six digits; a value with no digits becomes empty and is
			// skipped by the next check.
			number = ControlDbBase.fix(number);
			if (!ConstMethods.isEmptyOrNull(number)) {
				// The number is both key and value, so duplicates across contacts collapse into
				// one entry.
				map.put(number,number);
			}
		}} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String toWherePart(List<Contact> listContact,
			StringBuffer appendableWherePart) {
		boolean first = true;
		for (Contact contact : listContact) {
			// Null contacts are skipped without emitting a separator, since first only flips when
			// a name is appended.
			if (contact == null) {
				continue;
			}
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
			// Only the first PDU is read; with no extras the result stays an empty string.
			if (pdus.length>0) {
				SmsMessage smsMessageCurrent = SmsMessage.createFromPdu((byte[])pdus[0]);
				originatingAddress = smsMessageCurrent.getDisplayOriginatingAddress();
			}
				}
		return originatingAddress;
	}

}
