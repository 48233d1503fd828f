/*
 * Moves a PListView to the first row of the section for a letter picked on the PBladeView, using
 * the start positions held by the SectionedListAdapter. A letter with no section, or an adapter of
 * any other type, leaves the list where it is.
 */
package General.View;

import android.widget.ListAdapter;

import java.util.Map;

class SectionLetterListener implements PBladeView.OnLetterChangedListener {
	final PListView listView;

	SectionLetterListener(PListView listView) {
		this.listView = listView;
	}

	@Override
	public void onLetterChanged(String letter) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter instanceof SectionedListAdapter) {
			Map<String, Integer> sectionPositions = ((SectionedListAdapter) adapter).getSectionPositions();
			// The map returns null for a letter that has no items, so such a letter is ignored.
			if (sectionPositions.get(letter) != null) {
				listView.canUpdateHeader = false;
				// The header-update flag is cleared before the selection moves, and the blade is
				// then synced to the same start row.
				listView.setSelection(sectionPositions.get(letter));
				
				listView.syncBladeToPosition(sectionPositions.get(letter));
			}
		}
	}
}
