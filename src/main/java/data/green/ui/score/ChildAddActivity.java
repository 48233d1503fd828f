/*
 * Form to add a child, or to edit or delete one, chosen by the boolean "add" extra. The shared
 * child object holds the fields: fillViews paints it into the views, readViews copies typed text
 * back, and the package's listeners edit it directly. Save sends it through the add or edit
 * request, and the title-bar button confirms a delete. On success each handler copies its
 * request's child and tag back and calls onClose.
 */
package data.green.ui.score;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import data.green.base.AreaBase;
import data.green.base.ChildBase;
import data.green.db.AreaRepository;
import data.green.dialog.AreaExpandDialog;
import data.green.child.SetChildRequest;
import data.green.request2.ActivityBase;
import data.green.request2.R;
import data.green.ui.score.bean.DateTool;

import java.util.ArrayList;

/**
 * 添加或编辑孩子
 * 
 */
public class ChildAddActivity extends ActivityBase implements View.OnClickListener {

  /**
   * Returned with the child in onClose; the handlers overwrite it from the finished request.
   */
  int tag = 1;
  /**
   * Replaced by the "child" extra in edit mode; only LocationConfirmListener changes province and
   * city.
   */
  ChildBase child = new ChildBase();
  /**
   * Each request gets its own handler and int in onCreate: add 1, delete 0, edit 2.
   */
  SetChildRequest addRequest;
  SetChildRequest deleteRequest;
  SetChildRequest editRequest;
  private TextView schoolView;
  private TextView gradeView;
  private TextView nameView;
  private TextView cityView;
  private TextView dateView;
  private static final int DIALOG_DATE_PICKER = 1;
  private boolean isAdd;


  @Override
  public Bundle getLaunchExtras() {
    // Only this method assigns isAdd, defaulting to true without the extra; onCreate branches on
    // it, so this must run first.
    isAdd = getIntent().getBooleanExtra("add", true);
    Bundle bundle = new Bundle();
    bundle.putInt("layout", R.layout.children_add);
    if (isAdd) {
      bundle.putInt("title", R.string.child_add_title);
      bundle.putInt("btn_right", 404);
    } else {
      bundle.putInt("title", R.string.child_edite_title);
      bundle.putInt("btn_right", R.string.btn_del);
    }
    return bundle;
  }

  @Override
  public void onClose() {
    Intent data = new Intent();
    Bundle bundle = new Bundle();
    bundle.putParcelable("child", child);
    bundle.putInt("tag", tag);
    data.putExtras(bundle);
    // Result code 1, with the child and tag under the keys ChildrenActivity reads; that screen
    // checks only the request code and non-null data.
    setResult(1, data);
    finish();
  }

  @Override
  public void openHomePage() {
    readViews();
    showDeleteConfirm();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    dateView = (TextView) findViewById(R.id.date);
    cityView = (TextView) findViewById(R.id.city);
    nameView = (TextView) findViewById(R.id.name);
    gradeView = (TextView) findViewById(R.id.grade);
    schoolView = (TextView) findViewById(R.id.school);
    Button saveBtn = (Button) findViewById(R.id.save);
    dateView.setOnClickListener(this);
    cityView.setOnClickListener(this);
    saveBtn.setOnClickListener(this);
    addRequest = new SetChildRequest(this, new AddChildHandler(this), 1);
    deleteRequest = new SetChildRequest(this, new DeleteChildHandler(this), 0);
    editRequest = new SetChildRequest(this, new EditChildHandler(this), 2);
    // A new child starts with the yyyy-MM-dd string DateTool.getDate(0, ...) gives.
    if (isAdd) {
      child.date = DateTool.getDate(0, "yyyy-MM-dd");
    } else {
      child = (ChildBase) getIntent().getParcelableExtra("child");
    }
    fillViews();
  }

  /**
   * Overwrites every view from child, so callers run readViews first to keep typed text; the city
   * view joins province and city with no separator.
   */
  public void fillViews() {
    nameView.setText(child.name);
    cityView.setText(child.province +  child.city);
    gradeView.setText(child.grade);
    schoolView.setText(child.school);
    dateView.setText(child.date);
  }

  /**
   * Null view text leaves a field unchanged; province and city are never read back from the
   * display.
   */
  public void readViews() {
    if (nameView.getText() != null) {
      child.name = nameView.getText().toString();
    }
    if (gradeView.getText() != null) {
      child.grade = gradeView.getText().toString();
    }
    if (schoolView.getText() != null) {
      child.school = schoolView.getText().toString();
    }
    if (dateView.getText() != null) {
      child.date = dateView.getText().toString();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.date: {
        // Saves typed text before the date callback's fillViews overwrites the views.
        readViews();
        showDialog(DIALOG_DATE_PICKER);
        break;
      }
      case R.id.city: {
        readViews();
        ArrayList<AreaBase> provinceList = AreaRepository.getProvinces(this);
        ArrayList<ArrayList<AreaBase>> cityList = AreaRepository.getCityGroupsMerged(this);
        // The dialog's confirm button goes to locationListener, which reads the checked areas back
        // from locationDialog; the child's current city is handed to applySelection.
        locationDialog = new AreaExpandDialog(this, R.string.child_location, true, true, provinceList, cityList, locationListener);
        locationDialog.applySelection(child.city);
        locationDialog.show();
        break;
      }
      case R.id.save: {
        readViews();
        if (isAdd) {
          submitAdd();
        } else {
          submitEdit();
        }
        break;
      }
    }
  }

  AreaExpandDialog locationDialog;
  DialogInterface.OnClickListener locationListener = new LocationConfirmListener(this);

  private void showDeleteConfirm() {
    new AlertDialog.Builder(this).setTitle("提示").setMessage("确认删除？").setPositiveButton("确定", new DeleteConfirmListener(this))
        .setNegativeButton("取消", new CancelListener(this)).show();
  }

  private void submitEdit() {
    editRequest.setChild(child);
    editRequest.connectionHttp(true);
  }

  private void submitAdd() {
    addRequest.setChild(child);
    addRequest.connectionHttp(true);
  }

  @Override
  protected Dialog onCreateDialog(int whichDialog) {
    Dialog dialog = null;
    DateParts dateParts;
    switch (whichDialog) {
      // Android calls onCreateDialog only the first time an id is shown, so the picker starts from
      // the date text at first opening.
      case DIALOG_DATE_PICKER: {
        dateParts = currentDateParts();
        dialog = new DatePickerDialog(ChildAddActivity.this, dateSetListener, dateParts.year, dateParts.month, dateParts.day);
        break;
      }
    }
    return dialog;
  }

  private DateParts currentDateParts() {
    CharSequence text = dateView.getText();
    // An empty date view falls back to DateTool.getDate(1, ...); non-empty text must be a String
    // for the cast.
    String dateText = TextUtils.isEmpty(text) ? DateTool.getDate(1, "yyyy-MM-dd") : (String) text;
    return parseDateParts(dateText);
  }

  private DateParts parseDateParts(String date) {
    // Null for empty input; otherwise each part is parsed with the yyyy-MM-dd pattern the date
    // listener writes.
    DateParts parts = null;
    if (!TextUtils.isEmpty(date)) {
      parts = new DateParts();
      parts.year = DateTool.getYear(date, "yyyy-MM-dd");
      parts.month = DateTool.getMonth(date, "yyyy-MM-dd");
      parts.day = DateTool.getDay(date, "yyyy-MM-dd");
    }
    return parts;
  }

  private class DateParts {
    int year;
    int month;
    int day;
  }

  private DatePickerDialog.OnDateSetListener dateSetListener = new BirthdayDateSetListener(this);
}
