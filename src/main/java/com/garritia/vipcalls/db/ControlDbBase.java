/*
 * Shared helpers: detects once whether ContactsContract is present, builds Contact objects with
 * vip cleared, and reduces phone numbers to trailing digits for matching.
 */
package com.garritia.vipcalls.db;

public class ControlDbBase {
	static final int TO_LOOK =6;
	static boolean api2 = getVersion();
	static boolean getVersion() {
		boolean b=false;
	try {
	Class.forName(
				"android.provider.ContactsContract");
		b=true;
   } catch(ClassNotFoundException e) {
			} 
		return b;
	  }

	public static boolean isApi2() {
		return api2;
	}
	static Contact createContact(String id, String contactName,
			Integer hasPhotoNo) {
		Contact contact = new Contact();
		contact.setId(id);
		contact.setName(contactName);
		contact.setPhotoId(hasPhotoNo);
		contact.setVip(false);
		return contact;

	}
	public static String fix(String phoneNumber) {
		   phoneNumber = phoneNumber.trim().replaceAll("[^0-9]+", "");
		   int length = phoneNumber.length();
		   // Example: +1 (555) 123-4567 becomes 15551234567, which has 11 digits, and is cut to
		   // its last six, 234567.
		   if (length>TO_LOOK) {
		   phoneNumber = phoneNumber.substring(length-TO_LOOK, length);
		   }
		   return phoneNumber;
	}

}
