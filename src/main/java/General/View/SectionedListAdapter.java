package General.View;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.general.lib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups items by first character into sections A–Z plus "#". Positions assume the list is already
 * sorted in section order; it is not reordered here.
 */
public abstract class SectionedListAdapter extends BaseAdapter implements
		PListView.SectionAdapter, SectionIndexer {

	/**
	 * The comma inside the class is a literal character, so "," also counts as a letter key.
	 */
	private static final String LETTER_PATTERN = "^[a-z,A-Z].*$";
	private int pinnedPosition = -1;
	private List<String> items = new ArrayList<String>();
	private List<String> labels = new ArrayList<String>();
	// section key to its items
	private Map<String, List<String>> sections = new HashMap<String, List<String>>();
	// section keys
	private List<String> sectionKeys = new ArrayList<String>();
	// section starting positions
	private List<Integer> sectionStarts = new ArrayList<Integer>();

	private Map<String, Integer> sectionPositions = new HashMap<String, Integer>();

	/**
	 * Class constructor which adopts a list and translate it in a sorted list
	 * of sections + pre-computes a list of starting positions
	 * 
	 * @param context
	 * @param list
	 *            list to be translated
	 */
	public SectionedListAdapter(Context context, List<String> list,
			List<String> labels) {

		this.items = list;
		this.labels = labels;
		this.buildSections();
	}

	public SectionedListAdapter(Context context, List<String> list) {
		this(context, list, null);
	}

	public Map<String, Integer> getSectionPositions() {
		return sectionPositions;
	}

	/**
	 * Translate the given list to a sectioned list
	 */
	private void buildSections() {

		// build sections
		for (int i = 0; i < this.items.size(); i++) {

			String item = items.get(i);
			// An empty string throws here. Keys keep their case, so "a" and "A" form separate
			// sections.
			String key = item.substring(0, 1);

			// check if the regex to be only alpha chars is matched
			if (key.matches(LETTER_PATTERN)) {
				if (this.sectionKeys.contains(key)) {
					// add the item to the list which corresponds to this key
					this.sections.get(key).add(items.get(i));
				} else {
					// add a new key to the list, as well as adding the
					// corresponding item
					this.sectionKeys.add(key);
					List<String> keyItems = new ArrayList<String>();
					keyItems.add(items.get(i));
					this.sections.put(key, keyItems);
				}
			} else {
				if (this.sectionKeys.contains("#")) {
					// add the item to the list which corresponds to this key
					this.sections.get("#").add(items.get(i));
				} else {
					// add a new key to the list, as well as adding the
					// corresponding item
					this.sectionKeys.add("#");
					List<String> keyItems = new ArrayList<String>();
					keyItems.add(items.get(i));
					this.sections.put("#", keyItems);
				}
			}
		}

		// sort section keys
		Collections.sort(sectionKeys);

		// move "#" to the end of the section keys
		if (this.sectionKeys.size() > 0
				&& PBladeView.hasHashSection()
				&& !this.sectionKeys.get(this.sectionKeys.size() - 1).equals(
						"#")
				&& this.sectionKeys.contains("#")) {
			for (int i = 0; i < this.sectionKeys.size(); i++) {
				if (this.sectionKeys.get(i).equals("#")) {
					this.sectionKeys.remove(i);
					break;
				}
			}
			this.sectionKeys.add("#");
		}

		// add positions
		int k = 0;
		for (int i = 0; i < sectionKeys.size(); i++) {
			this.sectionPositions.put(this.sectionKeys.get(i), k);
			this.sectionStarts.add(k);
			k = k + this.sections.get(this.sectionKeys.get(i)).size();
		}
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class SectionHeaderHolder {
		public LinearLayout container;
		public TextView titleView;
	}

	public void bindHeaderViews(View convertView,
			SectionHeaderHolder sectionHolder) {

		if (convertView != null && sectionHolder != null) {
			sectionHolder.container = (LinearLayout) convertView
					.findViewById(R.id.sectionContainer);
			sectionHolder.titleView = (TextView) convertView
					.findViewById(R.id.sectionTitle);
		}
	}

	public void updateHeader(int position, SectionHeaderHolder holder) {
		if (holder != null && holder.container != null
				&& holder.titleView != null) {

			int sectionIndex = this.getSectionForPosition(position);

			if (position == this.getPositionForSection(sectionIndex)) {
				holder.container.setVisibility(View.VISIBLE);
				// When labels are given, they are read by item position, not by section.
				if (labels != null && labels.size() > position) {
					holder.titleView.setText(labels.get(position));
				} else {
					holder.titleView.setText(this.sectionKeys
							.get(sectionIndex));
				}
			} else {
				holder.container.setVisibility(View.GONE);
			}
		}
	}


	@Override
	public int getPinnedState(int position) {
		
		int state;

		// Returns 0 for no header, 1 for a visible header, 2 for the last row of a section, where
		// the pinned header is pushed up.
		if(position < 0 || (pinnedPosition != -1 && pinnedPosition == position) ) {

			state =  0;
			
		} else {
			pinnedPosition = -1;
			// get the section
			int section = getSectionForPosition(position);
			// get the position for the next section
			int nextSectionPosition = getPositionForSection(section + 1);
			// check if we are at the last position for this section
			if (nextSectionPosition != -1
					&& position == nextSectionPosition - 1) {
				state =  2;
			}else{
				state =  1;
			}
		}

		return state;
	}

	@Override
	public void configureHeader(TextView header, int position, int alpha) {

		if (header != null) {
			if (position >= 0) {
				int realPosition = position;

				int section = getSectionForPosition(realPosition);
				String title = (String) getSections()[section];
				if (labels != null && labels.size() > position) {
					title = labels.get(position);
				}
				if (title != null) {
					header.setVisibility(View.VISIBLE);
					header.setText(title);
				}
			}
		}

	}

	// -------------------- SectionIndexer -----------------------------//

	@Override
	public Object[] getSections() {
		return this.sectionKeys.toArray();
	}

	@Override
	public int getPositionForSection(int index) {

		if (index >= 0 && index < this.sectionKeys.size()) {
			return sectionStarts.get(index);
		} else {
			return -1;
		}
	}

	@Override
	public int getSectionForPosition(int position) {

		int ret_val = -1;

		if (position >= 0 && position < this.getCount()) {
			// A miss returns -(insertion)-1, so -r-2 is the section just before it. Example:
			// starts 0,3,5 and position 4 gives r=-3, so section 1.
			ret_val = Arrays.binarySearch(sectionStarts.toArray(), position);
			if (ret_val < 0) {
				ret_val = -ret_val - 2;
			}
		}

		return ret_val;
	}

}
