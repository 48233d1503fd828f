/*
 * Describes the ecs_region table and reads region rows from the shared location database. Each
 * lookup builds a query object (ChildRegionQuery, RegionNameQuery or RegionIdQuery) and hands it,
 * with this DAO, to the helper's executeStatement. Those query objects map rows back through
 * fromCursor. The context constructor opens the database singleton and runs a first query straight
 * away.
 */
package General.Location.region;

import General.database.ColumnDef;
import General.database.DatabaseHelper;
import General.database.TableEntity;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;

public class RegionDao extends TableEntity {
	public static final String COLUMN_REGION_ID = "region_id";
	public static final String COLUMN_PARENT_ID = "parent_id";
	public static final String COLUMN_REGION_NAME = "region_name";
	public static final String COLUMN_REGION_TYPE = "region_type";
	public static final String COLUMN_AGENCY_ID ="agency_id";
    
    private static final String TABLE_NAME = "ecs_region";
    /**
     * fromCursor reads four of these column names; agency_id is defined here but not mapped into
     * RegionMatch.
     */
    private static final ArrayList<ColumnDef> COLUMNS = new ArrayList<ColumnDef>(Arrays.asList(
            new ColumnDef(),
            new ColumnDef(COLUMN_REGION_ID, Integer.class),
            new ColumnDef(COLUMN_PARENT_ID, Integer.class),
            new ColumnDef(COLUMN_REGION_NAME, 128),
            new ColumnDef(COLUMN_REGION_TYPE, int.class),
            new ColumnDef(COLUMN_AGENCY_ID,int.class)
            
    ));
    
    /**
     * pageSize and fallbackId are used only as parent ids passed to queryRegions, by
     * getDefaultRegions and getFallbackRegions.
     */
    public int pageSize = 25;
    public int fallbackId = 321;
    
    private Context context;
    private DatabaseHelper database;

	/**
	 * The no-argument form leaves database null, so the query methods need the context
	 * constructor.
	 */
	public RegionDao(){};
	public RegionDao(Context context){
		this.database = LocationDatabase.getInstance(context);
        this.context = context;
        // Runs the parent-id-0 lookup at once, so a database failure or an empty result surfaces
        // here in the constructor.
        getFirstRegion();
	}
	
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setFallbackId(int fallbackId) {
		this.fallbackId = fallbackId;
	}

	public RegionMatch getFirstRegion(){
		 // Returns the first row, in database order, among those whose parent id is 0. get(0)
		 // throws IndexOutOfBoundsException when there are none.
		 return this.queryRegions(0).get(0);
	}

    /**
     * Every getter below funnels into queryRegions, whose argument is matched against parent_id.
     * For example, getProvinces returns the children of region 1, and getDefaultRegions with the
     * default pageSize of 25 returns the children of region 25.
     */
    public ArrayList<RegionMatch> getProvinces() {
        return this.queryRegions(1);
    }
    public ArrayList<RegionMatch> getRegionsByLevel(int level) {
        return this.queryRegions(level);
    }
    public ArrayList<RegionMatch> getDefaultRegions() {
        return this.queryRegions(this.pageSize);
    }

    public ArrayList<RegionMatch> getChildRegions(int parentId) {
        return this.queryRegions(parentId);
    }

    public ArrayList<RegionMatch> getFallbackRegions() {
        return this.queryRegions(this.fallbackId);
    }

    public ArrayList<RegionMatch> getRegionsOfType(int typeId) {
        return this.queryRegions(typeId);
    }


    public ArrayList<RegionMatch> queryRegions(int parentId) {
        ChildRegionQuery q = new ChildRegionQuery(this, parentId);
        // The cast relies on executeStatement returning the list that ChildRegionQuery.readResult
        // built. That list may be empty.
        return (ArrayList<RegionMatch>) database.executeStatement(this, q);
    }

    public RegionMatch findRegionByName(String name) {
    	// Every occurrence of each of the two characters is removed, not just a trailing one, and
    	// the result is then matched against region_name. A null name is passed on unchanged.
    	if(name != null){
        	name = name.replace("省", "");
            name = name.replace("市", "");
    	}

    	RegionNameQuery q = new RegionNameQuery(this,name);
        return (RegionMatch) database.executeStatement(this, q);
    }
	
    /**
     * RegionIdQuery.readResult supplies a blank RegionMatch when no row has this id, so a miss
     * shows up as default field values.
     */
    public RegionMatch findRegionById(int id) {
    	RegionIdQuery q = new RegionIdQuery(this, id);
        return (RegionMatch) database.executeStatement(this, q);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public ArrayList<ColumnDef> getColumns() {
        return COLUMNS;
    }

    /**
     * Maps the current cursor row, by column name, into a new RegionMatch. getColumnIndexOrThrow
     * throws IllegalArgumentException if a column is absent. The queries select every column, so
     * all four are present.
     */
    @Override
    public Object fromCursor(Cursor cursor) {
        RegionMatch regionInfo = new RegionMatch();
        regionInfo.id = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_REGION_ID));
        regionInfo.parentId = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_PARENT_ID));
        regionInfo.name = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_REGION_NAME));
        regionInfo.type = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_REGION_TYPE));

        return regionInfo;
    }

}
