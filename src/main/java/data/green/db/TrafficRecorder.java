/*
 * Keeps wifi and gprs traffic counts in tabel_discharge keyed by a date string: rows for today use
 * yyyyMMdd, and the month row uses a month key ending in 00. The save methods ask hasRecord first
 * and then update or insert, so a date normally keeps a single row. Every call builds a task,
 * hands it to the shared DatabaseHelper and reads task.result right after query returns; a missing
 * result becomes false or 0.
 */
package data.green.db;

import android.content.Context;

import java.text.SimpleDateFormat;

public class TrafficRecorder {

	private Context mContext ;
	private DatabaseHelper mManager ;
	public TrafficRecorder( Context context ){
		mContext = context ;
		if ( mManager == null ){
			mManager = DatabaseHelper.getInstance( context );
		}
	}
	
	public int getTodayDate(){
		// SimpleDateFormat uses the default locale and time zone; yyyyMMdd yields eight digits
		// that parseInt turns into one int.
		SimpleDateFormat format = new SimpleDateFormat( "yyyyMMdd" ) ;
		String date = format.format( System.currentTimeMillis() );
		int intDate = Integer.parseInt( date ) ;
		return intDate ;
	}
	
	public String getTodayDateString(){
		SimpleDateFormat format = new SimpleDateFormat( "yyyyMMdd" ) ;
		String date = format.format( System.currentTimeMillis() );
		return date ;
	}
	
	/**
	 * If the month formats as M, the key is K = M * 100, so day d of that month written as
	 * yyyyMMdd equals K + d; the range from K to K + 31 therefore covers day 00 through day 31.
	 */
	public int getCurrentMonthKey(){
		SimpleDateFormat format = new SimpleDateFormat( "yyyyMM" ) ;
		String month = format.format( System.currentTimeMillis() );
		int currentMonth = Integer.parseInt( month ) * 100 ;
		return currentMonth ;
	}
	
	/**
	 * Positive usage first clears the stored rows, then saves wifi 0 and the given gprs under the
	 * month key, leaving that one row; zero or negative values write nothing.
	 */
	public void recordDailyUsage( long gprs ){
		if ( gprs > 0 ){
			clearRecords();
			long wifi = 0 ;
			saveTraffic( wifi, gprs,String.valueOf( getCurrentMonthKey() ));
		}
	}
	
	public boolean hasRecord( String date ){
		DbOperation task = new CheckRecordTask(this,date);
		mManager.query(task);
		if (task.result != null ){
			return (Boolean)task.result ;
		}else{
			return false ;
		}
	}
	
	public void deleteRecord( String date ){
		DbWriteOperation task = new DeleteRecordTask(this, date);
		mManager.execute(task) ;
	}
	
	public void clearRecords(){
		DbWriteOperation task = new DeleteAllRecordsTask(this);
		mManager.execute(task);
	}
	
	public void addTodayTraffic( long wifi, long gprs ){
		insertTraffic( wifi, gprs , getTodayDateString() );
	}
	
	public void insertTraffic( long wifi, long gprs, String date ){
		DbWriteOperation task = new InsertTrafficTask(this, wifi, gprs, date);
		mManager.execute(task);
	}
	
	public void updateTodayTraffic( long wifi, long gprs ){
		updateTraffic( wifi, gprs, getTodayDateString() );
	}
	
	public void updateTraffic( long wifi, long gprs, String date ){
		DbWriteOperation task = new UpdateTrafficTask(this,wifi,gprs,date);
		mManager.execute(task);
	}
	
	public void saveTodayTraffic( long wifi, long gprs ){
		// Today's row is updated when it exists and inserted otherwise, so repeated calls within
		// one day keep overwriting the same row.
		if ( hasRecord( getTodayDateString() ) ){
			updateTodayTraffic( wifi, gprs );
		}else{
			addTodayTraffic( wifi, gprs );
		}
	}
	
	public void saveTraffic( long wifi, long gprs, String date ){
		if ( hasRecord( date ) ){
			updateTraffic( wifi, gprs,date );
		}else{
			insertTraffic( wifi, gprs, date );
		}
	}
	
	/**
	 * Returns 0 without querying the value when today has no row.
	 */
	public long getTodayWifi(){
		long wifi = 0 ;
		if ( hasRecord( getTodayDateString() )){
			DbOperation task = new WifiQueryTask(this);
			mManager.query(task);
			if ( task.result != null ){
				wifi = (Long)task.result ;
			}
		}
		return wifi ;
	}
	
	public long getTodayGprs(){
		long gprs = 0 ;
		if ( hasRecord( getTodayDateString() )){
			DbOperation task = new GprsQueryTask(this);
			mManager.query(task);
			if ( task.result != null ){
				gprs = (Long)task.result ;
			}
		}
		return gprs ;
	}
	
	/**
	 * Counts the rows in the month range whose wifi is non-null, via count(wifi), rather than
	 * adding the wifi values the way getMonthGprs adds gprs.
	 */
	public long getMonthWifi(){
		long number = 0 ;
		int currentMonth = getCurrentMonthKey();
		DbOperation task = new WifiCountInRangeTask(this,currentMonth,currentMonth+31);
		mManager.query(task);
		if ( task.result != null ){
			number = (Long)task.result ;
		}
		return number ;
	}
	
	public long getMonthGprs(){
		long gprs = 0 ;
		int currentMonth = getCurrentMonthKey();
		DbOperation task = new GprsSumInRangeTask(this, currentMonth ,currentMonth + 31);
		mManager.query(task);
		if ( task.result != null ){
			gprs = (Long)task.result;
		}
		return gprs ;
	}
	
	
}
