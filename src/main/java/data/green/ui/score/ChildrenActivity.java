/*
 * Lists the children and routes their add, edit and delete flows. onCreate starts the
 * ChildListRequest at once; on success ChildrenLoadHandler calls refreshList, which creates the
 * ChildrenAdapter once and rebinds the request each time. Add and edit both open ChildAddActivity
 * under request code 1, and onActivityResult merges the returned child and tag through updateChild
 * before refreshing.
 */
package data.green.ui.score;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import data.green.base.ChildBase;
import data.green.child.ChildListRequest;
import data.green.child.SetChildRequest;
import data.green.request2.ActivityBase;
import data.green.request2.MenuSource;
import data.green.request2.R;

/**
 * 孩子列表
 * 
 */
public class ChildrenActivity extends ActivityBase implements AdapterView.OnItemClickListener {

  /**
   * ChildAddActivity writes "child" and "tag" in onClose and reads "add" as literals, so these
   * values must stay equal to them.
   */
  public static final String KEY_CHILD = "child";
  public static final String KEY_ADD = "add";
  public static final String KEY_TAG = "tag";
  private ListView listView;
  private ChildrenAdapter adapter;

  ChildListRequest childrenLoader;
  /**
   * Row-menu deletes go through this request; DeleteChildListener sets the child before sending.
   */
  SetChildRequest deleteLoader;

  private MenuSource menuCallback = new ChildMenuCallback(this);

  @Override
  public Bundle getLaunchExtras() {
    Bundle bundle = new Bundle();
    bundle.putInt("layout", R.layout.children_list);
    bundle.putInt("title", R.string.score_manage);
    bundle.putInt("btn_right", R.string.add_child);
    return bundle;

  }

  @Override
  public void openHomePage() {
    Intent intent = new Intent();
    intent.putExtra("add", true);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.setClass(this, ChildAddActivity.class);
    startActivityForResult(intent, 1);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    listView = (ListView) findViewById(R.id.children_list);
    childrenLoader = new ChildListRequest(this, new ChildrenLoadHandler(this));
    childrenLoader.connectionHttp(true);
    deleteLoader = new SetChildRequest(this, new DeleteChildrenHandler(this), 0);
    listView.setOnItemClickListener(this);
    // ChildMenuCallback treats item 0 as edit and item 1 as delete, so the child_menu array order
    // must match.
    menuCallback.setMenuResId(R.array.child_menu);
  }

  public void refreshList() {
    if (adapter == null) {
      adapter = new ChildrenAdapter(context, listView, menuCallback);
      listView.setAdapter(adapter);
    }
    adapter.bindRequest(childrenLoader);

  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Every row opens the same score screen; neither position nor id is passed on.
    Intent intent = new Intent(this, ChildScoreActivity.class);
    startActivity(intent);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Leaving ChildAddActivity without onClose delivers null data, so the list stays as is; a
    // missing tag reads as 1.
    if (requestCode == 1 && data != null) {
      ChildBase child = (ChildBase) data.getParcelableExtra(KEY_CHILD);
      int tag = data.getIntExtra(KEY_TAG, 1);
      childrenLoader.updateChild(child, tag);
      refreshList();

    }

  }
}
