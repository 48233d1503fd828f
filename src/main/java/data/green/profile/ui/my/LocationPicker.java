/*
 * Applies a two-level area choice to the profile location. It finds the first top-level area with
 * mCb set, then the first checked entry in the matching sub-list, and stores their names joined
 * together before refreshing the location and school views.
 */
package data.green.profile.ui.my;

import android.content.DialogInterface;

import data.green.base.AreaBase;

import java.util.ArrayList;

class LocationPicker implements DialogInterface.OnClickListener {
	
	final MyInfo info;

	LocationPicker(MyInfo $) {
		info = $;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (info.pendingHandler == null)
			return;
		// The two lists are parallel: groups.get(i) holds the sub-areas of areas.get(i).
		ArrayList<AreaBase> ab = info.pendingHandler.getAreas();
		ArrayList<ArrayList<AreaBase>> ba = info.pendingHandler.getGroups();
		for (int i = 0; i < ab.size(); ++i) {
			AreaBase b = ab.get(i);
			if (b.mCb) {
				ArrayList<AreaBase> ar = ba.get(i);
				info.userInfo.mLocation = "";
				for (int j = 0; j < ar.size(); ++j) {
					AreaBase a = ar.get(j);
					if (a.mCb) {
						// If no sub-area is checked, mLocation stays empty, and the location is
						// b.mName alone.
						info.userInfo.mLocation = a.mName;
						break;
					}
				}
				// For example, area "A" with sub-area "B" gives "AB"; if no top-level area is set,
				// the location is left unchanged.
				info.userInfo.mLocation = b.mName + info.userInfo.mLocation;
				break;
			}
		}
		info.refreshLocationAndSchool();
	}
}
