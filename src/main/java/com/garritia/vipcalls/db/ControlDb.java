/*
 * Contract for reading device contacts and phone numbers, and for taking the sender address from
 * an incoming SMS intent.
 */
package com.garritia.vipcalls.db;

import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.Map;

public interface ControlDb {
	public List<Contact> getContacts(Context context);
	public Map<String,String> getNumbers(Context context);
	public Map<String,String> getNumbers(Context context,List<Contact>listContact);
	public String getAddress(Intent intent);
}
