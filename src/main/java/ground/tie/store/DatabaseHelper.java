/*
 * Provides one shared helper for the ground.db database at version 2, whose only entity table is
 * MarkTable.
 */
package ground.tie.store;

import General.util.Logger;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

public class DatabaseHelper extends General.database.DatabaseHelper {
	private static volatile DatabaseHelper instance;
	private static final String DB_NAME = "ground.db";
	private static final int DB_VERSION = 2;
	private static final ArrayList<Class> TABLES = new ArrayList<Class>(
            Arrays.asList(MarkTable.class));

	public synchronized static DatabaseHelper getInstance(Context context) {
		// A new helper is also built when the base class's static appContext is null. The given
		// context is stored there before construction.
		if(instance == null || DatabaseHelper.appContext == null) {
			DatabaseHelper.appContext = context;
			instance = new DatabaseHelper(context);
		}
		return instance;
	}

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	@Override
	public ArrayList<Class> getEntityClasses() {
		// The same static list is returned on every call, so any change made to it is seen by
		// later callers.
		Logger.logClass(General.database.DatabaseHelper.class, "=========>TABLE:" + TABLES.size());
		return TABLES;
	}

}
