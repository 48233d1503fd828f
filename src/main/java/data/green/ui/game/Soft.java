/*
 * Screen that loads and shows an app list chosen by the tid and mode extras. start packs the title
 * and both extras into the launching intent, and getAppstore builds a NeedListRequest from them,
 * paired with a SoftRefreshHandler. onRefresh requests data only while no adapter exists; the
 * handler then calls loadAdapter, which creates the AppListAdapter once and binds the request to
 * it.
 */
package data.green.ui.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import data.green.adapter2.AppListAdapter;
import data.green.base.my.AppstoreBase;
import data.green.network.NeedListRequest;
import data.green.request2.R;
import data.green.ui.wall.ActivityBase;
import data.green.ui.wall.TitleBar;

/**
 * 按 tid 和 mode 加载应用列表的页面
 * 
 */
public class Soft extends ActivityBase implements View.OnClickListener {

  public static final String TAB_NAME = "tab_name";
  private static final String MODE_KEY = "mode";
  private static final String TID_KEY = "tid";

  private NeedListRequest listLoader;
  private AppListAdapter adapter;
  private ListView listView;

  /**
   * FLAG_ACTIVITY_CLEAR_TOP reuses a Soft already in the task and drops activities above it; a
   * null or empty tabName leaves the default title in onCreate.
   */
  public static void start(Context context, String tabName, int mode, int tid) {
    Intent intent = new Intent();
    intent.setClass(context, Soft.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra(TAB_NAME, tabName);
    intent.putExtra(MODE_KEY, mode);
    intent.putExtra(TID_KEY, tid);
    context.startActivity(intent);
  }

  @Override
  public Bundle buildLayoutArgs() {
    Bundle ret = new Bundle();
    ret.putInt("layout_id", R.layout.dinvite_soft);
    ret.putBoolean("ishttp_update", true);
    return ret;
  }

  @Override
  public AppstoreBase getAppstore() {
    // Built once per activity from the launch extras; a missing tid or mode reads as 0.
    if (listLoader == null) {
      Bundle data = getIntent().getExtras();
      int tid = data.getInt(TID_KEY);
      int mode = data.getInt(MODE_KEY);
      listLoader = new NeedListRequest(this, new SoftRefreshHandler(this), tid, mode);
    }
    return listLoader;
  }

  @Override
  public void reload() {
    onRefresh();
  }

  @Override
  public void onRefresh() {
    // Fetches only after getAppstore has created listLoader; once loadAdapter has built the
    // adapter, a refresh just redraws the bound data.
    if (adapter == null && listLoader != null) {
      listLoader.connectionHttp(true);
    } else {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TitleBar titlebar = new TitleBar(this, 3, R.string.btn_igame, null);
    Bundle t = getIntent().getExtras();
    String tabName = t.getString(TAB_NAME);
    if (tabName != null && tabName.length() > 0) {
      titlebar.setTitle(tabName);
    }
    listView = (ListView) findViewById(android.R.id.list);
    onRefresh();
  }

  @Override
  public void onClick(View view) {

  }


  final void loadAdapter() {
    if (adapter == null) {
      adapter = new AppListAdapter(this, listView);
    }
    adapter.bindAppstore(listLoader);
  }
}
