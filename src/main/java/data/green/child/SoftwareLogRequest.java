package data.green.child;

import android.content.Context;

import data.green.base.ActionBase;
import data.green.base.JsonBase;
import data.green.request2.R;

import java.util.ArrayList;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import General.net.ResultHandler;
import General.util.Logger;
import data.green.device.DeviceManager;

/**
 * 请求软件使用情况
 */
public class SoftwareLogRequest extends JsonBase
{

	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;
	public static final int TYPE_5 = 5;
	public static final int TYPE_6 = 6;
	
	public ArrayList<ActionBase> logs = new ArrayList<ActionBase>();
	private final static String softwarePath = "getPCSoftwareLogMP4WEB?";
	private final static String runAppPath = "getChildMPRunAppMP4WEB?";

	public SoftwareLogRequest(Context c, ResultHandler handler, boolean isControlled)
	{
		super(c, handler);
		mIsControlled = isControlled;
	}
	public SoftwareLogRequest(Context c, ResultHandler handler)
	{
		this(c, handler, false);
	}

	/**
	 * Entries are keyed by package name. A repeat overwrites fields in place but keeps the
	 * existing mCount.
	 */
	public void mergeLog(ActionBase userLog)
	{
		boolean added = true;
		String packName = userLog.mPackName;
		for (int i = 0; i < logs.size(); i++)
		{
			if (packName.equals(logs.get(i).mPackName))
			{
				added = false;
				logs.get(i).mUid = userLog.mUid;
				logs.get(i).mType = userLog.mType;
				logs.get(i).mName = userLog.mName;
				logs.get(i).mUrl = userLog.mUrl;
				logs.get(i).mDate = userLog.mDate;
				logs.get(i).mIsForbit = userLog.mIsForbit;
				break;
			}
		}
		if (added)
		{
			logs.add(userLog);
		}
	}

	public long getLatestDate()
	{
		long date = 0;
		for (int i = 0; i < logs.size(); i++)
		{
			long cur = logs.get(i).mDate;
			if (cur > date)
			{
				date = cur;
			}
		}
		return date;
	}
	
	@Override
	public String getHttpUrl()
	{
		String queryTime = "0";
		String queryNum = mContext.getResources().getInteger(R.integer.page_size) + "";
		// Incremental from the saved sync time. With no saved time, fetches everything from 0 with
		// no count limit.
		if (SyncTimeStore.getSoftwareLogTime(mContext) > 0)
		{
			queryTime = SyncTimeStore.getSoftwareLogTime(mContext) + "";
		}
		else
		{
			queryNum = Integer.MAX_VALUE + "";
		}
		String queryStr = "&queryTime=" + queryTime + "&queryNum=" + queryNum + "&queryMode=1";
		String uid = LoginRequest.getUid(mContext);
		String devId = DeviceManager.getInstance().getSavedDeviceId(mContext);
		if (mIsControlled)
		{
			uid = ChildBinding.readFamilyPhone(mContext);
			devId = ChildBinding.readChildPhone(mContext);
		}
		String path = softwarePath + "mpcode=" + uid + "&devID=" + devId + queryStr;
		// On a mobile device a different endpoint is used, with the child parameter named
		// childMPcode.
		if (DeviceManager.getInstance().isMobileDevice(mContext))
		{
			path = runAppPath + "mpcode=" + uid + "&childMPcode=" + devId + queryStr;
		}
		return path;
	}

	@Override
	public void parseData(SoapSerializationEnvelope res)
	{
		try
		{
			// Cleared before parsing, so each reply replaces the previous result. An error reply
			// leaves the list empty.
			logs.clear();
			SoapObject body = (SoapObject) res.bodyIn;
			String value = body.getProperty("return").toString();
			Logger.logClass(JsonBase.class, "value:" + value);
			int num = body.getPropertyCount();
			if (num == 1 && value.indexOf(",") == -1)
			{
				int code = Integer.parseInt(body.getPropertyAsString(0));
				if (code != 0)
				{
					this.mErrorMsg = ACTION.get(code);
				}
			}
			else
			{
				for (int i = 0; i < num; i++)
				{
					String url = body.getPropertyAsString(i);
					ActionBase item = parseSoftwareLog(url);
					mergeLog(item);
				}
			}
		}
		catch (Exception e)
		{
			Logger.logClass(JsonBase.class, "parsePackage:" + e.getMessage());
		}
	}

	/**
	 * Expects seven comma fields: 0 uid, 1 name, 2 allowed flag, 3 package, 4 date, 5 type, 6 url.
	 * Spaces are removed from the package. A flag of 0 means forbidden.
	 */
	public static ActionBase parseSoftwareLog(String data)
	{
		ActionBase log = new ActionBase();
		String temp[] = data.split(",");
		log.mPackName = temp[3];
		log.mPackName = log.mPackName.replace(" ", "");
		log.mName = temp[1];
		log.mDate = Long.parseLong(temp[4]);
		log.mUrl = temp[6];
		log.mType = Integer.parseInt(temp[5]);
		log.mUid = Integer.parseInt(temp[0]);
		if (Integer.parseInt(temp[2]) == 0)
		{
			log.mIsForbit = true;
		}
		else
		{
			log.mIsForbit = false;
		}
		return log;
	}

	/**
	 * JSON replies are ignored, so logs keeps whatever it held.
	 */
	@Override
	public void parseData(JSONObject resultJson)
	{
		
	}
}
