/*
 * Keeps one shared registry of live activities, keyed by class name, and offers static helpers
 * that ask the system for the class at the top of the front task. Callers register and unregister
 * activities through the instance from getInstance. finishAll finishes whatever is registered at
 * that moment.
 */
package General.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityStack {
	private static volatile ActivityStack instance;
	/**
	 * One entry per activity class: adding a second instance of the same class replaces the first,
	 * and removing either instance clears that entry.
	 */
	private Map<String,Activity> activityMap=new HashMap<String,Activity>();

	public ActivityStack() {
	}
	
	public static Context getActivityContext(Activity activity) {
		return activity.getParent()!=null?activity.getParent():activity;
	}
	
	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized ActivityStack getInstance(){
		if( instance == null){
			instance = new ActivityStack();
		}
		return instance;
	}
	
	public Activity getActivity( Class c ) {
		return activityMap.get(c.getName());
	}
	
	public void addActivity(Activity a) {
		activityMap.put(a.getClass().getName(), a);
	}

	public void removeActivity(Activity a) {
		activityMap.remove(a.getClass().getName());
	}

	public void finishAll(Context context) {
		// This loop only finishes activities; it removes nothing from the map.
		for (Map.Entry<String,Activity> entry : activityMap.entrySet()) {
			Activity value = entry.getValue();
			if (null != value) {
				value.finish();
			}
		}
	}
	  
	public static String getTopActivityName( Context context ){
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// 获取最近启动任务列表，最多获得一个  
		List<RunningTaskInfo> list = am.getRunningTasks(1);  
		// An empty or null task list yields null, which isTopActivity treats as no match.
		if( list != null && !list.isEmpty() ){
			// 获得当前最靠前的任务的信息  
			RunningTaskInfo info = list.get(0);  
			// 返回栈顶的Activity的名字  
			return info.topActivity.getClassName();  
		}
		return null;
	}
	
	public static boolean isTopActivity( Context context,Class<?> cls ){
		String cmpName = cls.getName();
		String name = getTopActivityName( context );
		return (cmpName != null && name != null) && name.equals(cmpName);
	}
}
