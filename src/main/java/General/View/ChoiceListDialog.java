/*
 * Shows a confirm/cancel dialog that lists labelled items with checkboxes, in single- or
 * multi-choice mode. Items come either from a string-array resource, where each position is the
 * array index, or from a caller's list. Selection state lives in each ItemInfo's selected flag:
 * onItemClick changes it and ChoiceListAdapter draws it. The dialog is built and shown inside the
 * constructor; ConfirmClickListener hands the shared items list to the ItemsListener, and
 * CancelClickListener just dismisses.
 */
package General.View;

import General.Listener.ItemsListener;
import General.View.AlertDialog.AlertDialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import app.general.lib.R;

import java.util.ArrayList;

public class ChoiceListDialog implements AdapterView.OnItemClickListener{
	/**
	 * Package-visible so that ConfirmClickListener can read it through owner.items; the adapter
	 * works on this same list.
	 */
	ArrayList<ItemInfo> items=new ArrayList<ItemInfo>();
	private ListView listView;
	private ChoiceListAdapter adapter;
	private boolean singleChoice=false;
	
	/**
	 * A message of -1 hides the message view; this form, like the next one, uses single-choice
	 * mode.
	 */
	public ChoiceListDialog(Context context,int title,int stringArray,ItemsListener listener){
		this(context, title, -1, stringArray, listener);
	}

	public ChoiceListDialog(Context context,int title,int message,int stringArray,ItemsListener listener){		
		this(context, title, message, stringArray, listener, true);
	}
	
	/**
	 * The simpleChoice argument is passed on as the singleChoice mode.
	 */
	public ChoiceListDialog(Context context,int title,int stringArray,ItemsListener listener,boolean simpleChoice){
		this(context, title, -1, stringArray, listener, simpleChoice);
	}
	
	public ChoiceListDialog(Context context,int title,ArrayList<ItemInfo> items,ItemsListener listener){
		this(context, title, items, listener, true);
	}
	
	public ChoiceListDialog(Context context,int title,int message,int stringArray,ItemsListener listener,boolean singleChoice){
		String cs[]=context.getResources().getStringArray(stringArray);
		// The array must have at least one entry, because the preselection below reads
		// items.get(0).
		for (int i=0;i<cs.length;i++) {
			ItemInfo item=new ItemInfo();
			item.position=i;
			item.label=cs[i];
			items.add(item);
		}
		this.singleChoice=singleChoice;
		// Preselects the first entry even in multi-choice mode; there selectItems only adds selections,
		// so this stays checked unless the user clears it.
		items.get(0).selected=true;
		showDialog(context, title, message, listener);
	}
	
	/**
	 * The caller's list is stored by reference and nothing is preselected, so its own selected
	 * flags are shown, and the same instance is handed back on confirm.
	 */
	public ChoiceListDialog(Context context,int title,ArrayList<ItemInfo> items,ItemsListener listener,boolean singleChoice){
		this.items=items;
		this.singleChoice=singleChoice;
		showDialog(context, title, -1, listener);
	}
	
	/**
	 * In single-choice mode every flag is cleared first. Example: labels Red, Green, Blue and the
	 * input "Red,Blue" become ",Red,Blue,", so only Blue is selected; in multi-choice mode Red and
	 * Blue are both set and the other flags keep their values. A null input changes nothing. When
	 * nothing matches, index 0 is selected, so the list must not be empty.
	 */
	public void selectItems(String selected){
		if(selected!=null){
			// wrap in commas so that only whole labels match
			selected=","+selected+",";
			boolean b=false;
			if(singleChoice){
				for (int i = 0; i < items.size(); i++) items.get(i).selected=false;
			}
			// The scan runs from the end, so in single-choice mode the last matching item in list
			// order wins.
			for (int i = items.size()-1; i >= 0; i--) {
	    		if(selected.indexOf(","+items.get(i).label+",")!=-1){
	    			items.get(i).selected=true;
	    			b=true;
	    			if(singleChoice) break;
	    		}
			}
			if(!b) items.get(0).selected=true;
		}
	}

	/**
	 * Message and title are treated as resource ids only when above zero. A message of -1 or 0
	 * hides the message view; a title of 0 or less gives an empty title and no icon.
	 */
	private void showDialog(Context context,int title,int message,final ItemsListener listener){
		LayoutInflater factory = LayoutInflater.from(context);
        final View dialogView = factory.inflate(R.layout.choice_list_dialog, null);
		TextView label=(TextView)dialogView.findViewById(R.id.choice_message);
		if(message>0) label.setText(message);
		else label.setVisibility(View.GONE);
		listView=(ListView)dialogView.findViewById(android.R.id.list);
		listView.setOnItemClickListener(this);
		adapter=new ChoiceListAdapter(context, items);
		listView.setAdapter(adapter);
		
		final AlertDialog2 dialog=new AlertDialog2.AlertDialogBuilder(context).create();
		dialog.setView(dialogView);
		if(title>0){
			dialog.setTitle(title);
			dialog.setIcon(R.drawable.dialog_icon);
		}else {
			dialog.setTitle("");
		}
		
		String positiveStr=context.getString(R.string.confirm);
		String negativeStr=context.getString(R.string.cancel);
		
		// The confirm handler keeps a reference to this object, so it reads the items as they are
		// at click time, not a snapshot.
		dialog.setPositiveButton(positiveStr, new ConfirmClickListener(this, listener, context, dialog));

		dialog.setNegativeButton(negativeStr, new CancelClickListener(this, dialog));
		
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// In single-choice mode, tapping the item that is already selected keeps it selected; in
		// multi-choice mode a tap flips the item's flag.
		if(singleChoice){
			for (int i = 0; i < items.size(); i++) {
				if(i==position) continue;
				items.get(i).selected=false;
			}
		}
		if(singleChoice){
			items.get(position).selected=true;
		}else{
			items.get(position).selected=items.get(position).selected?false:true;
		}
		// The rows are redrawn so that the checkboxes show the changed flags.
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * Reads the owner's item list directly; getItem returns null, so callers use items rather than
	 * the adapter.
	 */
	public class ChoiceListAdapter extends BaseAdapter {
		private ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
		private LayoutInflater inflater;
		private Context context;

		public ChoiceListAdapter(Context context, ArrayList<ItemInfo> items) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup arg2) {
			ChoiceViewHolder holder = null;
            if (view == null) {
                holder = new ChoiceViewHolder();
                view = inflater.inflate(R.layout.choice_list_item, null);
                holder.label = (TextView)view.findViewById(R.id.choice_label);
                holder.checkBox = (CheckBox)view.findViewById(R.id.choice_check);
                view.setTag(holder);
            }else {
                holder = (ChoiceViewHolder)view.getTag();
            }
            
            holder.label.setText(items.get(position).label);
            holder.checkBox.setChecked(items.get(position).selected);
			return view;
		}

		public class ChoiceViewHolder {
			TextView label;
			CheckBox checkBox;
		}
	}
}
