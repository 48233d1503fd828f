/*
 * Keeps one shared device list and a selected index in memory, and mirrors the selected device's
 * id, type and name into the package-named preference store. selectDevice writes those keys;
 * restoreSelection finds the saved id in the current list and reselects it, so the list must be
 * filled first, for example by parseDevices. Removal keeps the index on the same device or clears
 * it.
 */
package data.green.device;

import General.preference.LongPreferenceStore;

import android.content.Context;

import data.green.base.MachineBase;
import data.green.device.model.DeviceListBase;
import data.green.device.select.DeviceSelector;

import java.util.ArrayList;

public class DeviceManager extends DeviceListBase implements
		DeviceSelector {
	public static final String KEY_DEV_ID = "DEV_ID";
	public static final String KEY_DEV_TYPE = "DEV_TYPE";
	public static final String KEY_DEV_NAME = "DEV_NAME";
	private static DeviceManager instance;
	/**
	 * Starts at 0; -1 means nothing is selected, and any out-of-range value makes getCurrentDevice
	 * return a new empty MachineBase.
	 */
	private int selectedIndex;

	public static DeviceManager getInstance() {
		if (instance == null) {
			instance = new DeviceManager();
		}
		return instance;
	}

	@Override
	public ArrayList<MachineBase> getDevices() {
		return this.devices;
	}

	@Override
	public MachineBase getCurrentDevice() {
		return devices != null && this.selectedIndex >= 0
				&& this.selectedIndex < devices.size() ? this.devices
				.get(this.selectedIndex) : new MachineBase();
	}

	@Override
	public void selectDevice(Context c, int i) {
		// The index must lie within devices, since it is read back below without a check.
		this.selectedIndex = i;
		LongPreferenceStore s = new LongPreferenceStore(c, c.getPackageName());
		s.putString(KEY_DEV_ID, this.devices.get(this.selectedIndex).mDevID);
		s.putInt(KEY_DEV_TYPE, this.devices.get(this.selectedIndex).mBelong);
		s.putString(KEY_DEV_NAME, this.devices.get(this.selectedIndex).mName);
	}

	@Override
	public String getSavedDeviceId(Context c) {
		return new LongPreferenceStore(c, c.getPackageName()).getString(
				KEY_DEV_ID, "");
	}

	@Override
	public boolean isMobileDevice(Context c) {
		 // With nothing saved the type defaults to 1, so the device counts as mobile before any
		 // selection.
		 return new LongPreferenceStore(c, c
				.getPackageName()).getInt(KEY_DEV_TYPE,1)==1;
	}

	@Override
	public void renameDevice(MachineBase d) {
		for (int i = 0; i < this.devices.size(); i++) {
			MachineBase device = this.devices.get(i);
			if (device.mDevID != null && d.mDevID != null) {
				if (device.mDevID.equals(d.mDevID)) {
					this.devices.get(i).mName = d.mName;
					return;
				}
			}
		}
	}

	@Override
	public void removeDevice(String mDevID) {
		for (int i = 0; i < this.devices.size(); i++) {
			MachineBase device = this.devices.get(i);
			if (device.mDevID != null && mDevID != null) {
				if (device.mDevID.equals(mDevID)) {
					this.devices.remove(i);
					// With selection 2, removing index 0 moves it to 1, while removing index 2
					// clears it to -1.
					if (i < this.selectedIndex) {
						this.selectedIndex--;
					} else if (i == this.selectedIndex) {
						this.selectedIndex = -1;
					}
					return;
				}
			}
		}
	}

	@Override
	public boolean restoreSelection(Context c) {
		String mDevID = this.getSavedDeviceId(c);
		if (mDevID != null && mDevID.length() > 0 && devices.size() > 0) {
			for (int i = 0; i < devices.size(); i++) {
				if (devices.get(i).mDevID.equals(mDevID)) {
					selectDevice(c, i);
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public String getDeviceKey(Context c) {
		LongPreferenceStore s = new LongPreferenceStore(c, c.getPackageName());
		// Gives id_name, or just _ when nothing is saved.
		return s.getString(KEY_DEV_ID, "") + "_" + s.getString(KEY_DEV_NAME, "");
	}
}
