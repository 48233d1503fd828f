package testsupport;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import data.green.base.MachineBase;
import data.green.child.LoginRequest;
import data.green.device.DeviceManager;

import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StoreApi;

/** A parent account of the stub server with one child device, logged in with that device chosen. */
public final class ParentalFixture {
	private ParentalFixture() {
	}

	public static void signIn(Context context, String mpcode, String deviceId) {
		TestSupport.server();
		StoreApi.add("accounts", "mpcode", mpcode, "pwd", "123456", "uid", Store.nextId(), "usertype", 0);
		StoreApi.add("devices", "mpcode", mpcode, "name", "小明的手机", "type", "mobile", "id", deviceId, "online", 1);
		LoginRequest.setUid(context, mpcode);
		MachineBase device = new MachineBase();
		device.mDevID = deviceId;
		device.mName = "小明的手机";
		DeviceManager.getInstance().devices.clear();
		DeviceManager.getInstance().devices.add(device);
		DeviceManager.getInstance().selectDevice(context, 0);
	}

	/** Long-presses row pos of the list, then picks the menu's item. */
	public static void chooseMenuItem(ListView list, int pos, int item) {
		list.getOnItemLongClickListener().onItemLongClick(list, null, pos, 0);
		ListView items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		items.performItemClick(null, item, item);
	}

	/** Presses the positive button of the dialog on top. */
	public static Dialog confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return dialog;
	}

	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
