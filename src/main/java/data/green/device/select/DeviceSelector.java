/*
 * Declares the operations for listing devices, choosing one, saving and restoring that choice, and
 * renaming or removing devices by id, as DeviceManager implements them.
 */
package data.green.device.select;

import android.content.Context;

import data.green.base.MachineBase;

import java.util.ArrayList;

public interface DeviceSelector {
	public ArrayList<MachineBase> getDevices();

	public MachineBase getCurrentDevice();

	public void selectDevice(Context c, int i);

	public String getSavedDeviceId(Context c);

	public boolean isMobileDevice(Context c);

	public void renameDevice(MachineBase d);

	public void removeDevice(String id);

	public boolean restoreSelection(Context c);

	public String getDeviceKey(Context c);
}
