package data.green.machine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import data.green.base.MachineBase;
import data.green.child.DevListRequest;
import data.green.device.DeviceManager;
import data.green.request2.ActivityBase;
import data.green.request2.NewMain;
import data.green.request2.R;

import java.util.ArrayList;

/**
 * 设备列表：家长账号登录后选择要管理的设备，选中后进入主界面。
 */
public class Machine extends ActivityBase implements AdapterView.OnItemClickListener {
	public ListView listView;
	public DevListRequest devListRequest;

	@Override
	public Bundle getLaunchExtras() {
		Bundle extras = new Bundle();
		extras.putInt(LAYOUT_KEY, R.layout.machine);
		extras.putInt(TITLE_KEY, R.string.machine_title);
		extras.putInt(BTN_LEFT_KEY, NOT_FOUND_CODE);
		return extras;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = (ListView) findViewById(android.R.id.list);
		listView.setOnItemClickListener(this);
		devListRequest = new DevListRequest(this, new DeviceListHandler(this));
		devListRequest.connectionHttp(true);
	}

	/**
	 * 显示设备名及在线状态
	 */
	final void showDevices() {
		ArrayList<String> names = new ArrayList<String>();
		for (MachineBase device : DeviceManager.getInstance().getDevices()) {
			names.add(getString(device.mOnline > 0 ? R.string.machine_online : R.string.machine_offline, device.mName));
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DeviceManager.getInstance().selectDevice(this, position);
		Intent intent = new Intent();
		intent.setClass(this, NewMain.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
