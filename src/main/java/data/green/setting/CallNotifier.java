package data.green.setting;

import android.content.Context;

import General.util.IntentUtils;
import data.green.device.DeviceManager;

/**
 * Calls the child: dials the phone of the selected device.
 */
public class CallNotifier {

	public static void showCallSuccess(Context context) {
		IntentUtils.dialNumber(context, DeviceManager.getInstance().getSavedDeviceId(context));
	}
}
