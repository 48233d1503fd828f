package data.green.app;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import General.util.BackgroundTaskDialog;
import General.util.DialogUtils;
import General.util.IntentUtils;
import data.green.base.ActionBase;
import data.green.base.IeBase;
import data.green.child.BlacklistRequest;
import data.green.child.SetBlacklistRequest;
import data.green.db.ActionRecorder;
import data.green.db.IeStore;
import data.green.request2.ActivityBase;
import data.green.request2.R;

import java.util.ArrayList;

/**
 * The visits of one host (extra "packname"), with a button that forbids the host (adds it to the
 * web blacklist) or allows it again, and the blacklist as the server holds it.
 */
public class IeLogInfoManager extends ActivityBase implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final String KEY_PACKNAME = "packname";
    String packName;
    IeBase ieBase = new IeBase();
    ArrayList<ActionBase> actionBases = new ArrayList<ActionBase>();
    ActionRecorder appDao;
    IeStore ieDao;
    ActionListAdapter2 forbidPresenter;
    ListView listView;
    BlacklistRequest ieListPresenter;
    SetBlacklistRequest addPresenter;
    SetBlacklistRequest removePresenter;
    private Button actionButton;
    private IeListAdapter blacklistAdapter;

    @Override
    public Bundle getLaunchExtras() {
        Bundle extras = new Bundle();
        extras.putInt("layout", R.layout.ie_log_info_manager);
        extras.putInt("title", R.string.child_footer_web);
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        packName = getIntent().getStringExtra(KEY_PACKNAME);
        listView = (ListView) findViewById(android.R.id.list);
        actionButton = (Button) findViewById(R.id.btn);
        actionButton.setOnClickListener(this);
        blacklistAdapter = new IeListAdapter(context, (ListView) findViewById(R.id.list_view), null);

        appDao = new ActionRecorder(context);
        ieDao = new IeStore(context);
        ieListPresenter = new BlacklistRequest(context, new IeLoadHandler(this));
        ieListPresenter.blacklist = ieDao.listIe(false);
        addPresenter = new SetBlacklistRequest(context, new IeLogInfoHandler(this), SetBlacklistRequest.SET_ADD);
        removePresenter = new SetBlacklistRequest(context, new IeAddHandler(this), SetBlacklistRequest.SET_REMOVE);

        new BackgroundTaskDialog(context, packName, getString(R.string.ie_log_loading), new IeLogInfoCallback(this));
    }

    Drawable getAppIcon(String packName) {
        try {
            return getPackageManager().getApplicationIcon(packName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Shows whether the host is forbidden now, and keeps the blacklist below in step with the
     * last add or remove.
     */
    void updateActionButton() {
        ieListPresenter.removeById(removePresenter.item.mID);
        if (ieBase.mID > 0 && !ieListPresenter.containsUrl(ieBase.mUrl)) {
            ieListPresenter.addFirst(ieBase);
        }
        blacklistAdapter.bindDataSource(ieListPresenter);
        actionButton.setText(ieBase.mID > 0 ? R.string.name_ie_remove : R.string.name_ie_add);
    }

    @Override
    public void onClick(View view) {
        if (ieBase.mID > 0) {
            DialogUtils.showConfirmDialog(context, getString(R.string.name_ie_remove), ieBase.mUrl, new IeSubmitListener(this));
        } else {
            new IeAddDialog(context, new IeInputCallback(this)).showNewDialogForUrl(packName);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IntentUtils.openUri(context, actionBases.get(position).mUrl);
    }
}
