/*
 * Keeps the ids of favorite proverbs in a one-column SQLite table. Each public method opens the
 * writable database, does its work and closes the helper, so no connection is kept between calls.
 * getFavoriteProverbs reads every id, updateFavoriteProverbs replaces the whole set, and
 * add/remove change one id. The schema is version 1 and onUpgrade does nothing.
 */
package net.mitazo.englishmaxims.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String LOG_TAG = DatabaseHelper.class.getSimpleName();
	
	private static final String DB_NAME = "proverbs";
	private static final int DB_VERSION = 1;
	
	private static final String TABLE_FAVORITE_PROVERBS = "favproverbs";
	private static final String COLUMN_PROVERB_ID = "proverbId";
	
	/**
	 * The column has no key or unique constraint, so the table itself accepts the same id more
	 * than once.
	 */
	private static String SQL_CREATE_TABLE_FAVORITE_PROVERBS = String.format("CREATE TABLE IF NOT EXISTS %s (%s VARCHAR);", TABLE_FAVORITE_PROVERBS, COLUMN_PROVERB_ID);
	
	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQL_CREATE_TABLE_FAVORITE_PROVERBS);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	public ArrayList<String> getFavoriteProverbs() {
		ArrayList<String> favproverbs = new ArrayList<String>();
		// Opened before the try, so a failure to open the database reaches the caller instead of
		// being logged below.
		SQLiteDatabase db  = getWritableDatabase();
		Cursor cursor = null;
		try {
			// No selection or ordering, so every row comes back in storage order.
			cursor = db.query(TABLE_FAVORITE_PROVERBS, new String[]{COLUMN_PROVERB_ID}, null, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					String favProverbId = cursor.getString(cursor.getColumnIndex(COLUMN_PROVERB_ID));
					favproverbs.add(favProverbId);
				} while (cursor.moveToNext());
			}
		} catch (SQLiteException e) {
			// On a query error the ids read up to that point are returned, possibly none.
			Log.e(LOG_TAG, "Could not create or Open the database");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			
			// In finally so the helper is closed whether or not the query failed.
			close();
		}
		
		return favproverbs;
	}
	
	public void updateFavoriteProverbs(ArrayList<String> favProverbs) {
		SQLiteDatabase db  = getWritableDatabase();
		
		// first remove existing items
		db.delete(TABLE_FAVORITE_PROVERBS, null, null);
		
		// then add favorite proverbs
		for (String favProverbId : favProverbs) {
			ContentValues cv = new ContentValues();
			cv.put(COLUMN_PROVERB_ID, favProverbId);
			// The nullColumnHack only applies to empty ContentValues, which never happens here
			// because proverbId is always put.
			db.insert(TABLE_FAVORITE_PROVERBS, COLUMN_PROVERB_ID, cv);
		}
		
		close();
	}
	
	public void addFavoriteProverb(String favProverbId) {
		SQLiteDatabase db  = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_PROVERB_ID, favProverbId);
		db.insert(TABLE_FAVORITE_PROVERBS, COLUMN_PROVERB_ID, cv);
		close();
	}
	
	public void removeFavoriteProverb(String favProverbId) {
		SQLiteDatabase db  = getWritableDatabase();
		// The parameterized match deletes every row with this id, duplicates included.
		db.delete(TABLE_FAVORITE_PROVERBS, COLUMN_PROVERB_ID + "=?", new String[]{favProverbId});
		close();
	}
}
