/*
 * Binder callback for a package-size query: it copies the request's context and the system's
 * PackageStats into a Bundle and posts it as a Message, so the result is handled on the Handler's
 * thread.
 */
package General.util;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

/**
 * 用来包装包大小回调到的数据
 */
class PackageSizeObserver extends IPackageStatsObserver.Stub {

	private final Handler	handler;
	private final String	packageName;
	private final String	lastPackageName;
	private final int		actionType;
	private final int		messageWhat;


	PackageSizeObserver( Handler handler, String packageName, String lastPackageName, int actionType, final int messageWhat ) {

		this.handler = handler;
		this.packageName = packageName;
		this.lastPackageName = lastPackageName;
		this.actionType = actionType;
		this.messageWhat = messageWhat;
	}

	/**
	 * Runs on a binder thread; the succeeded flag is not put in the message, and nothing is sent
	 * when handler is null.
	 */
	@Override
	public void onGetStatsCompleted( PackageStats pStats, boolean succeeded ) throws RemoteException {

		if ( handler != null ) {
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putParcelable( "PackageStats", pStats );
			data.putString( AppUtils.PACKAGE_NAME_KEY, packageName );
			data.putString( AppUtils.LAST_PACKAGE_NAME_KEY, lastPackageName );
			data.putInt( AppUtils.ACTION_TYPE_KEY, actionType );
			msg.setData( data );
			msg.what = messageWhat;
			handler.sendMessage( msg );
		}
	}
}
