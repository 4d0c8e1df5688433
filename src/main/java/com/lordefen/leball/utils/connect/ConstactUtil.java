/*
 * Reads the device address book into maps from name to number. getAllCallRecords walks contacts
 * sorted by display name and keeps, for each one, the first phone number Gjfun.isPhoneNumberValid
 * accepts. getContact reads phone rows directly, sorted by sort key, and keeps every number
 * unchecked. Both key by display name, so contacts sharing a name overwrite each other.
 */
package com.lordefen.leball.utils.connect;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import com.lordefen.leball.utils.Gjfun;

import java.util.HashMap;
import java.util.Map;

public class ConstactUtil {
	static Cursor c;
    
    public static Map<String, String> getAllCallRecords(Context context) {
 
        Map<String, String> contacts = new HashMap<String, String>();
        // This local cursor shadows the static field c, which this method leaves untouched.
        Cursor c = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,null, null, null,
                    ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
        Log.i("ContactUtil","Beginning reading contact");
        if (c.moveToFirst()) {
                    do {
                        String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                        String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        int hasNum = c.getInt(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        String phoneNum = null;
                        // Contacts whose HAS_PHONE_NUMBER is 0 skip the phone query and reach the
                        // validity check below with phoneNum still null.
                        if (hasNum > 0) {
                        	Cursor phones = context
                                    .getContentResolver()
                                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,
                                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id,
                                                null, null);
                            // 取第一个有效的号码
                            if(phones.moveToFirst()){
                            	 // Stops at the first valid number; if none is valid, phoneNum
                            	 // keeps the last number read, which the check below rejects.
                            	 do{
                            		 phoneNum =  phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            	 }while(!Gjfun.isPhoneNumberValid(phoneNum)&& phones.moveToNext());
                            }
                            phones.close();
                        }
                        if (Gjfun.isPhoneNumberValid(phoneNum)) {
                            contacts.put(name, phoneNum);
                        }
                    } while (c.moveToNext());
                }
                c.close();
                Log.i("ContactUtil","End reading contact");
                return contacts;
            }
    
    /**
     * 获取遍历联系人
     */
    
    public static Map<String,String> getContact(Context context){
    	Map<String,String> contacts = new HashMap<String,String>();
		try{
			Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
			Cursor cursor = context.getContentResolver().query(
					uri,
					new String[] {"display_name", "sort_key", "contact_id", "data1" }, 
					null, null,"sort_key");
			
			if (cursor.moveToFirst()) {
				// A contact with several numbers gives several rows, and each put replaces the
				// previous one, so the last row in sort order wins.
				do{
					String contact_phone = cursor.getString(cursor.getColumnIndex("data1"));
					String   name =cursor.getString(0);
					
					  contacts.put(name, contact_phone);
				}while(cursor.moveToNext());
				c = cursor;
			}
			cursor.close();
			
		}catch(Exception e){
			e.printStackTrace();
		}
    	return contacts;
    }

    
}
