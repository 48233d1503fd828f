/*
 * Game category grid screen. onCreate builds a CoreTypeRequest for "game" with a
 * TypeDefaultRefreshHandler and calls onRefresh, which sends the request only while no adapter
 * exists. The handler's callback runs loadAdapter, which wraps the request's markbase in a
 * GridAdapter on first use and then redraws.
 */
package data.green.ui.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import data.green.adapter2.GridAdapter;
import data.green.network.CoreTypeRequest;
import data.green.request2.R;
import data.green.ui.wall.ActivityBase;
import data.green.ui.wall.TitleBar;

/**
 * 游戏类别页
 * 
 */
public class TypeDefault extends ActivityBase implements View.OnClickListener {

  private CoreTypeRequest typeRequest;
  private GridView gridView;
  private GridAdapter adapter;

  public static Intent createIntent(Context context, String type) {
    Intent intent = new Intent();
    intent.setClass(context, TypeDefault.class);
    // REORDER_TO_FRONT brings an existing TypeDefault forward instead of stacking a second one.
    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    intent.putExtra("type", type);
    return intent;
  }

  @Override
  public Bundle buildLayoutArgs() {
    getIntent().getExtras();
    Bundle ret = new Bundle();
    ret.putInt("layout_id", R.layout.dtype_soft);

    return ret;
  }

  @Override
  public void onRefresh() {
    // Once loadAdapter has built the adapter, later refreshes do nothing.
    if (adapter == null && typeRequest != null) {
      typeRequest.connectionHttp(true);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    new TitleBar(this, 3, R.string.btn_igame, null);
    gridView = (GridView) findViewById(R.id.GridView);
    if (typeRequest == null) {
      typeRequest = new CoreTypeRequest(this, new TypeDefaultRefreshHandler(this), "game");
    }
    onRefresh();
  }

  final void loadAdapter() {
    if (adapter == null) {
      // markbase is read only on this first call; later calls only redraw whatever that same
      // object holds.
      adapter = new GridAdapter(this, gridView, typeRequest.markbase);
      gridView.setAdapter(adapter);
    }
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onClick(View v) {

  }

}
