package data.green.request2;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import General.net.ResultHandler;
import data.green.app.ActionListAdapter2;
import data.green.child.SmsLogRequest;
import data.green.znew.BottomNavBar;

/**
 * The SMS log of the child's phone, newest first.
 */
public class Log extends ActivityBase
{
    SmsLogRequest logTask;
    ActionListAdapter2 adapter;

    @Override
    public Bundle getLaunchExtras()
    {
        Bundle extras = new Bundle();
        extras.putInt("layout", R.layout.ie_log_manager);
        extras.putInt("title", R.string.name_sms_log);
        extras.putInt("footer", BottomNavBar.TAB_LOG);
        return extras;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        logTask = new SmsLogRequest(this, new ResultHandler()
        {
            @Override
            public void onMessage(Message msg)
            {
                String error = (String) msg.obj;
                if (error != null && error.length() > 0)
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
            }
        });
        ListView listView = (ListView) findViewById(R.id.list_view);
        adapter = new ActionListAdapter2(this, listView, logTask.records);
        listView.setAdapter(adapter);
        logTask.connectionHttp(true);
    }
}
