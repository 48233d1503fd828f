package data.green.child;

import android.content.Context;

import data.green.base.IeBase;
import data.green.base.JsonBase;
import data.green.db.IeStore;
import data.green.device.DeviceManager;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import General.net.NetworkRequest;
import General.net.ResultHandler;
import General.net.UrlEncoder;
import General.util.Logger;

/**
 * 设置黑名单
 */
public class SetBlacklistRequest extends JsonBase
{
	public static final int SET_REMOVE = 0;
	public static final int SET_UPDATE = 1;
	public static final int SET_ADD = 2;
	public IeBase item = new IeBase();
	public int actionType = SET_UPDATE;
	/**
	 * The URL and the name are both UTF-8 URL-encoded into the query.
	 */
	private final static String setPath = "green/setMPWebBacklistMP2WEB.php?";
	
	public SetBlacklistRequest(Context c, ResultHandler handler, int action)
	{
		super(c, handler);
		actionType = action;
	}
	
	public void setItem(IeBase ie)
	{
		item = ie;
	}
	public int getBlacklistId()
	{
		return item.mID;
	}

	@Override
	public String getHttpUrl()
	{
		return setPath + "tag=" + actionType + "&mpcode=" + LoginRequest.getUid(mContext) + "&childMPcode=" + DeviceManager.getInstance().getSavedDeviceId(mContext) + "&webUrl=" + UrlEncoder.encode(item.mUrl, "UTF-8") + "&webName=" + UrlEncoder.encode(item.mName, "UTF-8") + "&blacklistID=" + item.mID;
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
			// Property 0 is the status code. On success the assigned id is read from the last
			// property.
			int code = Integer.parseInt(body.getPropertyAsString(0));
			Logger.logClass(JsonBase.class, "num:" + num + " code:" + code + " value:" + value);
			if (code != 0)
			{
				this.mErrorMsg = ACTION.get(code);
			}
			else
			{
				String id = body.getPropertyAsString(num - 1);
				item.mID = Integer.parseInt(id);
				IeStore store = new IeStore(mContext);
				// The local copy is touched only when the store already holds more than half a
				// page of entries.
				if (store.countIe(false) > (getPageSize()/2))
				{
					// The store call is chosen by action type: update calls updateIe, remove calls
					// removeIe, add calls insertIe.
					if (actionType == SET_UPDATE)
					{
						store.updateIe(item, false);
					}
					else if (actionType == SET_REMOVE)
					{
						store.removeIe(item.mID, false);
					}
					else if (actionType == SET_ADD)
					{
						store.insertIe(item, false);
					}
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
				JSONObject list = json.getJSONObject("list");
				// The JSON reply carries the assigned id under "list"."id".
				item.mID = JsonBase.jsonToInt(list, "id");
			
				IeStore store = new IeStore(mContext);
				if (store.countIe(false) > (getPageSize()/2))
				{
					if (actionType == SET_UPDATE)
					{
						store.updateIe(item, false);
					}
					else if (actionType == SET_REMOVE)
					{
						store.removeIe(item.mID, false);
					}
					else if (actionType == SET_ADD)
					{
						store.insertIe(item, false);
					}
				}
			}
		}
		catch (Exception error)
		{
			Logger.logClass(NetworkRequest.class, "error:" + error.getMessage());
			error.printStackTrace();
		}
	}
}
