package data.green.child;

import android.content.Context;
import android.util.Log;

import data.green.base.IeBase;
import data.green.base.JsonBase;
import data.green.db.IeStore;
import data.green.device.DeviceManager;
import data.green.droidwall.FirewallRules;
import data.green.request2.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import General.net.NetworkRequest;
import General.net.ResultHandler;
import General.util.AppUtils2;
import General.util.Logger;

/**
 * 请求网页黑名单
 */
public class BlacklistRequest extends JsonBase
{

	/**
	 * Action codes for blacklist changes; nothing in this file reads them.
	 */
	public static final int ACTION_NONE = 0;
	public static final int ACTION_ADD = 1;
	public static final int ACTION_REMOVE = 2;
	public static final int ACTION_UPDATE = 3;
	public static final int ACTION_SYNC = 4;
	public static final int ACTION_CLEAR = 5;
	public boolean changed=false;
	public ArrayList<IeBase> blacklist = new ArrayList<IeBase>();
	public boolean needClear=false;
	private final static String blacklistPath = "green/getMPWebBlacklistMP4WEB.php?";
	private final static String blacklistPathAlt = "green/getMPWebBlacklistMP4WEB.php?";
	public IeStore blacklistStore;
	
	/**
	 * When controlled, starts from the stored list so the firewall can be reapplied before any
	 * network reply.
	 */
	public BlacklistRequest(Context c, ResultHandler handler, boolean isControlled)
	{
		super(c, handler);
		mIsControlled = isControlled;
		blacklistStore = new IeStore(c);
		if (isControlled)
		{
			blacklist = blacklistStore.listIe(isControlled);
			// When clearing is needed, the stored entries are dropped from memory but stay in the
			// store.
			needClear = BlacklistRequest.shouldClearBlacklist(c);
			if (needClear)
			{
				blacklist.clear();
				Logger.logClass(FirewallRules.class, "--------->mClear is true....");
			}
			// A non-empty starting list marks the rules dirty, so the first refreshFirewall
			// applies them.
			if (blacklist.size()>0)
			{
				changed = true;
			}
		}
	}
	public BlacklistRequest(Context c, ResultHandler handler)
	{
		this(c, handler, false);
	}
	
	/**
	 * Applies the blacklist to the firewall only when the device check passes and the list changed
	 * since the last successful apply.
	 */
	public void refreshFirewall()
	{
		if (FirewallRules.checkDevice(mContext))
		{
			try
			{
				Log.d("DroidWall", "openDroidWall.....:" + blacklist.size());
				if (changed)
				{
					// The flag is reset before applying and set again on failure, so a failed
					// apply is retried on the next call.
					changed = false;
					boolean applay = FirewallRules.applyRules(mContext, blacklist);
					if (!applay)
					{
						changed = true;
					}
					Log.d("DroidWall", "openDroidWall.....isChange:" + changed);
				}
			}
			catch (Exception e)
			{
				Log.d("DroidWall", "openDroidWall.....e:" + e.getMessage());
				changed = true;
			}
		}
	}
	
	public boolean containsUrl(String url)
	{
		// 检查是否是域名
		if (url.indexOf("/", 8) != -1) 
		{
			url = url.substring(0, url.indexOf("/", 8)).toLowerCase().replace("http://", "");
		}
		for (int i = blacklist.size() - 1; i >= 0; i--)
		{
			IeBase ie = blacklist.get(i);
			if (ie.mUrl.indexOf(url) != -1)
			{
				return true;
			}
		}
		return false;
	}
	/**
	 * Matches like containsUrl. Returns an empty IeBase instead of null when nothing matches.
	 */
	public IeBase findByUrl(String url)
	{
		// 检查是否是域名
		if (url.indexOf("/", 8) != -1) 
		{
			url = url.substring(0, url.indexOf("/", 8)).toLowerCase().replace("http://", "");
		}
		for (int i = blacklist.size() - 1; i >= 0; i--)
		{
			IeBase ie = blacklist.get(i);
			if (ie.mUrl.indexOf(url) != -1)
			{
				return ie;
			}
		}
		return new IeBase();
	}
	public void removeById(int id)
	{
		// Iterates backwards so removals don't shift indices not yet visited. Every entry with the
		// id is removed.
		for (int i = blacklist.size() - 1; i >= 0; i--)
		{
			IeBase ie = blacklist.get(i);
			if (ie.mID == id)
			{
				blacklist.remove(i);
			}
		}
	}
	public void addFirst(IeBase blackURL)
	{
		blacklist.add(0, blackURL);
	}
	
	/**
	 * Updates only the first match from the end. Marks the rules dirty when the URL changes or the
	 * entry is deleted.
	 */
	public void updateItem(IeBase item)
	{
		// 按ID查找并更新，已删除的移出列表
		for (int i = blacklist.size() - 1; i >= 0; i--)
		{
			IeBase cur = blacklist.get(i);
			if (cur.mID == item.mID)
			{
				blacklist.get(i).mID = item.mID;
				blacklist.get(i).mName = item.mName;
				if (!blacklist.get(i).mUrl.equals(item.mUrl))
				{
					changed = true;
				}
				blacklist.get(i).mUrl = item.mUrl;
				blacklist.get(i).mIp = item.mIp;
				blacklist.get(i).mType = item.mType;
				blacklist.get(i).mCount = item.mCount;
				blacklist.get(i).mDate = item.mDate;
				blacklist.get(i).mIsforbit = item.mIsforbit;
				blacklist.get(i).mIsDel = item.mIsDel;
				if(blacklist.get(i).mIsDel)
				{
					changed = true;
					blacklist.remove(i);
				}
				break;
			}
		}
	}
	
