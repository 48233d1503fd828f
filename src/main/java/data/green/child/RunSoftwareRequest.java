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
 * Fetches the software run log and keeps one merged entry per package name, newest first.
 */
public class RunSoftwareRequest extends JsonBase {

    private static final String runPath = "green/getChildMPRunSoftwareMP4WEB.php?";
    private static final String runPathAlt = "green/getChildMPRunSoftwareMP4WEB.php?";

    public ArrayList<ActionBase> records = new ArrayList<ActionBase>();

    public ActionRecorder store;

    public RunSoftwareRequest(Context context, ResultHandler requestHandler) {
        super(context, requestHandler);
        this.store = new ActionRecorder(context);
    }

    @Override
    public String getHttpUrl() {
        String url = null;
        String num = mContext.getResources().getInteger(R.integer.page_size) + "";
        String time;
        if (records.size() > 0) {
            // Index 0 is the newest entry because mergeRecord sorts by date descending.
            time = records.get(0).mDate + "";
        } else {
            num = Integer.MAX_VALUE + "";
            // nothing loaded yet: query the last five days
            time = (System.currentTimeMillis() - 24 * 3600 * 1000 * 5) + "";
        }

        // Non-mobile devices send the id as devID, while mobile ones send it as childMPcode.
        boolean isMobileDevice = DeviceManager.getInstance().isMobileDevice(mContext);
        String queryString = "";
        if (!isMobileDevice) {
            queryString = "&queryTime=" + time + "&queryNum=" + num + "&queryMode=1";
            url = runPathAlt + "mpcode=" + LoginRequest.getUid(mContext) + "&devID="
                    + DeviceManager.getInstance().getSavedDeviceId(mContext) + queryString;
        } else {
            queryString = "&queryTime=" + time + "&queryNum=" + num + "&queryMode=1";
            url = runPath + "mpcode=" + LoginRequest.getUid(mContext) + "&childMPcode="
                    + DeviceManager.getInstance().getSavedDeviceId(mContext) + queryString;
        }
        return url;
    }

    /**
     * The incoming record replaces any entry with the same package name, taking the old count plus
     * one. The list is then re-sorted, newest first.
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
            if (total != 1 || (value.indexOf(",") != -1)) {

                int i = 0;
                ArrayList<ActionBase> retRecords = new ArrayList<ActionBase>();
                for (i = 0; i < total; i++) {
                    ActionBase temp = parseRecord(result.getPropertyAsString(i));
                    if (store.uploadPending(temp.mUid, temp.mType)) {
                        retRecords.add(temp);
                        mergeRecord(temp);
                    }
                }

                // Upload happens when more than half a page is held, or when this reply's pending
                // rows are at least as many as all held entries.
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
            Logger.logClass(JsonBase.class, "parsePackage:" + ex.getMessage());
        }
    }

    @Override
    public void parseData(JSONObject results) {
        try {
            JSONObject object = results.getJSONObject("results");
            if (!object.isNull("list")) {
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
     * Expects at least six fields: uid, name, package, date, type, url. Each row starts with a
     * count of 1.
     */
    public static ActionBase parseRecord(String temp) {
        ActionBase record = null;

        record = new ActionBase();

        String[] fields = temp.split(",");

        record.mPackName = fields[2];

        record.mName = fields[1];

        record.mDate = Long.parseLong(fields[3]);

        record.mUrl = fields[5];

        record.mType = Integer.parseInt(fields[4]);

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

}
