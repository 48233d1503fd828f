package data.green.child;

import android.content.Context;

import data.green.base.ActionBase;
import data.green.base.JsonBase;
import data.green.db.ActionRecorder;
import data.green.device.DeviceManager;
import data.green.request2.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import General.net.NetworkRequest;
import General.net.ResultHandler;
import General.util.Logger;
import data.green.app.ActionSorter;

/**
 * 请求网页访问日志
 */
public class AccessLogRequest extends JsonBase
{

	public static final int ACTION_LOG_0 = 0;
	public static final int ACTION_LOG_1 = 1;
	public static final int ACTION_LOG_2 = 2;
	public static final int ACTION_LOG_3 = 3;
	public static final int ACTION_LOG_4 = 4;
	public ArrayList<ActionBase> logs = new ArrayList<ActionBase>();
	/**
	 * Both paths are the same string; the mobile case differs only in query parameter names.
	 */
	private final static String logPath = "green/getWebAccessLogMP4WEB.php?";
	private final static String logPathAlt = "green/getWebAccessLogMP4WEB.php?";
	public ActionRecorder logStore;

	public AccessLogRequest(Context c, ResultHandler handler)
	{
		super(c, handler);
		logStore = new ActionRecorder(c);
	}

	@Override
	public String getHttpUrl()
	{
		
		String queryNum = mContext.getResources().getInteger(R.integer.page_size) + "";
		String queryTime;
		// logs is kept sorted newest first by mergeLog, so index 0 holds the latest date.
		if (logs.size() > 0)
		{
			queryTime = logs.get(0).mDate + "";
		}
		else
		{
			queryNum = Integer.MAX_VALUE + "";
			// 如果没有日志获取5天前
			queryTime = (System.currentTimeMillis() - 432000000) + "";
		}
		String queryStr = "&queryTime=" + queryTime + "&queryNum=" + queryNum + "&queryMode=1";
		String path = logPath + "mpcode=" + LoginRequest.getUid(mContext) + "&devID=" + DeviceManager.getInstance().getSavedDeviceId(mContext) + queryStr;
		if (DeviceManager.getInstance().isMobileDevice(mContext))
		{
			path = logPathAlt + "mpcode=" + LoginRequest.getUid(mContext) + "&childMPcode=" + DeviceManager.getInstance().getSavedDeviceId(mContext) + queryStr;
		}
		return path;
	}

	public static String extractHost(String url)
	{
		// 检查是否是域名
		if (url != null && url.length() > 0)
		{
			url = url.toLowerCase();
			int index = url.indexOf("/");
			if (url.indexOf("http://") != -1)
			{
				index = url.indexOf("/", 8);
			}
			if (index != -1)
			{
				url = url.substring(0, index);
			}
		}
		return url;
	}
	
	/**
	 * Entries are keyed by host. A repeat replaces the old entry and carries its count plus one.
	 * The list is re-sorted by date, newest first, after every merge.
	 */
	public void mergeLog(ActionBase userLog)
	{
		boolean added = true;
		for (int i=0;i<logs.size();i++)
		{
			ActionBase log = logs.get(i);
			int count = log.mCount;
			if (log.mPackName.equals(userLog.mPackName))
			{
				userLog.mCount = count+1;
				logs.set(i, userLog);
				added = false;
				break;
			}
		}
		if (added)
		{
			logs.add(userLog);
		}
		
		// 重新排序
		Object tempList[] = logs.toArray();
		Arrays.sort(tempList,new ActionSorter.DateDescComparator());
		logs.clear();
		for(int i=0;i<tempList.length;i++)
		{
			logs.add((ActionBase) tempList[i]);
		}
	}

	@Override
	public void parseData(SoapSerializationEnvelope res)
	{
		try
		{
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
				ArrayList<ActionBase> updateLogs = new ArrayList<ActionBase>();
				for (int i = 0; i < num; i++)
				{
					String url = body.getPropertyAsString(i);
					ActionBase item = parseActionBase(url);
					// Only records for which uploadPending returns true are merged and collected.
					if (logStore.uploadPending(item.mUid, item.mType))
					{
						updateLogs.add(item);
						mergeLog(item);
					}
				}
				// Uploads once the list passes half a page, or when every held log came from this
				// reply.
				if (logs.size() > getPageSize()/2 || updateLogs.size() >= logs.size())
				{
					logStore.uploadActions(updateLogs);
				}
			}
		}
		catch (Exception e)
		{
			Logger.logClass(JsonBase.class, "parsePackage:" + e.getMessage());
		}
	}
	@Override
	public void parseData(JSONObject resultJson)
	{
		try
		{
			JSONObject json = resultJson.getJSONObject("results");
			if (!json.isNull("list"))
			{
				SoapObject body = new SoapObject("String", "body");
				JSONArray list = json.getJSONArray("list");
				for (int i = 0; i < list.length(); i++)
				{
					String cur = list.getString(i);
					body.addProperty("String" + i, cur);
				}
				int num = body.getPropertyCount();
				
				ArrayList<ActionBase> updateLogs = new ArrayList<ActionBase>();
				for (int i = 0; i < num; i++)
				{
					String url = body.getPropertyAsString(i);
					ActionBase item = parseActionBase(url);
					if (logStore.uploadPending(item.mUid, item.mType))
					{
						updateLogs.add(item);
						mergeLog(item);
					}
				}
				if (logs.size() > getPageSize()/2 || updateLogs.size() >= logs.size())
				{
					logStore.uploadActions(updateLogs);
				}
			}
		}
		catch (Exception error)
		{
			Logger.logClass(NetworkRequest.class, "error:" + error.getMessage());
			error.printStackTrace();
		}
	}
	
	/**
	 * Expects five comma fields: uid, url, date, action, operate flag. The type is always 14. The
	 * action number is kept as text in mName. Any positive operate value counts as true.
	 */
	public static ActionBase parseActionBase(String data)
	{
		ActionBase record = new ActionBase();
		String temp[] = data.split(",");
		// 0uid1url2date3type4isOperate
		record.mDate = Long.parseLong(temp[2]);
		record.mUrl = temp[1];
		record.mType = 14;
		record.mUid = Integer.parseInt(temp[0]);
		int action = Integer.parseInt(temp[3]);
		record.mName = action + "";
		record.mIsOperate = (Integer.parseInt(temp[4]) > 0) ? true : false;
		record.mPackName = AccessLogRequest.extractHost(record.mUrl);
		record.mCount = 1;
		return record;
	}
}
