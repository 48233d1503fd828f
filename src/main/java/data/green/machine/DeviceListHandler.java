package data.green.machine;

import android.os.Message;

import General.net.ResultHandler;
import General.util.Logger;

/**
 * Shows the device list when it has loaded, or the server's message.
 */
class DeviceListHandler extends ResultHandler {
	final Machine machine;

	DeviceListHandler(Machine machine) {
		this.machine = machine;
	}

	@Override
	public void onMessage(Message msg) {
		String message = (String) msg.obj;
		if (message != null && message.length() > 0) {
			Logger.showToast(machine, message);
		}
		machine.showDevices();
	}
}
