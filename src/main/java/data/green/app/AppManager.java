package data.green.app;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import General.net.ResultHandler;
import data.green.base.ActionBase;
import data.green.child.SetupSoftwareRequest;
import data.green.child.SoftwareStatusRequest;
import data.green.request2.ActivityBase;
import data.green.request2.R;
import data.green.znew.BottomNavBar;

import java.util.ArrayList;

/**
 * The software installed on the child's device, each allowed or forbidden; a tap switches it.
 */
public class AppManager extends ActivityBase implements AdapterView.OnItemClickListener {
    SetupSoftwareRequest softTask;
    SoftwareStatusRequest statusTask;
    private ArrayAdapter<String> adapter;

    @Override
    public Bundle getLaunchExtras() {
        Bundle extras = new Bundle();
        extras.putInt("layout", R.layout.ie_log_manager);
        extras.putInt("title", R.string.name_soft_manager);
        extras.putInt("footer", BottomNavBar.TAB_LOG);
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ListView listView = (ListView) findViewById(R.id.list_view);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        softTask = new SetupSoftwareRequest(context, new SoftHandler(false));
        statusTask = new SoftwareStatusRequest(context, new SoftHandler(true));
        refreshList();
        softTask.connectionHttp(true);
    }

    void refreshList() {
        adapter.clear();
        for (ActionBase soft : softTask.records) {
            adapter.add(soft.mName + "  " + getString(soft.mIsForbit ? R.string.soft_forbit : R.string.soft_allow));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActionBase soft = softTask.records.get(position);
        ActionBase status = new ActionBase();
        status.mUid = soft.mUid;
        status.mName = soft.mName;
        status.mPackName = soft.mPackName;
        status.mUrl = soft.mUrl;
        status.mDate = soft.mDate;
        status.mType = soft.mType;
        status.mIsForbit = !soft.mIsForbit;
        statusTask.setItem(status);
        statusTask.connectionHttp(true);
    }

    /** Shows the list after a load, or after the server took a new state. */
    class SoftHandler extends ResultHandler {
        private final boolean isStatus;

        SoftHandler(boolean isStatus) {
            this.isStatus = isStatus;
        }

        @Override
        public void onMessage(Message msg) {
            String error = (String) msg.obj;
            if (error != null && error.length() > 0) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                return;
            }
            if (isStatus) {
                softTask.updateRecord(statusTask.status);
            }
            refreshList();
        }
    }
}
