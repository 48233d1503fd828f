/*
 * When the grade picker is confirmed, the first checked grade is shown in workView and stored in
 * registerRequest.work. If nothing is checked, both stay unchanged.
 */
package data.green.ui.account;

import data.green.base.DaguuBase;
import data.green.dialog.ConfirmCallback;

import java.util.ArrayList;

class SchoolSelectCallback implements ConfirmCallback {
	final RegisterActivity activity;

	SchoolSelectCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		//grade
		if (activity.schoolPicker != null) {
			ArrayList<DaguuBase> gradeList = activity.schoolPicker.getItems();
			String grade = "";
			for (int i = 0; i < gradeList.size(); i++) {
				if (gradeList.get(i).mCb) {
					grade += gradeList.get(i).mName;
					// Stops at the first checked item. For example, with items 2 and 4 checked,
					// only item 2's name is used.
					break;
				}
			}
			if (grade.length() > 0) {
				activity.workView.setText(grade);
				activity.registerRequest.work = grade;
			}
		}
	}
}
