package data.green.child;

import android.content.Context;

import data.green.base.ActionBase;
import data.green.base.JsonBase;
import data.green.db.ActionDao;
import data.green.device.DeviceManager;
import data.green.request2.R;
import General.net.NetworkRequest;
import General.net.ResultHandler;
import General.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Fetches the software installed on the child device and keeps records and the local store in
 * step.
 */
public class SetupSoftwareRequest extends JsonBase {

    private static final String setupPath = "green/getChildMPSetupSoftwareMP4WEB.php?";

    public ArrayList<ActionBase> records = new ArrayList<ActionBase>();

    public ActionDao store;

    /**
     * isControlled selects the stored family and child phone numbers instead of this account and
     * device, both for the query and for the local store.
     */
    public SetupSoftwareRequest(Context context, ResultHandler requestHandler, boolean isControlled) {
        super(context, requestHandler);
        this.mIsControlled = isControlled;
        this.store = new ActionDao(context);
        // records starts from the stored actions for the same controlled mode, so the first query
        // can resume from their latest date.
        this.records = store.queryActions(isControlled);
    }

    public SetupSoftwareRequest(Context context, ResultHandler requestHandler) {
        this(context, requestHandler, false);
    }

    /**
     * Copies the server fields onto the first held record with the same package name. If there is
     * none, nothing changes.
     */
    public void updateRecord(ActionBase record) {
        String softName = record.mPackName;
        for (int i = 0; i < records.size(); i++) {
            if (softName.equals(records.get(i).mPackName)) {
                records.get(i).mUid = record.mUid;
                records.get(i).mType = record.mType;
                records.get(i).mName = record.mName;
                records.get(i).mUrl = record.mUrl;
                records.get(i).mDate = record.mDate;
                records.get(i).mIsForbit = record.mIsForbit;
                break;
            }
        }
    }

    /**
     * Returns 0 when records is empty.
     */
    public long getLatestDate() {
        long maxDate = 0;
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).mDate > maxDate) {
                maxDate = records.get(i).mDate;
            }
        }
        return maxDate;
    }

    @Override
    public String getHttpUrl() {
        String url = null;

        String num = mContext.getResources().getInteger(R.integer.page_size) + "";
        // With no stored records the query starts at time 0 with no count limit, so the full list
        // is requested.
        String time = 0 + "";
        if (records.size() > 0) {
            time = getLatestDate() + "";
        } else {
            num = Integer.MAX_VALUE + "";
        }
        String queryString = "&queryTime=" + time + "&queryNum=" + num + "&queryMode=1";

        String tempMpCode = LoginRequest.getUid(mContext);
        String tempChildMpCode = DeviceManager.getInstance().getSavedDeviceId(mContext);
        if (mIsControlled) {
            tempMpCode = ChildBinding.readFamilyPhone(mContext);
            tempChildMpCode = ChildBinding.readChildPhone(mContext);
        }
        url = setupPath + "mpcode=" + tempMpCode + "&childMPcode=" + tempChildMpCode + queryString;

        return url;
    }

    @Override
    public void parseData(SoapSerializationEnvelope envelope) {
        try {
            Logger.logClass(SetupSoftwareRequest.class, "kkkkkkkkkkkkkk====>===========");
            SoapObject result = (SoapObject) envelope.bodyIn;
            String value = result.getProperty("return").toString();
            Logger.logClass(JsonBase.class, "value:" + value);

            int total = result.getPropertyCount();
            // A reply with more than one property, or a comma in its value, carries rows.
            // Otherwise the single property is a status code.
            if (total != 1 || (value.indexOf(",") != -1)) {
                int i = 0;
                for (i = 0; i < total; i++) {
                    ActionBase record = parseRecord(result.getPropertyAsString(i));
                    // Unknown packages are added to both the list and the store. Known ones update
                    // both.
                    if (!store.hasSoftInstalled(record.mPackName, mIsControlled)) {
                        Logger.logClass(NetworkRequest.class,
                                "parsePackage is new(" + record.mPackName + ")");
                        records.add(record);
                        store.insertAction(record, mIsControlled);
                    } else {
                        Logger.logClass(NetworkRequest.class,
                                "parsePackage is update(" + record.mPackName + ")");
                        store.upsertAction(record, mIsControlled);
                        updateRecord(record);
                    }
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
            Logger.logClass(SetupSoftwareRequest.class, "====>===========");
            JSONObject object = results.getJSONObject("results");
            // A null or missing list leaves records and the store unchanged.
            if (!object.isNull("list")) {
                SoapObject soapobject = new SoapObject("String", "body");

                JSONArray array = object.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    soapobject.addProperty("String" + i, array.getString(i));
                }

                int i = 0;
                int total = soapobject.getPropertyCount();
                Logger.logClass(SetupSoftwareRequest.class, "====>num(" + total + ")");
                for (i = 0; i < total; i++) {
                    ActionBase record = parseRecord(soapobject.getPropertyAsString(i));
                    if (!store.hasSoftInstalled(record.mPackName, mIsControlled)) {
                        Logger.logClass(SetupSoftwareRequest.class,
                                "parsePackage is new(" + record.mPackName + ")");
                        records.add(record);
                        store.insertAction(record, mIsControlled);
                    } else {
                        Logger.logClass(SetupSoftwareRequest.class,
                                "parsePackage is update(" + record.mPackName + ")");
                        store.upsertAction(record, mIsControlled);
                        updateRecord(record);
                    }
                }

            }
        } catch (Exception ex) {
            Logger.logClass(NetworkRequest.class, "error:" + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Expects at least seven fields: uid, name, forbid flag, package, date, type, url. Too few
     * fields, or non-numeric values, throw into the caller's catch.
     */
    public static ActionBase parseRecord(String temp) {
        ActionBase record = null;
        record = new ActionBase();
        String[] fields = temp.split(",");

        record.mPackName = fields[3];
        // Spaces are removed from the package name so it matches stored names in hasSoftInstalled
        // and updateRecord.
        record.mPackName = (record.mPackName).replace(" ", "");
        record.mName = fields[1];
        record.mDate = Long.parseLong(fields[4]);
        record.mUrl = fields[6];
        record.mType = Integer.parseInt(fields[5]);
        record.mUid = Integer.parseInt(fields[0]);

        int isForbit = Integer.parseInt(fields[2]);

        // A flag of 0 means forbidden. Any other number means allowed.
        if (isForbit == 0) {
            Logger.logClass(SetupSoftwareRequest.class, "temp:" + temp + " mIsForbit");
            record.mIsForbit = true;
        } else {
            record.mIsForbit = false;
        }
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
