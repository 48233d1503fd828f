/*
 * Shows a two-level area list in a dialog and tracks which groups and children are checked through
 * the mCb flags of the shared entries. An optional constructor path reads the current text of a
 * view, checks the matching entries and moves checked groups to the front; show must come after
 * that, since it builds the adapter from the lists as they stand. Child clicks and expand/collapse
 * of childless groups toggle flags, obey the exclusive, childrenOnly and max-count rules, then
 * redraw the list. The positive button hands the result to a supplied listener or to
 * AreaConfirmListener, which writes it back to the view.
 */
package data.green.dialog;

import General.View.AlertDialog.AlertDialog2;
import General.util.Logger;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import data.green.base.AreaBase;
import data.green.request2.R;

import java.util.ArrayList;

public class AreaExpandDialog implements ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupCollapseListener,
		ExpandableListView.OnGroupExpandListener {
	Context context;
	private ExpandableListView expandList;
	private AreaExpandAdapter adapter;
	/**
	 * Group entries; groups.get(i) holds the children of areas.get(i), and applySelection may swap
	 * in reordered lists.
	 */
	ArrayList<AreaBase> areas = new ArrayList<AreaBase>();
	ArrayList<ArrayList<AreaBase>> groups = new ArrayList<ArrayList<AreaBase>>();
	/**
	 * When set, a click in one group clears every other group and its children.
	 */
	boolean exclusive = false;//父节点，子节点都可以单选
	/**
	 * When set, a child click always checks (never unchecks) the clicked child and skips the count
	 * limit.
	 */
	boolean childrenOnly = false;/*单选子节点
	                             如果父节点不能选择的话，功能与类似OptionPicker*/
	private int title;
	private DialogInterface.OnClickListener confirmListener;
	/**
	 * Running count of checked items used for the max check; children and childless groups each
	 * count once.
	 */
	private int sltc = 0;/*select counts已经选择的数量*/
	private int maxc = Integer.MAX_VALUE;// 最大Item数计数器

	/**
	 * Base constructor: the caller's listener handles confirm and no selection is pre-applied.
	 */
	public AreaExpandDialog(Context context, int title,
			ArrayList<AreaBase> areas, ArrayList<ArrayList<AreaBase>> groups,
			DialogInterface.OnClickListener listener) {
		this.context = context;
		this.title = title;
		this.confirmListener = listener;
		this.areas = areas;
		this.groups = groups;
	}

	/*前端全局设置地区使用
	 *display 用来显示地区的名字
	 *includeGroup 选择的值中是否包含子节点上面的父节点 */
	public AreaExpandDialog(Context context, int title, boolean exclusive,
			boolean childrenOnly, ArrayList<AreaBase> areas,
			ArrayList<ArrayList<AreaBase>> groups, TextView display,
			boolean includeGroup) {
		this.context = context;
		this.title = title;
		this.areas = areas;
		this.groups = groups;
		this.exclusive = exclusive;
		this.childrenOnly = childrenOnly;
		// Selection is applied before the confirm listener exists, and it may replace areas and
		// groups with reordered lists.
		applySelection(display.getText().toString());
		confirmListener = new AreaConfirmListener(this, includeGroup, display);
	}
	
	/*设置exclusive和childrenOnly*/
	public AreaExpandDialog(Context context, int title, boolean exclusive,
			boolean childrenOnly, ArrayList<AreaBase> areas,
			ArrayList<ArrayList<AreaBase>> groups, DialogInterface.OnClickListener listener) {
		// Chains through the exclusive constructor, so exclusive is set first and childrenOnly
		// afterwards.
		this(context, title, exclusive, areas, groups, listener);
		this.childrenOnly = childrenOnly;
	}

	public AreaExpandDialog(Context context, int title, boolean exclusive,
			ArrayList<AreaBase> areas, ArrayList<ArrayList<AreaBase>> groups,
			DialogInterface.OnClickListener listener) {
		this(context, title, areas, groups, listener);
		this.exclusive = exclusive;
	}

	/**
	 * Caps how many items may be checked; only non-childrenOnly child clicks and non-exclusive
	 * group toggles enforce it.
	 */
	public void setMaxCount(int max) {
		this.maxc = max;
	}
	
	/*applySelection函数用来让选择在BOX界面中显示出来*/
	public void applySelection(String slt) {
		// A null text leaves all flags as they are.
		if (slt == null)
			return;

		String viceMarker = context.getString(R.string.options_most);
		// Wrapping the text in markers lets every name, including the first and last, be found as
		// marker+name+marker; "AMB" becomes "MAMBM", so "MBM" matches while "MABM" does not.
		slt = viceMarker + slt + viceMarker;
		int i,j,k;
		boolean isexitst = false;
		boolean ischildexitst = false;
		/*newolist和newclist用来存储改变过后的列表显示顺序；changedIds存储改变掉的Id*/
		String changedIds = "";
		ArrayList<AreaBase> newolist = new ArrayList<AreaBase>();
		ArrayList<ArrayList<AreaBase>> newclist = new ArrayList<ArrayList<AreaBase>>();

		/*标记所有在选择区域中存在的对象，并存储*/
		for (i = 0; i < areas.size(); i++) {
			ischildexitst = false;
			ArrayList<AreaBase> parentCells = groups.get(i);
			for (j = 0; j < parentCells.size(); j++) {
				String name = parentCells.get(j).mName;
				// A child is checked only when its full name appears between markers; every other
				// child is cleared.
				int posi = slt.indexOf(viceMarker + name + viceMarker);
				if (-1 == posi) {
					groups.get(i).get(j).mCb = false;
				} else {
					isexitst = true;
					ischildexitst = true;
					groups.get(i).get(j).mCb = true;
					this.sltc++;
					if (childrenOnly) {
						break;
					}
				}
			}
			// A group is checked when its own name matches or when any of its children matched.
			if ((slt.indexOf(viceMarker + areas.get(i).mName + viceMarker) == -1)
					&& !ischildexitst) {
				areas.get(i).mCb = false;
			} else {
				// Childless groups count toward sltc here, since no child increment covered them.
				if (parentCells.size() <= 0)
					this.sltc++;
				areas.get(i).mCb = true;
				// 因为要进行重新排序，之前地区信息先不去掉。
				isexitst = true;
				// The index is stored between markers so index 1 cannot match inside 11.
				changedIds += viceMarker + i + viceMarker;
				newolist.add(areas.get(i));
				newclist.add(groups.get(i));
				// Under exclusive the scan stops at the first checked group; later groups keep
				// their earlier flags and are still appended below.
				if (exclusive) {
					break;
				}
			}
		}

		/*两个for步骤用来设置地区和行政区域对应的排序来显示*/
		for (k = 0; k < areas.size(); k++) {
			/*把没有存储起来的地区存在子列表中。*/
			if (changedIds.indexOf(viceMarker + k + viceMarker) == -1) {
				// Unselected groups follow the selected ones in their original order; with areas
				// [X,Y,Z] and only Z checked the new order is [Z,X,Y].
				newolist.add(areas.get(k));
				newclist.add(groups.get(k));
			}
		}
		
		this.areas = newolist;
		this.groups = newclist;

		/*没有匹配时默认选中第一个*/
		if (exclusive && this.childrenOnly && !isexitst) {
			this.areas.get(0).mCb = true;
			if (this.groups.get(0).size() > 0)
				this.groups.get(0).get(0).mCb = true;
			else
				return;
		}
	}

	public ArrayList<AreaBase> getAreas() {
		return areas;
	}

	public ArrayList<ArrayList<AreaBase>> getGroups() {
		return groups;
	}

	/**
	 * Builds and shows the dialog from the current lists; a new adapter is created on each call
	 * and the click listeners are attached to the list.
	 */
	public void show() {
		DialogInterface.OnClickListener cancelListener = new AreaCancelListener(
				this);
		AlertDialog2 dialog = new AlertDialog2.AlertDialogBuilder(context).create();
		View view = LayoutInflater.from(context).inflate(R.layout.open_list, null);
		
		expandList = (ExpandableListView) view.findViewById(R.id.listexpand);
		expandList.setOnChildClickListener(this);
		expandList.setOnGroupClickListener(this);
		expandList.setOnGroupCollapseListener(this);
		expandList.setOnGroupExpandListener(this);
		adapter = new AreaExpandAdapter(context, areas, groups);
		expandList.setAdapter(adapter);
		dialog.setIcon(R.drawable.open_list_light);
		// The built-in indicator is removed because the adapter draws its own icon.
		expandList.setGroupIndicator(null);
		dialog.setView(view);
		dialog.setTitle(title);
		dialog.setPositiveButton(context.getString(R.string.alt_define),
				confirmListener);
		dialog.setNegativeButton(context.getString(R.string.alt_cancel),
				cancelListener);
		dialog.show();
	}

	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
        // Exclusive mode clears every other group and its children; with childrenOnly it also
        // clears the other children of the clicked group.
        if (exclusive) {
        	for (int i = 0; i < areas.size(); i++) {
        		if (i != groupPosition) {
        			areas.get(i).mCb = false;
        			ArrayList<AreaBase> childs = groups.get(i);
        			for (int j = 0; j < childs.size(); j++) {
            				groups.get(i).get(j).mCb = false;
        			}
        			continue;
        		}
        		if (childrenOnly) {
        			ArrayList<AreaBase> childs = groups.get(i);
        			for (int j = 0; j < childs.size(); j++) {
        				if (j != childPosition) {
            				groups.get(i).get(j).mCb = false;
        				}
        			}
        		}
        	}
        }
		// The flag is read after the exclusive clearing, and that clearing never touches the
		// clicked child.
		boolean prevCheckBoxState = groups.get(groupPosition).get(childPosition).mCb;
		if (childrenOnly) {
			groups.get(groupPosition).get(childPosition).mCb = true;
		} else {
			// 选择的条目大于最大值，进行提示
			if (!prevCheckBoxState && sltc >= maxc) {
				String errorInfo = context.getString(R.string.options_exceed);
				errorInfo = errorInfo.replace("{max}", maxc + "");
				Logger.showToast(context, errorInfo);
				return false;
			}
			// 计数
			sltc = prevCheckBoxState ? sltc - 1 : sltc + 1;
			// 单机后对checkBoxState取反
			groups.get(groupPosition).get(childPosition).mCb = prevCheckBoxState ? false : true;
		}
		ArrayList<AreaBase> childs = groups.get(groupPosition);
		boolean isParentFlagNeedChange = true;
		// The group's flag follows its children: checked when at least one child is checked,
		// cleared otherwise.
		for (int i = 0; i < childs.size(); i++) {
			boolean cb = childs.get(i).mCb;
			if (cb) {
				// 如果所有子元素全为未选中状态，那么父元素也应为未选中状态。
				isParentFlagNeedChange = false;
				break;
			}
		}

		areas.get(groupPosition).mCb = isParentFlagNeedChange ? false : true;
		adapter.notifyDataSetChanged();
		// Returning false leaves the click to the list's default handling.
		return false;
	}

	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning false lets the list expand or collapse the group, which reaches toggleGroup
		// through the expand and collapse callbacks.
		return false;
	}

	public void onGroupExpand(int groupPosition) {
		toggleGroup(groupPosition);
	}

	public void onGroupCollapse(int groupPosition) {
		toggleGroup(groupPosition);
	}

	/**
	 * Treats expand or collapse of a childless group as a click on its checkbox; groups with
	 * children return at once, so their flag only follows their children.
	 */
	public void toggleGroup(int groupPosition) {
		if (groups.get(groupPosition).size() > 0)
			return;
		 if (exclusive) {
	        	for (int i = 0; i < areas.size(); i++) {
	        		if (i != groupPosition) {
	        			areas.get(i).mCb = false;
	        			ArrayList<AreaBase> childs = groups.get(i);
	        			for (int j = 0; j < childs.size(); j++) {
	            				groups.get(i).get(j).mCb = false;
	        			}
	        		}
	        	}
	        }
		// 获取选择的元素
		AreaBase temp = areas.get(groupPosition);
		boolean prevCheckBoxState = temp.mCb;
		// Exclusive mode always checks the group and skips the count; otherwise the flag toggles
		// under the same max rule as children.
		if (exclusive) {
			areas.get(groupPosition).mCb = true;
		} else {
			// 选择的条目大于最大值，进行提示
			if (!prevCheckBoxState && sltc >= maxc) {
				String errorInfo = context.getString(R.string.options_exceed);
				errorInfo = errorInfo.replace("{max}", maxc + "");
				Logger.showToast(context, errorInfo);
				return;
			}
			// 计数
			sltc = prevCheckBoxState ? sltc - 1 : sltc + 1;
			areas.get(groupPosition).mCb = prevCheckBoxState ? false : true;
		}
		// A cleared group also clears its children.
		if (!areas.get(groupPosition).mCb) {
			ArrayList<AreaBase> childs = groups.get(groupPosition);
			for (int j = 0; j < childs.size(); j++) {
				groups.get(groupPosition).get(j).mCb = false;
			}
		}
		adapter.notifyDataSetChanged();
	}
}
