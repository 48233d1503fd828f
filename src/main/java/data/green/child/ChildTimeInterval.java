package data.green.child;

import android.content.Context;

import data.green.base.JsonBase;
import data.green.base.WeekBase;
import data.green.db.WeekService;
import data.green.device.DeviceManager;

import General.net.NetworkRequest;
import General.net.ResultHandler;
import General.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// 请求孩子设备的上网时间段：一周七天，每天 24 个小时，每个小时一种控制（0 无，1 锁屏，2 断网，3 锁屏并断网）
public class ChildTimeInterval extends JsonBase {

	private static final String PATH = "green/getChildMPTimeIntervalMP4WEB.php?";

	/** Keyed by Calendar.DAY_OF_WEEK (1 to 7); each list holds the day's 24 hours in order. */
	public Map<Integer, ArrayList<WeekBase>> schedules = new HashMap<Integer, ArrayList<WeekBase>>();

	public ChildTimeInterval(Context context, ResultHandler resultHandler, boolean isControlled) {
		super(context, resultHandler);
		mIsControlled = isControlled;
		for (int day = 1; day <= 7; day++) {
			ArrayList<WeekBase> hours = new ArrayList<WeekBase>();
			for (int hour = 0; hour < 24; hour++) {
				WeekBase week = new WeekBase();
				week.mWeekDay = day;
				week.mHours = hour;
				hours.add(week);
			}
			schedules.put(day, hours);
		}
	}

	@Override
	public String getHttpUrl() {
		String parentMPcode = LoginRequest.getUid(mContext);
		String childMPcode = DeviceManager.getInstance().getSavedDeviceId(mContext);
		// The child's own phone asks with its binding instead of the login and the chosen device.
		if (mIsControlled) {
			parentMPcode = ChildBinding.readFamilyPhone(mContext);
			childMPcode = ChildBinding.readChildPhone(mContext);
		}
		return PATH + "mpcode=" + parentMPcode + "&childMPcode=" + childMPcode;
	}

	/**
	 * Rows are "day,hours,type" for the hours under control; the others stay 0. On the child's
	 * phone the whole week is kept in tabel_week, where the lock screen looks.
	 */
	@Override
	public void parseData(JSONObject object) {
		try {
			JSONArray array = jsonToArray(object.getJSONObject("results"), "list");
			for (int i = 0; array != null && i < array.length(); ++i) {
				String[] groups = array.getString(i).split(",");
				WeekBase week = schedules.get(Integer.parseInt(groups[0])).get(Integer.parseInt(groups[1]));
				week.mType = Integer.parseInt(groups[2]);
			}
			if (mIsControlled) {
				WeekService weekService = new WeekService(mContext);
				for (ArrayList<WeekBase> hours : schedules.values()) {
					for (WeekBase week : hours) {
						weekService.updateWeek(week, true);
					}
				}
			}
		} catch (Exception e) {
			Logger.logClass(NetworkRequest.class, "error:" + e.getMessage());
		}
	}
}
