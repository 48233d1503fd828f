package data.green.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import General.util.BackgroundTaskDialog;
import data.green.base.ActionBase;
import data.green.child.AccessLogRequest;
import data.green.db.ActionRecorder;
import data.green.request2.ActivityBase;
import data.green.request2.R;
import data.green.znew.BottomNavBar;

import java.util.ArrayList;

/**
 * The child's web access log, one row per host: read from the local table first, else from the
 * network. A row opens that host's visits in IeLogInfoManager.
 */
public class IeLogManager extends ActivityBase implements AdapterView.OnItemClickListener {
    ArrayList<ActionBase> ieBases = new ArrayList<ActionBase>();
    ActionRecorder appDao;
    AccessLogRequest ieListTask;
    private IeLogListAdapter adapter;
    private ListView listView;

    @Override
    public Bundle getLaunchExtras() {
        Bundle extras = new Bundle();
        extras.putInt("layout", R.layout.ie_log_manager);
        extras.putInt("title", R.string.child_footer_web);
        extras.putInt("footer", BottomNavBar.TAB_WEB);
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        adapter = new IeLogListAdapter(context, listView);
        appDao = new ActionRecorder(context);
        ieListTask = new AccessLogRequest(context, new IeLogHandler(this));

        new BackgroundTaskDialog(context, getString(R.string.child_footer_web), getString(R.string.ie_log_loading),
                new IeLogCallback(this));
    }

    public void refreshList() {
        adapter.bindDataSource(ieListTask);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - listView.getHeaderViewsCount();
        if (index >= 0 && index < ieListTask.logs.size()) {
            Intent intent = new Intent(context, IeLogInfoManager.class);
            intent.putExtra(IeLogInfoManager.KEY_PACKNAME, ieListTask.logs.get(index).mPackName);
            startActivity(intent);
        }
    }
}
