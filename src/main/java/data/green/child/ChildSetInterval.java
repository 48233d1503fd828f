package data.green.child;

import android.content.Context;

import data.green.base.JsonBase;
import data.green.base.WeekBase;
import data.green.device.DeviceManager;

import General.net.ResultHandler;

import java.util.ArrayList;
import java.util.Map;

// 设置孩子设备的上网时间段
public class ChildSetInterval extends JsonBase {

	private static final String PATH = "green/setChildMPTimeIntervalMP2WEB.php?";
	private Map<Integer, ArrayList<WeekBase>> schedules;

	public ChildSetInterval(Context context, ResultHandler resultHandler) {
		super(context, resultHandler);
	}

	public void setSchedules(Map<Integer, ArrayList<WeekBase>> map) {
		schedules = map;
	}

	/** Sends the whole week as "day,hours,type" rows split by ";", the hours under control only. */
	@Override
	public String getHttpUrl() {
		StringBuilder interval = new StringBuilder();
		for (ArrayList<WeekBase> hours : schedules.values()) {
			for (WeekBase week : hours) {
				if (week.mType != 0) {
					interval.append(interval.length() > 0 ? ";" : "").append(week.mWeekDay).append(',').append(week.mHours).append(',').append(week.mType);
				}
			}
		}
		return PATH + "mpcode=" + LoginRequest.getUid(mContext) + "&childMPcode="
				+ DeviceManager.getInstance().getSavedDeviceId(mContext) + "&interval=" + encode(interval.toString());
	}
}
