/*
 * Appends each purchase state change to the history table of a SQLite database. ResponseHandler
 * creates one of these for each change, inserts one row and closes it again. The constructor opens
 * the writable database at once, and on the first open DatabaseHelper.onCreate creates the table,
 * so insertPurchase can be called right after construction.
 */
package com.torvatec.android.library.billing;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torvatec.android.library.Identifier;

/**
 * Records every purchase state change the store reports, one row each, in table history.
 */
public class PurchaseDatabase {

	private static final String DATABASE_NAME = "purchase.db";
	/**
	 * With onUpgrade empty, raising this number leaves the existing table and rows unchanged.
	 */
	private static final int DATABASE_VERSION = 1;
	static final String HISTORY_TABLE_NAME = "history";

	private final DatabaseHelper mDatabaseHelper;
	private final SQLiteDatabase mDb;

	public PurchaseDatabase(Context context) {
		mDatabaseHelper = new DatabaseHelper(context);
		// On the first call this creates the file and runs onCreate; it throws if the database
		// cannot be opened.
		mDb = mDatabaseHelper.getWritableDatabase();
	}

	public void close() {
		mDatabaseHelper.close();
	}

	void insertPurchase(Identifier.PurchaseState state, String productId, long purchaseTime, String developerPayload) {
		ContentValues values = new ContentValues();
		// The state is stored as its ordinal, PURCHASED 0 and CANCELED 1, so reordering the enum
		// would change what older rows mean.
		values.put("state", state.ordinal());
		values.put("productId", productId);
		values.put("purchaseTime", purchaseTime);
		values.put("developerPayload", developerPayload);
		// insert reports a failed row by returning -1 rather than by throwing; a null
		// developerPayload is stored as SQL NULL.
		mDb.insert(HISTORY_TABLE_NAME, null, values);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + HISTORY_TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, state INTEGER, productId TEXT, purchaseTime INTEGER, developerPayload TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
