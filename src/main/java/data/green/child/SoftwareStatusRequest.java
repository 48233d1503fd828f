package data.green.child;

import android.content.Context;

import data.green.base.ActionBase;
import data.green.base.JsonBase;
import data.green.db.ActionDao;
import data.green.device.DeviceManager;
import General.net.ResultHandler;
import General.util.Logger;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Sends one software entry's allowed or forbidden state and saves it locally on success.
 */
public class SoftwareStatusRequest extends JsonBase {

    private static final String statusPath = "green/setChildMPSoftwareStatusBatchMP2WEB.php?";
    public ActionBase status = new ActionBase();
    public ActionDao store;

    public SoftwareStatusRequest(Context context, ResultHandler requestHandler) {
        super(context, requestHandler);
        this.store = new ActionDao(context);
    }

    public void setItem(ActionBase hump) {
        this.status = hump;
    }

    public int getUid() {
        return this.status.mUid;
    }

    public boolean isForbidden() {
        return this.status.mIsForbit;
    }

    @Override
    public String getHttpUrl() {
        String url = null;

        // 0 means forbidden and 1 means allowed, the same mapping as the batch request.
        int tempStatus = this.status.mIsForbit ? 0 : 1;

        url = statusPath + "&mpcode=" + LoginRequest.getUid(mContext)
                + "&childMPcode=" + DeviceManager.getInstance().getSavedDeviceId(mContext)
                + "&softwareID=" + this.status.mUid
                + "&status=" + tempStatus
                + "&packageName=" + this.status.mPackName
                + "&type=" + this.status.mType;

        return url;
    }

    @Override
    public void parseData(SoapSerializationEnvelope envelope) {
        try {
            SoapObject result = (SoapObject) envelope.bodyIn;
            String value = result.getProperty("return").toString();
            Logger.logClass(JsonBase.class, "value:" + value);

            // The store is written only when the server returns status 0.
            int statusCode = Integer.parseInt(result.getPropertyAsString(0));
            if (statusCode != 0) {
                this.mErrorMsg = ACTION.get(statusCode);
            } else {
                store.saveAction(status);
            }
        } catch (Exception ex) {
            Logger.logClass(JsonBase.class,
                    "parsePackage:" + ex.getMessage());
        }
    }

    @Override
    public void parseData(JSONObject results) {
        store.saveAction(status);
    }

    public static final int STATUS_0 = 0;
    public static final int STATUS_1 = 1;
}
