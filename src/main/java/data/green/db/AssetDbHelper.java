/*
 * Supplies a process-wide helper for a prebuilt SQLite file that ships in the app assets. The
 * constructor resolves the databases directory, copies the asset "init" into init.db whenever the
 * existing file cannot be opened, and then creates the executor. query and execute hand each read
 * or write task to that executor together with the full file path, so callers never open the
 * database themselves. Construct it through getInstance, because copyDataBase reads the assets
 * through the static context that getInstance sets just before constructing.
 */
package data.green.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import General.util.Logger;
import General.util.MessageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetDbHelper extends SQLiteOpenHelper{
	private final static int DB_VERSION = 1 ;
	/**
	 * Directory of the database file with a trailing slash; each constructor call rewrites it, and
	 * every file path below is built from it.
	 */
	private static String sDbDir ;
	private static String sDbName = "init.db" ;
	private static String sAssetName = "init" ;
	private final static int ASSET_PART_FIRST = 101 ;
	private final static int ASSET_PART_LAST = 103 ;
	
	public final static String TABLE_CAREER = "TC_Career" ;
	public final static String TABLE_CAREER_TYPE = "TC_CareerType" ;
	public final static String TABLE_PROVINCE = "TC_Province" ;
	public final static String TABLE_CITY = "TC_City" ;
	public final static String TABLE_DISTRICT = "TC_District" ;
	public final static String TABLE_INDUSTRY = "TC_Industry" ;
	public final static String TABLE_INDUSTRY_TYPE = "TC_IndustryType" ;
	public final static String TABLE_CONDITION_CHOOSE = "TC_ConditionChoose" ;
	
	public final static String COLUMN_ID = "id" ;
	public final static String COLUMN_PARENT_ID = "parentId" ;
	public final static String COLUMN_NAME = "name" ;
	public final static String COLUMN_ALIAS = "alias" ;
	public final static String COLUMN_TYPE_ID = "typeId" ;
	public final static String COLUMN_SORT = "sort" ;
	public final static String COLUMN_CODE = "code" ;
	public final static String COLUMN_SKILL = "skill" ;
	public final static String COLUMN_TYPE = "type" ;
	public final static String COLUMN_NUM = "num" ;
	public final static String COLUMN_VALUE = "value" ;

	private DbExecutor mManager ;
	private volatile static AssetDbHelper sInstance = null;
	private static volatile Context sContext ;
	/**
	 * Builds a new helper when none is cached or when the caller's application context differs
	 * from the stored one, and otherwise returns the cached one; synchronized keeps two threads
	 * from building two helpers at once.
	 */
	public synchronized static  AssetDbHelper getInstance( Context context ){
		// A new application (a new process) gets a new helper.
		if ( sInstance == null || sContext == null || sContext.getApplicationContext() != context.getApplicationContext() ){
			sContext = context ;
			sInstance = new AssetDbHelper( context ) ;
			// MessageUtils is initialised only when a new helper is built, using the context that
			// was passed in.
			MessageUtils.init( sContext );
		} 
		return sInstance ;
	}
	
	public AssetDbHelper(Context context) {
		super(context, sDbName, null, DB_VERSION);
		// getDatabasePath points into the app's databases folder; its parent plus "/" becomes
		// sDbDir, which has to be set before createDataBase runs on the next line.
		sDbDir = context.getDatabasePath( sDbName ).getParent() + "/" ;
		createDataBase();
		mManager = new DbExecutor() ;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	/**
	 * Nothing is copied when the file already opens. On failure the error is logged and the file
	 * at the path is removed, so a later check finds no database and copies again.
	 */
	public void createDataBase(){
		
		if (checkDataBase()){
			Logger.logClass(AssetDbHelper.class, "createDataBase do nothing" );
		}else{
			Logger.logClass(AssetDbHelper.class, "createDataBase" );
			SQLiteDatabase database = null ;
			try {
				File fileDir = new File( sDbDir ) ;
				// mkdirs covers a first run where the databases folder does not exist yet.
				if ( !fileDir.exists() ){
					fileDir.mkdirs();
				}
				File file = new File( sDbDir + sDbName ) ;
				// Only reached after checkDataBase failed, so any file here could not be opened
				// and is discarded.
				if ( file.exists() ){
					file.delete();
				}
				Logger.logClass(AssetDbHelper.class, "openOrCreateDatabase" );
				// The handle opened here is closed before copyDataBase overwrites the same path.
				database = SQLiteDatabase.openOrCreateDatabase( file, null );
				database.close();
				database = null ;
				Logger.logClass(AssetDbHelper.class, "copyDataBase" );
				// The asset is streamed over the empty file just created, replacing its content.
				copyDataBase();
			} catch (Exception e) {
				Logger.logClass(AssetDbHelper.class, "createDataBase e:" + e.getMessage() );
				new File( sDbDir + sDbName ).delete();
			} finally {
				if ( database != null ){
					database.close();
				}
			}
		}
	}
	
	/**
	 * Reports whether the file at sDbDir plus sDbName opens; without the create flag a missing
	 * file makes openDatabase throw SQLiteException, which is logged and becomes false. The handle
	 * is closed at once, since only the success of the open matters.
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDb = null;
	 	try {
	 		String dbPath = sDbDir + sDbName ;
	 		checkDb = SQLiteDatabase.openDatabase(
	 				dbPath, null, 
	 				SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	 	} catch ( SQLiteException e) {
	 		Logger.logClass(AssetDbHelper.class, "checkDataBase e:" + e.getMessage() );
	 	}finally {
	 		if ( checkDb != null ){
	 			checkDb.close() ;
	 		}
	 	}
	 	// checkDb keeps its reference after close, so a non-null value still means the open
	 	// succeeded.
	 	if ( checkDb == null ){
	 		return false ;
	 	}else{
	 		return true ;
	 	}
	}
	
	/**
	 * Copies the asset in 1024-byte chunks until read returns no more bytes; FileOutputStream
	 * truncates the target first, so no old bytes remain after the copy.
	 */
	private void copyDataBase() throws IOException {
		InputStream myInput = sContext.getAssets().open( sAssetName );
		String outFileName = sDbDir + sDbName ;
		OutputStream myOutput = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) >0){
			myOutput.write(buffer, 0, length);
		}
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}
	
	private void copyDataBaseParts() throws IOException {
		String outFileName = sDbDir + sDbName ;
		OutputStream myOutput = new FileOutputStream(outFileName);
		for ( int i = ASSET_PART_FIRST ; i < ASSET_PART_LAST+1 ; i++ ){
			InputStream myInput = sContext.getAssets().open( sAssetName + "." + i );
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) >0){
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myInput.close();
		}
		myOutput.close();
	}
	
	/**
	 * Runs a read task against the asset file; the returned flag comes straight from the executor.
	 */
	public boolean query( DbOperation task ){
		return mManager.runReadAtPath( task, sDbDir + sDbName);
	}
	
	/**
	 * Runs a write task against the same file path, again returning the executor's flag.
	 */
	public boolean execute( DbWriteOperation task ){
		return mManager.runWriteAtPath( task,sDbDir + sDbName) ;
	}
}
