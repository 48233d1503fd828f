/*
 * Defines the mark table (type, sid, date) and the operations on it, each run through the shared
 * DatabaseHelper with one of the Mark query classes. A mark is identified by its type string and
 * item id. saveItem maps Post2, Special and MedalItem objects to that pair and inserts or deletes
 * depending on their marked flag. insertMark checks before writing, so it stores at most one row
 * per type and id.
 */
package ground.tie.store;

import General.database.ColumnDef;
import General.database.TableEntity;

import android.content.Context;
import android.database.Cursor;

import ground.tie.model.MedalItem;
import ground.tie.model.Post2;
import ground.tie.model.Record;
import ground.tie.model.Special;

import java.util.ArrayList;
import java.util.Arrays;

public class MarkTable extends TableEntity{
	private static final String TABLE_NAME = "mark";
	private static final String COLUMN_TYPE = "type";
	private static final String COLUMN_SID = "sid";
	private static final String COLUMN_DATE = "date";
    private DatabaseHelper dbHelper;
	
	private static final ArrayList<ColumnDef> COLUMNS = new ArrayList<ColumnDef>(
			Arrays.asList(new ColumnDef(),
					new ColumnDef(COLUMN_TYPE, 20),
					new ColumnDef(COLUMN_SID, Integer.class),
					new ColumnDef(COLUMN_DATE, long.class)));
	
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public ArrayList<ColumnDef> getColumns() {
		return COLUMNS;
	}
	@Override
	public Object fromCursor(Cursor c) {
		Record item = new Record();
		item.message = getString(c, COLUMN_TYPE);
		item.code = getInt(c,COLUMN_SID);
		item.time = getLong(c,COLUMN_DATE);
		return item;
	}
	/**
	 * Leaves dbHelper unset, so only instances made with a Context can run the mark queries.
	 */
	public MarkTable() {
	}
	public MarkTable(Context context) {
		this.dbHelper = DatabaseHelper.getInstance(context);
	}
	// Returns true when no mark with this type and sid is stored yet.
	public boolean markExists(String type, int sid) {
		               Boolean result = (Boolean) dbHelper.executeStatement(this, new MarkExistsQuery(this,sid,type));
		               // A null result from the statement is treated as absent, so a failed lookup
		               // reads as no mark stored.
		               return result == null ? true : result.booleanValue();
		       }
	/**
	 * Objects of any other type, and null, are ignored.
	 */
	public void saveItem(Object object) {
		if (object instanceof Post2) {
			if(!((Post2)object).isMark) deleteMark("type_xp",((Post2)object).sectionId);
			else{
				Record mark = new Record();
				mark.code = ((Post2)object).sectionId;
				mark.message = "type_xp";
				insertMark(mark);
			}
		}
		else if(object instanceof Special){
			if(!((Special)object).marked) deleteMark("type_special",((Special)object).specialId);
			else{
				Record mark = new Record();
				mark.code = ((Special)object).specialId;
				mark.message = "type_special";
				insertMark(mark);
			}
		}
		else if(object instanceof MedalItem){
			// MedalItems are keyed by boardId, under type_ask for KIND_ONE and type_memal
			// otherwise. ListRequest and InfoRequest look up the same pair.
			if(!((MedalItem)object).marked) deleteMark(((MedalItem)object).kind==MedalItem.KIND_ONE?"type_ask":"type_memal",((MedalItem)object).boardId);
			else{
				Record mark = new Record();
				mark.code = ((MedalItem)object).boardId;
				mark.message = ((MedalItem)object).kind==MedalItem.KIND_ONE?"type_ask":"type_memal";
				insertMark(mark);
			}
		}
	}
	public void insertMark(Record mark) {
		// markExists returns true when the row is absent, so a mark is inserted only once and a
		// second insert of the same pair does nothing.
		if(markExists(mark.message,mark.code)){
			dbHelper.executeStatement(this, new MarkInsertQuery(this,mark));
		}
	}
	public void deleteMark(String type,int sid) {
		dbHelper.executeStatement(this, new MarkDeleteQuery(this,type, sid));
	}

}
