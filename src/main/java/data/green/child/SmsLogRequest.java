package data.green.child;

import android.content.Context;

import data.green.base.ActionBase;
import data.green.base.JsonBase;
import data.green.db.ActionRecorder;
import data.green.app.ActionSorter;
import data.green.device.DeviceManager;
import data.green.request2.R;
import General.net.NetworkRequest;
import General.net.ResultHandler;
import General.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Fetches the child device's SMS log and keeps one merged entry per package name in records,
 * newest first.
 */
public class SmsLogRequest extends JsonBase {

    private static final String childLogPath = "green/getChildMPSMSLogMP4WEB.php?";
    public ArrayList<ActionBase> records = new ArrayList<ActionBase>();
    public ActionRecorder store;

    public SmsLogRequest(Context context, ResultHandler requestHandler) {
        super(context, requestHandler);
        this.store = new ActionRecorder(context);
    }

    @Override
    public String getHttpUrl() {
        String url = null;
        // The page size caps each follow-up query. The first query lifts that cap to
        // Integer.MAX_VALUE.
        String num = mContext.getResources().getInteger(R.integer.page_size) + "";
        String time;
        if (records.size() > 0) {
            // records is kept sorted by date descending in mergeRecord, so index 0 holds the
            // newest date and later queries continue from it.
            time = records.get(0).mDate + "";
        } else {
            num = Integer.MAX_VALUE + "";
            // nothing loaded yet: query the last five days
            time = (System.currentTimeMillis() - 24 * 3600 * 1000 * 5) + "";
        }
        String queryString = "&queryTime=" + time + "&queryNum=" + num
                + "&queryMode=1";
        url = childLogPath + "mpcode=" + LoginRequest.getUid(mContext) + "&childMPcode="
                + DeviceManager.getInstance().getSavedDeviceId(mContext) + queryString;
        return url;
    }

    /**
     * Records sharing a package name collapse into one entry. The incoming record replaces the old
     * one and takes its count plus one, so one earlier hit becomes mCount 2.
     */
    public void mergeRecord(ActionBase record) {
        boolean isNewItem = true;
        for (int i = 0; i < records.size(); i++) {
            ActionBase oldRecord = records.get(i);
            int cnt = oldRecord.mCount;
            if (oldRecord.mPackName.equals(record.mPackName)) {
                record.mCount = cnt + 1;
                records.set(i, record);
                isNewItem = false;
                break;
            }
        }
        if (isNewItem) {
            records.add(record);
        }

        // The list is re-sorted after every merge so that records.get(0) stays the newest entry,
        // which getHttpUrl relies on.
        Object[] objs = records.toArray();
        Arrays.sort(objs, new ActionSorter.DateDescComparator());

        records.clear();
        for (int i = 0; i < objs.length; i++) {
            records.add((ActionBase) objs[i]);
        }
    }

    @Override
    public void parseData(SoapSerializationEnvelope envelope) {
        try {
            SoapObject result = (SoapObject) envelope.bodyIn;
            String value = result.getProperty("return").toString();

            Logger.logClass(JsonBase.class, "value:" + value);

            int total = result.getPropertyCount();

            // A reply that is more than one property, or one property containing a comma, carries
            // data rows. A single comma-free property is a status code.
            if (total != 1 || (value.indexOf(",") != -1)) {
                int i = 0;
                ArrayList<ActionBase> retRecords = new ArrayList<ActionBase>();
                for (i = 0; i < total; i++) {
                    ActionBase temp = parseRecord(result.getPropertyAsString(i));
                    // Rows are kept only when the store reports them as pending for their uid and
                    // type.
                    if (store.uploadPending(temp.mUid, temp.mType)) {
                        retRecords.add(temp);
                        mergeRecord(temp);
                    }
                }

                // The batch is uploaded once more than half a page is held, or when this reply's
                // pending rows are at least as many as all held entries. With a page size of 20,
                // 11 held entries are enough.
                if ((records.size() > (getPageSize() / 2))
                        || (retRecords.size() >= records.size())) {
                    store.uploadActions(retRecords);
                }
            } else {
                int statusCode = Integer.parseInt(result.getPropertyAsString(0));
                if (statusCode != 0) {
                    mErrorMsg = ACTION.get(statusCode);
                }
            }
        } catch (Exception ex) {
            Logger.logClass(JsonBase.class,
                    "parsePackage:" + ex.getMessage());
        }
    }

    @Override
    public void parseData(JSONObject results) {
        try {
            JSONObject object = results.getJSONObject("results");

            if (!object.isNull("list")) {
                // The JSON list is wrapped as SOAP properties so both reply formats share the same
                // row handling.
                SoapObject soapobject = new SoapObject("String", "body");

                JSONArray array = object.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    soapobject.addProperty("String" + i, array.getString(i));
                }

                int i = 0;

                int total = soapobject.getPropertyCount();
                ArrayList<ActionBase> retRecords = new ArrayList<ActionBase>();
                for (i = 0; i < total; i++) {
                    ActionBase temp = parseRecord(soapobject.getPropertyAsString(i));
                    if (store.uploadPending(temp.mUid, temp.mType)) {
                        retRecords.add(temp);
                        mergeRecord(temp);
                    }
                }

                if ((records.size() > (getPageSize() / 2))
                        || (retRecords.size() >= records.size())) {
                    store.uploadActions(retRecords);
                }
            }
        } catch (Exception ex) {
            Logger.logClass(NetworkRequest.class, "error:" + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Expects at least seven comma-separated fields: uid, package, name, date, url, unused, type.
     * Fewer fields throw ArrayIndexOutOfBoundsException, which the callers catch.
     */
    public static ActionBase parseRecord(String temp) {
        ActionBase record = null;

        record = new ActionBase();

        String[] fields = temp.split(",");
        record.mPackName = fields[1];

        record.mName = fields[2];

        // The literal text "null" from the server is treated as a missing name.
        if (null == record.mName || record.mName.equals("null"))
            record.mName = "";

        record.mDate = Long.parseLong(fields[3]);

        record.mUrl = fields[4];
        // Commas inside the url arrive as "$，$" so they survive the split on commas. This turns
        // them back into commas.
        record.mUrl = (record.mUrl).replace("$，$", ",");

        record.mType = Integer.parseInt(fields[6]);

        record.mUid = Integer.parseInt(fields[0]);
        record.mCount = 1;

        return record;
    }

    public static final int STATUS_0 = 0;
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;

    public static final int STATUS_3 = 3;
    public static final int STATUS_4 = 4;
    public static final int STATUS_5 = 5;

    public static final int STATUS_6 = 6;
}
