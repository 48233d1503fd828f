package data.green.child;

import android.content.Context;

import data.green.base.ActionBase;
import data.green.base.JsonBase;
import data.green.db.ActionDao;
import data.green.device.DeviceManager;
import General.net.ResultHandler;
import General.util.Logger;

import java.util.ArrayList;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Sends the allowed or forbidden state of several software entries in one request, then saves them
 * locally.
 */
public class SoftwareBatchStatusRequest extends JsonBase {

    private static final String batchStatusPath = "green/setChildMPSoftwareStatusBatchMP2WEB.php?";
    public ArrayList<ActionBase> items = new ArrayList<ActionBase>();
    public ActionDao store;

    public SoftwareBatchStatusRequest(Context context, ResultHandler requestHandler) {
        super(context, requestHandler);
        this.store = new ActionDao(context);
    }

    /**
     * The list is held by reference, so later changes by the caller show up in the next URL.
     */
    public void setItems(ArrayList<ActionBase> humps) {
        this.items = humps;
        Logger.logClass(SoftwareBatchStatusRequest.class,
                "init parsePackage:" + humps.size());
    }

    @Override
    public String getHttpUrl() {
        String url = null;
        String tempID = "";
        String tempStatus = "";
        String tempPackageName = "";

        // Values are joined with commas and no trailing comma. For uids 3 and 7, forbidden then
        // allowed, this gives softwareID=3,7 and status=0,1.
        for (int i = 0; i < items.size(); i++) {
            ActionBase status = items.get(i);
            if (i == items.size() - 1) {
                tempID += status.mUid + "";
                // 0 means forbidden and 1 means allowed.
                tempStatus += (status.mIsForbit ? "0" : "1");
                tempPackageName += (status.mPackName + "");
            } else {
                tempID += status.mUid + ",";
                tempStatus += (status.mIsForbit ? "0" : "1") + ",";
                tempPackageName += (status.mPackName + ",");
            }

        }

        url = batchStatusPath + "mpcode=" + LoginRequest.getUid(mContext) + "&childMPcode="
                + DeviceManager.getInstance().getSavedDeviceId(mContext) + "&softwareID="
                + tempID + "&status=" + tempStatus + "&packageName=" + tempPackageName
        ;

        return url;
    }

    @Override
    public void parseData(SoapSerializationEnvelope envelope) {
        try {
            SoapObject result = (SoapObject) envelope.bodyIn;
            String value = result.getProperty("return").toString();
            Logger.logClass(JsonBase.class, "value:" + value);

            int statusCode = Integer.parseInt(result.getPropertyAsString(0));
            if (statusCode != 0) {
                this.mErrorMsg = ACTION.get(statusCode);
            } else {
                // Local state is written only after the server returns status 0, so a rejected
                // update leaves the store untouched.
                for (int i = 0; i < items.size(); i++) {
                    ActionBase status = items.get(i);
                    store.saveAction(status);
                }
            }
        } catch (Exception ex) {
            Logger.logClass(JsonBase.class,
                    "parsePackage:" + ex.getMessage());
        }
    }

    @Override
    public void parseData(JSONObject results) {
        // The JSON path saves every item without checking any status in the reply.
        for (int i = 0; i < items.size(); i++) {
            ActionBase status = items.get(i);
            store.saveAction(status);
        }
    }
}
