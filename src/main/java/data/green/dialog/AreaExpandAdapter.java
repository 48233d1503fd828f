/*
 * Binds the area dialog's two-level data to an expandable list: groups come from one list and each
 * group's children from the list at the same index in the second, and every row shows the entry's
 * mName with a checkbox mirroring its mCb flag. Row views are recycled through a holder stored as
 * the view tag. The group row's icon reflects whether the group has children and whether it is
 * expanded. The adapter never changes the flags; the dialog mutates the shared entries and calls
 * notifyDataSetChanged to redraw them.
 */
package data.green.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import data.green.base.AreaBase;
import data.green.request2.R;

import java.util.ArrayList;

public class AreaExpandAdapter extends BaseExpandableListAdapter{
	
	/**
	 * Group entries; index i here pairs with children.get(i).
	 */
	private ArrayList<AreaBase> groups;
	/**
	 * Child lists, one per group and in the same order as groups; an empty list marks a group
	 * without children.
	 */
	private ArrayList<ArrayList<AreaBase>> children;
	private android.content.Context context;
	
	/**
	 * View lookups for a recycled group row, kept in the row's tag.
	 */
	public class GroupHolder{
		ImageView indicator;
		TextView label;
        CheckBox checkBox;
	}
	
	public class ChildHolder{
		TextView label;
        CheckBox checkBox;
	}
	/**
	 * Stores the given list references, so flag changes the dialog makes on these entries show up
	 * after the next redraw.
	 */
	public AreaExpandAdapter(android.content.Context context, ArrayList<AreaBase> areas, ArrayList<ArrayList<AreaBase>> children){
		this.context = context;
		this.groups = areas;
		this.children = children;
	}
	
	/**
	 * Returns null; rows are bound directly from the lists in getChildView.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	/**
	 * Child ids are just the position inside the group, so they repeat across groups.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent){
		ChildHolder holder;
		// Inflates a new row only when the list offers no recycled view; otherwise reuses the
		// holder saved in its tag.
		if(convertView == null){  
			holder = new ChildHolder();
            LayoutInflater inflater = (LayoutInflater) context   
                    .getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);       
            convertView = inflater.inflate(R.layout.open_list2_item, parent, false);  
            convertView.setTag(holder);
		} else {
            holder = (ChildHolder) convertView.getTag();
		}
		// The lookups are redone on every bind, so the holder fields are refreshed even for
		// recycled rows.
		holder.label = (TextView) convertView.findViewById(R.id.child);  
		holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
		ArrayList<AreaBase> temp = children.get(groupPosition);
		// Leaves the row unbound when the group has no children.
		if(temp.size() > 0){
			AreaBase cell = temp.get(childPosition);
			holder.label.setText(cell.mName);
			holder.checkBox.setChecked(cell.mCb);
		}
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	public Object getGroup(int groupPosition) {
		return null;
	}

	public int getGroupCount() {
		return groups.size();
	}
	/*
	 * (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getGroupId(int)
	 * Get the ID for the group at the given position. This group ID must be
	 * unique across groups. The combined ID can be retrieved in 
	 * getCombinedGroupId(long).
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	@Override  
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder;
		if(convertView == null){  
			holder = new GroupHolder();
            LayoutInflater inflater = (LayoutInflater) context   
            		.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);      
            convertView = inflater.inflate(R.layout.open_list_item, parent, false);  
            convertView.setTag(holder);
		} else {
            holder = (GroupHolder) convertView.getTag();
		}
		holder.indicator = (ImageView) convertView.findViewById(R.id.icon);  
		// Childless groups hide the indicator but keep its space, so labels stay aligned with
		// groups that have children.
		if(this.children.get(groupPosition).size() <=0){
    		holder.indicator.setVisibility(View.INVISIBLE);
    	}else{
    		holder.indicator.setVisibility(View.VISIBLE);
    		holder.indicator.setBackgroundResource(R.drawable.open_list_open);
        	// Expanded groups get the light image in place of the open one, so the icon shows the
        	// current state.
        	if (isExpanded) {//判断isExpanded就可以控制是按下还是关闭，同时更换图片
        		holder.indicator.setBackgroundResource(R.drawable.open_list_light);
            }
    	}
        holder.label = (TextView) convertView.findViewById(R.id.parent);  
        holder.label.setText(groups.get(groupPosition).mName);
        holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
        holder.checkBox.setChecked(groups.get(groupPosition).mCb);
        return convertView; 
    }

	/**
	 * Reports stable ids, which here are the row positions.
	 */
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Every child row accepts clicks, which is what lets the dialog's onChildClick toggle its
	 * flag.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {  
        return true;  
    } 
}