	/**
	 * Returns 0 for an empty list.
	 */
	public long getLatestDate()
	{
		long date = 0;
		for (int i = 0; i < blacklist.size(); i++)
		{
			long cur = blacklist.get(i).mDate;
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
		// An empty list asks for everything since time 0, with no count limit. Otherwise it asks
		// only for entries newer than the latest date held.
		if (blacklist.size() > 0)
		{
			queryTime = getLatestDate() + "";
		}
		else
		{
			queryNum = Integer.MAX_VALUE + "";
		}
		String queryStr = "&queryTime=" + queryTime + "&queryNum=" + queryNum + "&queryMode=1";
		String uid = LoginRequest.getUid(mContext);
		String devId = DeviceManager.getInstance().getSavedDeviceId(mContext);
		// A controlled device queries with the bound family and child numbers instead of its own
		// login.
		if (mIsControlled)
		{
			uid = ChildBinding.readFamilyPhone(mContext);
			devId = ChildBinding.readChildPhone(mContext);
		}
		String path = blacklistPath + "mpcode=" + uid + "&devID=" + devId + queryStr;
		if (DeviceManager.getInstance().isMobileDevice(mContext))
		{
			path = blacklistPathAlt + "mpcode=" + uid + "&childMPcode=" + devId + queryStr;
		}
		return path;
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
			// A single property with no comma is a status code rather than a record. A non-zero
			// code becomes the error message.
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
				if (needClear&&mIsControlled)
				{
					blacklist.clear();
				}
				IeStore store = new IeStore(mContext);
				ArrayList<IeBase> temp = new ArrayList<IeBase>();
				for (int i = 0; i < num; i++)
				{
					String url = body.getPropertyAsString(i);
					IeBase item = parseIeBase(url);
					if (mIsControlled)
					{
						Logger.logClass(JsonBase.class,
								"mID:" + item.mID + " mIsDel:" + item.mIsDel + " mUrl:" + item.mUrl);
					}
					// hasIe is true when the id is not stored, so stored ids and deletions go
					// through updateItem. Otherwise the item is appended and the rules are marked dirty.
					if (!store.hasIe(item.mID, mIsControlled)||item.mIsDel)
					{
						Log.d("DroidWall", "changeIeBase:" + item.mID);
						updateItem(item);
						store.updateIe(item, mIsControlled);
					}
					else
					{
						Log.d("DroidWall", "add blackurl:" + item.mID);
						temp.add(item);
						blacklist.add(item);
						changed = true;
						if(mIsControlled)
						{
							store.updateIe(item, mIsControlled);
						}
					}
				}
				// The batch is persisted only when the list has grown past half a page, and only
				// when not controlled.
				if (blacklist.size() > (getPageSize()/2)&&!mIsControlled)
				{
					store.insertIeList(temp, mIsControlled);
				}
				Log.d("DroidWall", "isChange:" + changed);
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
			// The JSON items are copied into a SoapObject so the same per-record handling as the
			// SOAP path applies.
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
				if (needClear&&mIsControlled)
				{
					blacklist.clear();
				}
				IeStore store = new IeStore(mContext);
				ArrayList<IeBase> temp = new ArrayList<IeBase>();
				for (int i = 0; i < num; i++)
				{
					String url = body.getPropertyAsString(i);
					IeBase item = parseIeBase(url);
					if (mIsControlled)
					{
						Logger.logClass(JsonBase.class,
								"mID:" + item.mID + " mIsDel:" + item.mIsDel + " mUrl:" + item.mUrl);
					}
					if (!store.hasIe(item.mID, mIsControlled)||item.mIsDel)
					{
						Log.d("DroidWall", "changeIeBase:" + item.mID);
						updateItem(item);
						store.updateIe(item, mIsControlled);
					}
					else
					{
						Log.d("DroidWall", "add blackurl:" + item.mID);
						temp.add(item);
						blacklist.add(item);
						changed = true;
						if(mIsControlled)
						{
							store.updateIe(item, mIsControlled);
						}
					}
				}
				
				if (blacklist.size() > (getPageSize()/2)&&!mIsControlled)
				{
					store.insertIeList(temp, mIsControlled);
				}
				Log.d("DroidWall", "isChange:" + changed);
			}
		}
		catch (Exception error)
		{
			Logger.logClass(NetworkRequest.class, "error:" + error.getMessage());
			error.printStackTrace();
		}
	}

	/**
	 * Expects six comma fields: url, name, type, date, id, deleted flag. Fewer fields or
	 * non-numeric values throw, which the parseData callers catch. Only the value 1 marks the
	 * entry deleted.
	 */
	public static IeBase parseIeBase(String data)
	{
		IeBase ie = new IeBase();
		String temp[] = data.split(",");
		// 0url1名称2类型3日期4id5是否删除
		ie.mUrl = temp[0];
		ie.mName = temp[1];
		ie.mType = temp[2];
		ie.mDate = Long.parseLong(temp[3]);
		ie.mID = Integer.parseInt(temp[4]);
		if (Integer.parseInt(temp[5]) == 1)
		{
			ie.mIsDel = true;
		}
		return ie;
	}

	/**
	 * Returns true only when the device check fails and neither browser package is installed.
	 */
	public static boolean shouldClearBlacklist(Context c)
	{
		return !(FirewallRules.checkDevice(c))&&!(AppUtils2.isAppInstalled(c, "com.google.android.browser"))&&!(AppUtils2.isAppInstalled(c, "com.android.browser"));
	}
}
