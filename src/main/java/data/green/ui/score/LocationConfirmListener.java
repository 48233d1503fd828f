/*
 * Copies the checked area from AreaExpandDialog into ChildAddActivity's child and repaints the
 * form.
 */
package data.green.ui.score;

import android.content.DialogInterface;

import data.green.base.AreaBase;

import java.util.ArrayList;

class LocationConfirmListener implements DialogInterface.OnClickListener {
  final ChildAddActivity activity;

  LocationConfirmListener(ChildAddActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (activity.locationDialog != null) {
      ArrayList<AreaBase> provinceList = activity.locationDialog.getAreas();
      ArrayList<ArrayList<AreaBase>> cityList = activity.locationDialog.getGroups();
      // Takes the first checked province, then the first checked city in the group at the same
      // index, so both lists must stay aligned. Example: province 1 checked, cities 0 and 2 of
      // group 1 checked, gives province 1 and city 0. No checked province changes nothing; no
      // checked city replaces only the province.
      for (int i = 0; i < provinceList.size(); i++) {
        AreaBase provinceBase = provinceList.get(i);
        if (provinceBase.mCb) {
          ArrayList<AreaBase> list = cityList.get(i);
          for (int j = 0; j < list.size(); j++) {
            if (list.get(j).mCb) {
              activity.child.city = list.get(j).mName;
              break;
            }
          }
          activity.child.province = provinceBase.mName;
          break;
        }
      }
      activity.fillViews();
    }
  }
}
