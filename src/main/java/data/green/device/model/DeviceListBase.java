/*
 * Rebuilds the device list from a SOAP reply whose properties are comma-separated strings, then
 * marks the entry matching the id DeviceManager saved.
 */
package data.green.device.model;

import android.content.Context;

import data.green.base.MachineBase;
import data.green.device.DeviceManager;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class DeviceListBase {
    public ArrayList<MachineBase> devices = new ArrayList<MachineBase>();

    public static final String TYPE_MOBILE = "mobile";
    public static final String TYPE_PC = "pc";

    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;

    public DeviceListBase() {
    }

    public void parseDevices(Context c, SoapObject s) throws Exception {
        // The list is cleared first, so a failure partway leaves only the entries parsed so far.
        devices.clear();

        int j = s.getPropertyCount();
        for (int i = 0; i < j; i++) {
            MachineBase device = new MachineBase();
            // each entry is "name,type,id,online"
            String entry = s.getPropertyAsString(i);
            // Fewer than four fields throws ArrayIndexOutOfBoundsException and a non-numeric
            // online field throws NumberFormatException, both passed to the caller.
            String[] data = entry.split(",");
            device.mName = data[0];
            device.mType = data[1];
            device.mDevID = data[2];
            // mBelong is 1 only for type mobile, the value isMobileDevice compares against.
            if (device.mType != null && device.mType.equals(TYPE_MOBILE)) {
                device.mBelong = 1;
            } else {
                device.mBelong = 0;
            }
            device.mOnline = Integer.parseInt(data[3]);
            devices.add(device);
        }

        String key = DeviceManager.getInstance().getSavedDeviceId(c);
        if (key != null && key.length() > 0) {
            for (int i = 0; i < devices.size(); i++) {
                MachineBase d = devices.get(i);
                if (d.mDevID != null && d != null) {
                    if (d.mDevID.equals(key)) {
                        devices.get(i).mIsSelect = true;
                        break;
                    }
                }
            }
        }

        // A single device is marked selected even when it does not match the saved id.
        if (devices.size() == 1) {
            devices.get(0).mIsSelect = true;
        }
    }

}
