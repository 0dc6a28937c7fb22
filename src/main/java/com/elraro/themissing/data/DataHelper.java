package com.elraro.themissing.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The game's database: one table of the objects to find in each stage, filled on the first launch
 * from the data file objects.csv in the assets (stage,drawable name,x,y on each line).
 */
public class DataHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "themissing.db";
	private static final String DATA_FILE = "objects.csv";
	private static final String TABLE = "objects";

	private final Context context;

	public DataHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, stage INTEGER, name TEXT, x INTEGER, y INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Makes the database on the first launch and leaves it as it is on later ones. The data file
	 * is read before the database is made, so a file that can't be read leaves no database behind.
	 */
	public void createDataBase() throws IOException {
		if (context.getDatabasePath(DB_NAME).exists()) {
			return;
		}
		ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getAssets().open(DATA_FILE), "UTF-8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] fields = line.split(",");
				if (fields.length != 4) {
					throw new IOException("Bad line in " + DATA_FILE + ": " + line);
				}
				ContentValues row = new ContentValues();
				row.put("stage", Integer.parseInt(fields[0]));
				row.put("name", fields[1]);
				row.put("x", Integer.parseInt(fields[2]));
				row.put("y", Integer.parseInt(fields[3]));
				rows.add(row);
			}
		} catch (NumberFormatException e) {
			throw new IOException("Bad line in " + DATA_FILE, e);
		} finally {
			reader.close();
		}
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (ContentValues row : rows) {
				db.insert(TABLE, null, row);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * The objects of one stage, in the data file's order.
	 */
	public ArrayList<MissingObject> getObjects(int stage) {
		ArrayList<MissingObject> objects = new ArrayList<MissingObject>();
		Cursor cursor = getReadableDatabase().query(TABLE,
				new String[] { "name", "x", "y" }, "stage = ?",
				new String[] { String.valueOf(stage) }, null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				objects.add(new MissingObject(cursor.getString(0),
						cursor.getInt(1), cursor.getInt(2)));
			}
		} finally {
			cursor.close();
		}
		return objects;
	}
}
