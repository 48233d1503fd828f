/*
 * Started service that checks for a reply to one question. onStart takes the answer id from the
 * Intent and sends a PushMessageRequest whose PushServiceHandler stops the service once it reports
 * back; it stops at once when no valid id is present. The static helpers start and stop it only
 * after scanning the running services for this class.
 */
package data.green.request.receiver;

import General.util.Logger;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import data.green.request.api.PushMessageRequest;

import java.util.List;

public class PushService extends Service {

	public static final String EXTRA_AID = "aid";
	private PushMessageRequest pushRequest;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Logger.logClass(PushService.class, "onStart:");
		// A null Intent or a missing extra becomes -1, which stops the service.
		int aid = intent == null ? -1 : intent.getIntExtra(EXTRA_AID, -1);
		if(aid <= -1){
			stopPushService(this);
			
		}else{
			// A fresh request replaces any earlier one on each onStart.
			this.pushRequest = new PushMessageRequest(this, new PushServiceHandler(this));
			this.pushRequest.setAnswerId(aid);//设置要检查的回答答案ID
			this.pushRequest.connectionHttp(false);
			
		}
	}

	/**
	 * 启动检查问题的回答线程
	 * @param activity
	 */
	public static void startPushService(Context activity, int aid) {
		Logger.logClass(PushService.class, "startPushService:");
		// Starting is skipped while an instance runs, so the running check keeps its first id.
		if (!isServiceRunning(activity, PushService.class)) {
			Logger.logClass(PushService.class, "startPushService is ok:");
			Intent inte = new Intent(activity, PushService.class);
			inte.putExtra(EXTRA_AID, aid);
			activity.startService(inte);
		} else {
			Logger.logClass(PushService.class, "------PushService is no Existed");
		}
	}

	/**
	 * 停止问题回答的检查线程
	 */
	public static void stopPushService(Context activity) {
		if (PushService.isServiceRunning(activity, PushService.class)) {
			Logger.logClass(PushService.class, "------stopPushService");
			activity.stopService(new Intent(activity, PushService.class));
		}
	}

	/**
	 * 判断服务是否运行
	 * @param ctx 上下文句柄
	 * @param serviceClass 检查的服务类型
	 * @return 是否运行
	 */
	public static boolean isServiceRunning(Context ctx, Class serviceClass) {
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);

		boolean running = false;
		List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(Integer.MAX_VALUE);

		if (serviceList.size() > 0) {
			for (int i = 0; i < serviceList.size(); i++) {
				// Matches on the fully qualified class name; an empty list leaves running false.
				if (serviceList.get(i).service.getClassName().equals(serviceClass.getName()) == true) {
					running = true;
					break;
				}
			}
		}
		return running;
	}
}
