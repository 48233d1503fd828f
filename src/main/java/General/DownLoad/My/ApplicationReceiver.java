/*
 * Relays application state changes. sendChangeBroadcast packs an ApkBase into an ACTION_CHANGE
 * intent. onReceive unpacks it, writes the state to AppCache and DownloadDao, and passes the
 * ApkBase to every AppstoreBase given at construction. It then posts to ReceiverHandler, which
 * calls the ChangeCallback on the handler's looper. onReceive only runs for intents the receiver
 * has been registered for, and it handles only ACTION_CHANGE.
 */
package General.DownLoad.My;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import data.green.base.my.ApkBase;
import data.green.base.my.AppstoreBase;
import data.green.d.cache.AppCache;
import data.green.d.cache.DownloadDao;

import java.util.ArrayList;
import java.util.List;

public class ApplicationReceiver extends BroadcastReceiver{
	
	public static final String ACTION_CHANGE="application_change";
    public static final String EXTRA_PACKNAME="application_packname";
    public static final String EXTRA_STATE="application_state";
    public static final String EXTRA_SDCARD_PATH="application_sdcardpath";
    public static final String EXTRA_VERSION="application_version";
    public static final String EXTRA_VERSION_CODE="application_version_code";
    
    /**
     * The adapter list is fixed at construction; null entries are kept in the list and skipped in
     * onReceive.
     */
    private List<AppstoreBase> appstores=new ArrayList<AppstoreBase>();
	ChangeCallback listener;
    
    public ApplicationReceiver(ChangeCallback listener, AppstoreBase ...adapters ) {
    	this.listener=  listener;
    	for (AppstoreBase adapter:adapters) {
    		appstores.add(adapter);
    	}
	}
    
    /**
     * The handler is bound to the looper of the thread that builds the receiver, so onChanged is
     * delivered on that thread.
     */
    Handler handler=new ReceiverHandler(this);
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent!=null) {
			if (intent.getAction().equals(ACTION_CHANGE)) {
				if (intent.getExtras()!=null) {
					ApkBase apk=new ApkBase();
					apk.packname=intent.getExtras().getString(EXTRA_PACKNAME);
					// Missing extras read as null strings and 0 ints, so a state of 0 here leads
					// to the download record being deleted below.
					apk.item_type=intent.getExtras().getInt(EXTRA_STATE);
					apk.sdcardpath=intent.getExtras().getString(EXTRA_SDCARD_PATH);
					apk.version=intent.getExtras().getString(EXTRA_VERSION);
					apk.versioncode=intent.getExtras().getInt(EXTRA_VERSION_CODE);
					new AppCache(context).updateApplicationState(apk.packname, apk.item_type);
					DownloadDao dawnload=new DownloadDao(context);
					// State 10 or 0 removes the download row for the package; any other state,
					// such as 20 from startDownload or 40 from TaskHandler, is written into that
					// row.
					if (apk.item_type==10||apk.item_type==0) {
						dawnload.deleteDownLoadByPackname(apk.packname);
					}else {
						dawnload.updateFileStateByPackname(apk.packname, apk.item_type);
					}
					// The listener is notified only when at least one adapter was given; a
					// receiver built with none still updates storage but never calls onChanged.
					if (appstores.size()>0) {
						for (int i = 0; i < appstores.size(); i++) {
							AppstoreBase adapter=appstores.get(i);
							if (adapter!=null) {
								adapter.changeApkBase(apk);
							}
						}
						handler.sendEmptyMessage(0);
					}
				}
			}
		}
	}
	
	/**
	 * Puts the five fields under the same keys that onReceive reads, so the two methods must stay
	 * in step.
	 */
	public static void sendChangeBroadcast(Context context,ApkBase apk) {
		Intent intent=new Intent(ACTION_CHANGE);
		intent.putExtra(EXTRA_PACKNAME, apk.packname);
		intent.putExtra(EXTRA_STATE, apk.item_type);
		intent.putExtra(EXTRA_SDCARD_PATH, apk.sdcardpath);
		intent.putExtra(EXTRA_VERSION, apk.version);
		intent.putExtra(EXTRA_VERSION_CODE, apk.versioncode);
		context.sendBroadcast(intent);
	}

}
