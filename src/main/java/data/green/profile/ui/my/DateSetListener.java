/*
 * Stores the date chosen in a date picker on the profile as a yyyymmdd integer, then refreshes the
 * name display.
 */
package data.green.profile.ui.my;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements
		DatePickerDialog.OnDateSetListener {
	
	final MyInfo info;

	DateSetListener(MyInfo myInfo) {
		info = myInfo;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// The picker's month is zero-based, hence the +1, so year 2001, month 0 and day 9 become
		// 20010109.
		info.userInfo.mBirthday = year * 10000 + (month + 1) * 100 + day;
		info.refreshName();
	}
}
