/*
 * Score list screen: onCreate attaches a ChildScoreAdapter to the child_score_list view. It reuses
 * the score_manage title and add_child button label, and its openHomePage has no body.
 */
package data.green.ui.score;

import android.os.Bundle;
import android.widget.ListView;

import data.green.request2.ActivityBase;
import data.green.request2.R;

public class ChildScoreActivity extends ActivityBase {

  ListView listView;

  @Override
  public Bundle getLaunchExtras() {
    Bundle bundle = new Bundle();
    bundle.putInt("layout", R.layout.child_score_list);
    bundle.putInt("title", R.string.score_manage);
    bundle.putInt("btn_right", R.string.add_child);
    return bundle;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    listView = (ListView) findViewById(R.id.child_score_list);
    ChildScoreAdapter adapter = new ChildScoreAdapter(this);
    listView.setAdapter(adapter);
  }

  @Override
  public void openHomePage() {
  }
}
