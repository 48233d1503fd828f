/*
 * Static helpers for app and package work: ending the app, looking up framework resource ids,
 * labels, versions and archive package names, and reaching hidden PackageManager and
 * AppSecurityPermissions calls through reflection. Package size is fetched in one of two ways. On
 * SDK 9 and above, requestPackageSize starts an asynchronous query whose PackageSizeObserver posts
 * the result to the caller's Handler, keyed by the constants below. On older SDKs, getPackageSize
 * first tries a blocking query through the Settings app's classes. Almost every method catches its
 * own exceptions and returns a default value instead of throwing.
 */
package General.util;

import android.R;
import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.PermissionInfo;
import android.os.Handler;
import android.os.Process;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class AppUtils {

	/**
	 * Bundle keys under which PackageSizeObserver stores the queried package name, the previous
	 * package name and the action type.
	 */
	public static final String PACKAGE_NAME_KEY = "app_packname";
	public static final String LAST_PACKAGE_NAME_KEY = "app_last_packname";
	public static final String ACTION_TYPE_KEY = "app_action_type";

	/**
	 * Values a caller can pass as actionType; it is carried unchanged into the result message.
	 */
	public static final int ACTION_NONE = 0;
	public static final int ACTION_SIZE = 1;

	/**
	 * 结束应用
	 * 
	 * @param context
	 */
	public static void killApp( Context context ) {

		try {
			// Calls ActivityStack's finishAll before the process is killed, because the process
			// ends on the next line and nothing after it runs.
			ActivityStack.getInstance().finishAll(context);
			Process.killProcess( Process.myPid() );
			System.exit(0);
		} catch ( Exception e ) {

			e.printStackTrace();
		}
	}

	public static int getResourceId( Context context, String name ) {

		int resId = 0;
		try {
			// Looks the name up among the framework's own ("android") ids, not the app's ids;
			// getIdentifier returns 0 when no such id exists, and 0 is also returned on an
			// exception.
			resId = context.getResources().getIdentifier( name, "id", "android" );
		} catch ( Exception e ) {
		}
		return resId;
	}

	/**
	 * 低版本通过设置应用的SizeObserver同步获取包大小，否则通过Handler异步回调并返回null
	 */
	public static PackageStats getPackageSize( Context context, String packname, String lastPackName, int actionType, Handler handler,
		int what ) {

		PackageStats stats = null;
		try {
			// On SDK 9 and above the result arrives only as a Handler message, so callers must
			// handle both a direct return and a message.
			if ( AppUtils2.getSdkVersion() >= 9 ) {
				requestPackageSize( context, packname, lastPackName, actionType, handler, what );
				return null;
			}

			// Loads the Settings app's code into this process so that its ManageApplications class
			// and SizeObserver inner class can be built by reflection.
			Context ctx = context.createPackageContext( "com.android.settings", Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY );

			Class mange = Class.forName( "com.android.settings.ManageApplications", true, ctx.getClassLoader() );
			Object manageApplications = mange.newInstance();

			Field mPm = mange.getDeclaredField( "mPm" );
			mPm.setAccessible( true );
			// SizeObserver reports through its outer ManageApplications, so that instance needs
			// its package manager and handler fields set before the observer is created.
			mPm.set( manageApplications, ctx.getPackageManager() );
			Field mHandler = mange.getDeclaredField( "mHandler" );
			mHandler.setAccessible( true );
			mHandler.set( manageApplications, handler );
			Class sizeObserverClz = Class.forName( "com.android.settings.ManageApplications$SizeObserver", true, ctx.getClassLoader() );
			Constructor<?> sizeObserverCons = sizeObserverClz.getDeclaredConstructors()[0];
			sizeObserverCons.setAccessible( true );
			Object sizeObserver = sizeObserverCons.newInstance( manageApplications );

			// SizeObserver signals the latch when the size query finishes; await blocks the
			// calling thread until then, so this path is synchronous.
			CountDownLatch mCountDownLatch = new CountDownLatch( 1 );
			sizeObserverClz.getMethod( "invokeGetSize", String.class, CountDownLatch.class ).invoke( sizeObserver, packname,
				mCountDownLatch );
			try {
				mCountDownLatch.await();
			} catch ( InterruptedException e ) {
				MessageUtils.logClass( AppUtils2.class, "Failed computing size for pkg : " + packname );
			}
			Field succeeded = sizeObserverClz.getDeclaredField( "succeeded" );
			succeeded.setAccessible( true );
			// Stats are read only when the observer set its succeeded flag; a failure, a null
			// stats value or any exception falls through to the asynchronous request below.
			if ( (Boolean) succeeded.get( sizeObserver ) ) {
				Field stats1 = sizeObserverClz.getDeclaredField( "stats" );
				stats1.setAccessible( true );
				stats = (PackageStats) stats1.get( sizeObserver );
				if ( stats != null ) {
					return stats;
				}
			} else {
				MessageUtils.logClass( AppUtils2.class, "no succeeded Failed computing size for pkg : " + packname );
			}
		} catch ( Exception e ) {

			e.printStackTrace();
		}

		// Fallback: asks again asynchronously, so the caller gets null now and the result later as
		// a message on handler with what.
		requestPackageSize( context, packname, lastPackName, actionType, handler, what );

		return null;
	}

	public static void requestPackageSize( Context context, String packname, String lastPackName, int actionType, Handler handler,
		int what ) {

		final PackageManager pManager = context.getPackageManager();
		try {
			// getPackageSizeInfo is looked up on the runtime class of the PackageManager and
			// called by reflection; any failure is only printed, and then no message is ever sent.
			Method getPackageSizeInfo = pManager.getClass().getMethod( "getPackageSizeInfo", String.class, IPackageStatsObserver.class );
			getPackageSizeInfo.invoke( pManager, packname, new PackageSizeObserver( handler, packname, lastPackName, actionType, what ) );
		} catch ( Exception e ) {

			e.printStackTrace();
		}
	}

	public static void addPermissionsView( Context context, String packName, LinearLayout layout ) {

		try {
			Class clz = Class.forName( "android.widget.AppSecurityPermissions" );
			Constructor<?> appSecurityPermissions = clz.getConstructor( Context.class, String.class );
			Object appSecurityPermission = appSecurityPermissions.newInstance( context, packName );
			Method getPermissionCount = clz.getDeclaredMethod( "getPermissionCount" );
			// The count comes back as an Object, so it is turned into a String and parsed; the
			// view is added only when the package declares at least one permission.
			if ( Integer.valueOf( String.valueOf( getPermissionCount.invoke( appSecurityPermission ) ) ) > 0 ) {
				Method getPermissionsView = clz.getDeclaredMethod( "getPermissionsView" );
				layout.addView( (View) getPermissionsView.invoke( appSecurityPermission ) );
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过隐藏类AppSecurityPermissions将权限列表视图加入布局
	 * 
	 * @param context
	 * @param permsList
	 * @param layout
	 */
	public static void addPermissionsView( Context context, List<PermissionInfo> permsList, LinearLayout layout ) {

		try {
			Class clz = Class.forName( "android.widget.AppSecurityPermissions" );
			// Same as the package-name overload, but the permission list is built from the given
			// PermissionInfo entries.
			Constructor<?> appSecurityPermissions = clz.getConstructor( Context.class, List.class );
			Object appSecurityPermission = appSecurityPermissions.newInstance( context, permsList );
			Method getPermissionCount = clz.getDeclaredMethod( "getPermissionCount" );
			if ( Integer.valueOf( String.valueOf( getPermissionCount.invoke( appSecurityPermission ) ) ) > 0 ) {
				Method getPermissionsView = clz.getDeclaredMethod( "getPermissionsView" );
				layout.addView( (View) getPermissionsView.invoke( appSecurityPermission ) );
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	public static void deleteCacheFiles( Context context, String packname ) {

		try {
			final PackageManager pManager = context.getPackageManager();
			Method getPackageSizeInfo = PackageManager.class.getMethod( "deleteApplicationCacheFiles", String.class,
				IPackageDataObserver.class );
			// Passing null as the IPackageDataObserver means no completion callback, so the caller
			// cannot tell when or whether the cache was cleared.
			getPackageSizeInfo.invoke( pManager, packname, null );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	public static String getCurrentAppLabel( Context context ) {

		return getAppLabel( context, context.getPackageName() );
	}

	/**
	 * 获取应用标题
	 * 
	 * @param context
	 * @param packname
	 * @return
	 */
	public static String getAppLabel( Context context, String packname ) {

		PackageManager pManager = context.getPackageManager();
		// Returns an empty string when the package is not installed or the lookup fails.
		String result = "";
		try {
			PackageInfo pinfo = pManager.getPackageInfo( packname, 0 );
			result = pinfo.applicationInfo.loadLabel( pManager ).toString();
		} catch ( Exception e ) {
		}
		return result;
	}

	public static String getVersionName( Context context, String packname ) {

		// Used as the result when the package lookup throws, for example when the package is not
		// installed.
		String version = "v1.0";
		try {
			version = context.getPackageManager().getPackageInfo( packname, 0 ).versionName;
		} catch ( Exception e ) {
		}
		return version;
	}

	/**
	 * 获取安装包文件内的包名
	 * 
	 * @param context
	 * @param pk
	 * @return
	 */
	public static String getArchivePackageName( Context context, String pk ) {

		String packageName = "";
		try {
			// getPackageArchiveInfo returns null for a file it cannot parse; the resulting
			// NullPointerException is caught and an empty string is returned.
			PackageInfo pinfo = context.getPackageManager().getPackageArchiveInfo( pk, PackageManager.GET_ACTIVITIES | PackageManager.GET_PERMISSIONS );
			packageName = pinfo.applicationInfo.packageName;
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return packageName;
	}

	public static int getDrawableId( String dname ) {

		int receiveImageId = -1;
		try {
			// Reads the static id field from the framework's android.R.drawable, not the app's R;
			// returns -1 when no field has that name.
			receiveImageId = R.drawable.class.getDeclaredField( dname ).getInt( R.drawable.class );
		} catch ( SecurityException e ) {
			e.printStackTrace();
		} catch ( NoSuchFieldException e ) {
			e.printStackTrace();
		} catch ( IllegalArgumentException e ) {
			e.printStackTrace();
		} catch ( IllegalAccessException e ) {
			e.printStackTrace();
		}
		return receiveImageId;
	}

	public static int[] getStyleableArray( Context context, String styleable_name ) {

		int[] View = null;
		try {
			// Reads the static int[] field View of the framework's internal styleable class by
			// reflection; returns null if the class or field cannot be reached.
			View = (int[]) Class.forName( "com.android.internal.R$styleable" ).getField( "View" ).get( null );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return View;
	}
}
