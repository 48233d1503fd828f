package data.green.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import data.green.base.AreaBase;

import java.util.ArrayList;

/**
 * Provinces and their cities from the init database (TC_Province, TC_City) for the area pickers.
 */
public class AreaRepository {

	public static ArrayList<AreaBase> getProvinces(Context context) {
		final ArrayList<AreaBase> provinces = new ArrayList<AreaBase>();
		AssetDbHelper.getInstance(context).query(new DbOperation() {
			@Override
			public void execute(SQLiteDatabase db) {
				cursor = db.rawQuery("select * from " + AssetDbHelper.TABLE_PROVINCE + " order by " + AssetDbHelper.COLUMN_ID, null);
				while (cursor.moveToNext()) {
					provinces.add(readArea(cursor.getInt(cursor.getColumnIndexOrThrow(AssetDbHelper.COLUMN_ID)),
							cursor.getString(cursor.getColumnIndexOrThrow(AssetDbHelper.COLUMN_NAME))));
				}
			}
		});
		return provinces;
	}

	/** The cities of each province, one list per province in the order of getProvinces. */
	public static ArrayList<ArrayList<AreaBase>> getCityGroupsMerged(Context context) {
		final ArrayList<AreaBase> provinces = getProvinces(context);
		final ArrayList<ArrayList<AreaBase>> groups = new ArrayList<ArrayList<AreaBase>>();
		AssetDbHelper.getInstance(context).query(new DbOperation() {
			@Override
			public void execute(SQLiteDatabase db) {
				for (AreaBase province : provinces) {
					ArrayList<AreaBase> cities = new ArrayList<AreaBase>();
					cursor = db.rawQuery("select * from " + AssetDbHelper.TABLE_CITY + " where " + AssetDbHelper.COLUMN_PARENT_ID
							+ " = ? order by " + AssetDbHelper.COLUMN_ID, new String[]{ String.valueOf(province.mId) });
					while (cursor.moveToNext()) {
						cities.add(readArea(cursor.getInt(cursor.getColumnIndexOrThrow(AssetDbHelper.COLUMN_ID)),
								cursor.getString(cursor.getColumnIndexOrThrow(AssetDbHelper.COLUMN_NAME))));
					}
					cursor.close();
					groups.add(cities);
				}
			}
		});
		return groups;
	}

	private static AreaBase readArea(int id, String name) {
		AreaBase area = new AreaBase();
		area.mId = id;
		area.mName = name;
		return area;
	}
}
