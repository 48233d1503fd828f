/*
 * List adapter that shows each TextPair as one row, with first in the name view and second in the
 * content view. Rows are reused through the ViewHolder stored as the view's tag, so findViewById
 * runs only when a row is first inflated.
 */
package data.green.request2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class CityAdapter extends BaseAdapter {
	public class ViewHolder {
	     TextView content,name;
	 }
	/**
	 * Must be non-null, because getCount reads its size directly.
	 */
	private List<TextPair> items;
	private LayoutInflater inflater;

	public CityAdapter(Context context, List<TextPair> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        if (convertView == null) {       
            holder = new ViewHolder();   
            convertView = inflater.inflate(R.layout.book_detail_item, null);
            holder.content = (TextView) convertView.findViewById(R.id.book_content); 
            holder.name = (TextView) convertView.findViewById(R.id.book_name);
            convertView.setTag(holder);   
        } else {   
            holder = (ViewHolder) convertView.getTag();
        }
      // Guards against a position past the end of the list; such a row keeps whatever text it last
      // showed.
      if(this.items != null && position < this.items.size()){
    	  TextPair t = this.items.get(position);
    	  holder.content.setText(t.second);
    	  holder.name.setText(t.first);
      }
		return convertView;
	}

}
