/*
 * Stores the picked date in ChildAddActivity's child as yyyy-MM-dd text and repaints every field;
 * the picker's zero-based month goes to DateTool.format unchanged.
 */
package data.green.ui.score;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import data.green.ui.score.bean.DateTool;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
  final ChildAddActivity activity;

  BirthdayDateSetListener(ChildAddActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int day) {
    String date = DateTool.format(year, month, day, "yyyy-MM-dd");
    activity.child.date = date;
    activity.fillViews();
  }
}
