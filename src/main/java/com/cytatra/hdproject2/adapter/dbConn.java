package com.cytatra.hdproject2.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite helper for the MyBook table in the MyBookDB database.
 */
public class dbConn extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "MyBookDB";
	private static final String TABLE_NAME = "MyBook";
	private static final String KEY_ID = "id";
	private static final String KEY_ORDERID = "OrderId";
	private static final String KEY_VIDEOID = "VideoId";

	private static final String KEY_MUSIC = "Music";
	private static final String KEY_ARTIST = "Artist";
	private static final String KEY_PLAYTIME = "PlayTime";
	private static final String KEY_VIDEOPIC = "VideoPic";

	public dbConn(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order here fixes the cursor indexes used in getAllContacts: id 0, OrderId 1,
		// VideoId 2, Music 3, Artist 4, PlayTime 5, VideoPic 6.
		String CREATE_CONTACTS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + KEY_ID
				+ " INTEGER PRIMARY KEY," + KEY_ORDERID + " TEXT," + KEY_VIDEOID
				+ " TEXT," + KEY_MUSIC + " TEXT," + KEY_ARTIST
				+ " TEXT," + KEY_PLAYTIME + " TEXT," + KEY_VIDEOPIC + " TEXT" + ")";
		db.execSQL(CREATE_CONTACTS_TABLE);
	}

	/**
	 * DATABASE_VERSION is 1, so no schema migration is run.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	// Adding new contact
	public void addContact(listCont contact) {
		String videoId= contact.getVideoId();
		// countVideoId returns the number of rows with this VideoId. An insert happens only when
		// that count is zero, which keeps at most one row per VideoId added here.
		int existing=countVideoId(videoId);
		if(0==existing){
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_ORDERID, contact.getOrderId()); // Contact Order
		values.put(KEY_VIDEOID, videoId); // Contact Video ID
		values.put(KEY_MUSIC, contact.getMusic()); // Contact Music
		values.put(KEY_ARTIST, contact.getArtist()); // Contact Artist
		values.put(KEY_PLAYTIME, contact.getPlayTime()); // Contact PlayTime
		values.put(KEY_VIDEOPIC, contact.getVideoPic()); // Contact VideoPic
		db.insert(TABLE_NAME, null, values);
		int count = getContactsCount();
		// Caps the table at 100 rows by deleting the lowest ids. For example, 103 rows gives c =
		// 3, so the three smallest ids are removed.
		if (count > 100) {
		// more than 100 rows: remove the oldest ones
		int c = count - 100;
		String q = "DELETE FROM " + TABLE_NAME + " WHERE id IN " + "(SELECT id " + "FROM MyBook "
		+ "ORDER BY id ASC LIMIT " + c + ")";
		db.execSQL(q);
		db.close();
	}
		}
	}
	
	/**
	 * Returns the count of rows whose VideoId matches. Zero means the VideoId is absent.
	 */
	public int countVideoId(String videoid) {
		SQLiteDatabase db = this.getReadableDatabase();
		String Query = "SELECT "+KEY_VIDEOID+" FROM " + TABLE_NAME+" Where VideoId=?";
		Cursor cursor = db.rawQuery(Query, new String[] { String.valueOf(videoid) });
		int cnt=cursor.getCount();
		cursor.close();
		db.close();
		// return count
		return cnt;
	}

	// Getting All Contacts
	public List getAllContacts(String key) {
		List contactList = new ArrayList();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_NAME+" order by id asc";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				listCont contact = new listCont();
				// The id column comes back as text and is parsed to an int.
				contact.setID(Integer.parseInt(cursor.getString(0)));
				contact.setOrderId(cursor.getString(1));
				contact.setVideoId(cursor.getString(2));
				contact.setMusic(cursor.getString(3));
				contact.setArtist(cursor.getString(4));
				contact.setPlayTime(cursor.getString(5));
				contact.setVideoPic(cursor.getString(6));

				contactList.add(contact);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		// return contact list
		return contactList;
	}

	// Deleting single contact
	public void deleteContact(listCont contact) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes every row with the contact's VideoId; other fields are not compared.
		db.delete(TABLE_NAME, KEY_VIDEOID + " = ?",
				new String[] { String.valueOf(contact.getVideoId()) });
		db.close();
	}

	// Getting contacts Count
	public int getContactsCount() {
		// Counts rows by fetching all of them and reading the cursor size.
		String countQuery = "SELECT  * FROM " + TABLE_NAME;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();

		// return count
		return count;
	}

}
