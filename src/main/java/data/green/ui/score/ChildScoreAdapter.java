/*
 * List adapter that always reports one row, returns a null item and uses the position as the row
 * id.
 */
package data.green.ui.score;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import data.green.request2.R;

public class ChildScoreAdapter extends BaseAdapter {

  private Context context;
  private LayoutInflater inflater;

  public ChildScoreAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return 1;
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ScoreViewHolder holder = null;
    // 每次都重新创建视图，不复用 convertView
    if (true) {
      // Each call inflates child_score_list_item with a null parent, then stores a holder of its
      // five text views as the view's tag.
      holder = new ScoreViewHolder();
      convertView = inflater.inflate(R.layout.child_score_list_item, null);
      holder.styleView = (TextView) convertView.findViewById(R.id.style);
      holder.scoreView = (TextView) convertView.findViewById(R.id.score);
      holder.timeView = (TextView) convertView.findViewById(R.id.time);
      holder.classRankView = (TextView) convertView.findViewById(R.id.class_rank);
      holder.gradeRankView = (TextView) convertView.findViewById(R.id.grade_rank);
      convertView.setTag(holder);
    } else {
      holder = (ScoreViewHolder) convertView.getTag();
    }
    return convertView;
  }

  /**
   * Holds the row's style, score, time, class-rank and grade-rank views found by id in getView.
   */
  private final class ScoreViewHolder {
    TextView styleView;
    TextView scoreView;
    TextView timeView;
    TextView classRankView;
    TextView gradeRankView;
  }


}
