package data.green.ui.score;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import data.green.base.ChildBase;
import data.green.child.ChildListRequest;
import data.green.request2.ListMenuBase;
import data.green.request2.MenuSource;

/**
 * Rows of the children held by the list request, with a long-press menu over them.
 */
public class ChildrenAdapter extends BaseAdapter {

  private ChildListRequest request;
  private LayoutInflater inflater;

  public ChildrenAdapter(Context context, ListView list, MenuSource listener) {
    inflater = LayoutInflater.from(context);
    new ListMenuBase(context, list, listener, false) {
      @Override
      public int getItemTitleResId(int pos) {
        return 0;
      }

      @Override
      public String getItemTitle(int pos) {
        return request.children.get(pos).name;
      }

      @Override
      public int getItemCount() {
        return getCount();
      }
    };
  }

  public void bindRequest(ChildListRequest childListRequest) {
    request = childListRequest;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return request == null ? 0 : request.children.size();
  }

  @Override
  public Object getItem(int position) {
    return request.children.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
    }
    ChildBase child = request.children.get(position);
    ((TextView) convertView.findViewById(android.R.id.text1)).setText(child.name);
    ((TextView) convertView.findViewById(android.R.id.text2)).setText(child.grade + " " + child.school);
    return convertView;
  }
}
