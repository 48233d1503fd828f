/*
 * Lets the user view and edit, hour by hour, which controls apply on each weekday, then sends the
 * whole week in one request. onCreate starts a load request whose handler copies the loaded
 * schedules into weeksByDay, binds the day buttons and opens today. The buttons and check boxes
 * stay null until that load succeeds. Day buttons switch the list the grid shows, and a grid click
 * selects an hour. The two check boxes encode the selected hour's type: 1 for lock screen only, 2
 * for broken net only, 3 for both, 0 for none. The pending check-box state is written back to the
 * selected hour before any selection change or submit.
 */
package data.green.ui.time;

import General.util.Logger;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;

import data.green.base.JsonBase;
import data.green.base.WeekBase;
import data.green.child.ChildSetInterval;
import data.green.child.ChildTimeInterval;
import data.green.request2.ActivityBase;
import data.green.request2.R;
import data.green.request2.SettingGuard;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class TimeManagementActivity extends ActivityBase implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private GridView timeGrid;
    public Button sundayButton, mondayButton, tuesdayButton, wednesdayButton, thursdayButton, fridayButton, saturdayButton,
            selectedDayButton, submitButton;

    public CheckBox lockScreenCheckBox, brokenNetCheckBox;

    private TimeGridAdapter gridAdapter;

    ChildTimeInterval weekListRequest; // 时间段列表
    private ChildSetInterval weekSubmitRequest; // 配置时间段

    /**
     * Keyed by the Calendar day constants passed to selectDay; each list is indexed by hour of
     * day.
     */
    public Map<Integer, ArrayList<WeekBase>> weeksByDay = new HashMap<Integer, ArrayList<WeekBase>>();

    /**
     * The list for selectedDay, fetched from weeksByDay, so changing its entries changes the map's
     * entries too.
     */
    public ArrayList<WeekBase> dayWeeks = new ArrayList<WeekBase>();
    /**
     * -1 means no hour is selected, and saveSelectedType and showSelectedState then do nothing.
     */
    public int selectedHour = -1;
    public int selectedDay = -1;

    @Override
    public Bundle getLaunchExtras() {
        // Returns the layout and title resource ids under the keys "layout" and "title".
        Bundle args = new Bundle();
        args.putInt("layout", R.layout.time_management);
        args.putInt("title", R.string.time_management);
        return args;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timeGrid = (GridView) findViewById(R.id.time_grid);
        timeGrid.setOnItemClickListener(this);

        // WeekLoadHandler later calls bindDayButtons and selectDay on this activity, and
        // SubmitResultHandler only shows a toast.
        weekListRequest = new ChildTimeInterval(this, new WeekLoadHandler(this), false);
        weekSubmitRequest = new ChildSetInterval(this, new SubmitResultHandler(this));
        // The week's schedules arrive through WeekLoadHandler, which must succeed before the day
        // buttons work.
        weekListRequest.connectionHttp(true);

        SettingGuard.shouldOpenSettingGuide(context);

    }

    // 加载按钮
    final void bindDayButtons() {

        // Each view is looked up only on the first call; later calls just attach this activity as
        // the click listener again. The check boxes get no listener because their state is only
        // read when a type is saved.
        if (sundayButton == null) {
            sundayButton = (Button) findViewById(R.id.sunday);
        }
        sundayButton.setOnClickListener(this);
        if (mondayButton == null) {
            mondayButton = (Button) findViewById(R.id.monday);
        }

        mondayButton.setOnClickListener(this);
        if (tuesdayButton == null) {
            tuesdayButton = (Button) findViewById(R.id.tuesday);
        }
        tuesdayButton.setOnClickListener(this);
        if (wednesdayButton == null) {
            wednesdayButton = (Button) findViewById(R.id.wednesday);
        }
        wednesdayButton.setOnClickListener(this);
        if (thursdayButton == null) {
            thursdayButton = (Button) findViewById(R.id.thursday);
        }
        thursdayButton.setOnClickListener(this);
        if (fridayButton == null) {
            fridayButton = (Button) findViewById(R.id.friday);
        }
        fridayButton.setOnClickListener(this);
        if (saturdayButton == null) {
            saturdayButton = (Button) findViewById(R.id.saturday);
        }
        saturdayButton.setOnClickListener(this);
        if (submitButton == null) {
            submitButton = (Button) findViewById(R.id.submit);
        }
        submitButton.setOnClickListener(this);

        if (lockScreenCheckBox == null) {
            lockScreenCheckBox = (CheckBox) findViewById(R.id.lock_screen);
        }
        if (brokenNetCheckBox == null) {
            brokenNetCheckBox = (CheckBox) findViewById(R.id.broken_net);
        }

    }

    /**
     * 显示星期
     * 
     * @param day
     */
    final void selectDay(int day) {
        selectedDay = day;
        // Changing the day clears the hour selection; the caller has already saved the old hour.
        selectedHour = -1;
        dayWeeks = weeksByDay.get(day);

        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK uses the same constants as day, so only today's list preselects the current
        // hour. For example, at 14:30 the entry at index 14 is marked and its type is loaded into
        // the check boxes. This needs the day's list to hold an entry at every index from 0 to 23.
        if (day == (calendar.get(Calendar.DAY_OF_WEEK))) { // 选中当前小时
            selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
            dayWeeks.get(selectedHour).isSelected = true;
            showSelectedState();
        }

        // The adapter is created on the first day shown and reused for every later day.
        if (gridAdapter == null) {
            gridAdapter = new TimeGridAdapter(context);
            timeGrid.setAdapter(gridAdapter);
        }
        gridAdapter.setWeeks(dayWeeks);
        gridAdapter.notifyDataSetChanged();

        Logger.logClass(TimeManagementActivity.class, "weekDay:" + day);

        // 星期显示效果
        showDayButton(context, day);
    }

    private void showSelectedState() {
        // Loads the selected hour's type into the check boxes. Both are cleared first, so a type
        // other than 1, 2 or 3 leaves both unchecked.
        if (selectedHour == -1)
            return;
        WeekBase week = dayWeeks.get(selectedHour);
        lockScreenCheckBox.setChecked(false);
        brokenNetCheckBox.setChecked(false);
        if (week.mType == 3) {
            lockScreenCheckBox.setChecked(true);
            brokenNetCheckBox.setChecked(true);
        } else {
            if (week.mType == 1) {
                lockScreenCheckBox.setChecked(true);
            } else if (week.mType == 2) {
                brokenNetCheckBox.setChecked(true);
            }
        }
    }

    private void saveSelectedType() {
        // Inverse of showSelectedState: both boxes give 3, lock screen alone gives 1, broken net
        // alone gives 2, and neither gives 0.
        int type = 0; // 0 无控制
        if (selectedHour == -1)
            return;
        if (lockScreenCheckBox.isChecked()) {
            if (brokenNetCheckBox.isChecked()) {
                type = 3;
                Logger.logClass(JsonBase.class, "mType:3");
            } else {
                type = 1;
                Logger.logClass(JsonBase.class, "mType:1");
            }
        } else if (brokenNetCheckBox.isChecked()) {
            type = 2;
            Logger.logClass(JsonBase.class, "mType:2");
        }

        // Only a changed type is written; the put stores the same list object the map already
        // holds for selectedDay.
        if (type != dayWeeks.get(selectedHour).mType) { // 将结果调整到数据对象

            dayWeeks.get(selectedHour).mType = type;
            weeksByDay.put(selectedDay, dayWeeks);
        }
    }

    @Override
    public void onClick(View view) {
        // The pending check-box state is saved first so the current hour's edit goes into the
        // request, which then carries every day in the map.
        if (view == submitButton) { // 提交
            saveSelectedType();
            weekSubmitRequest.setSchedules(weeksByDay);
            weekSubmitRequest.connectionHttp(true);
        } else {
            // The old hour's highlight is cleared and its type saved while selectedHour still
            // points at it; resetting selectedHour before this would lose the edit.
            if (selectedHour != -1) {
                dayWeeks.get(selectedHour).isSelected = false;
            }
            saveSelectedType();
            selectedHour = -1;
            lockScreenCheckBox.setChecked(false);
            brokenNetCheckBox.setChecked(false);
            // Restores the previous day button's normal look before the new day's button is
            // highlighted.
            if (selectedDayButton != null) {
                selectedDayButton.setBackgroundResource(R.xml.time_title_btn);
                selectedDayButton.setTextColor(getResources().getColor(R.color.time_btn_font_bg));
            }
            if (view == sundayButton) {
                // selectDay highlights this same button again through showDayButton.
                setDayButtonActive(context, sundayButton);
                selectDay(Calendar.SUNDAY);
            } else if (view == mondayButton) {
                setDayButtonActive(context, mondayButton);
                selectDay(Calendar.MONDAY);

            } else if (view == tuesdayButton) {
                setDayButtonActive(context, tuesdayButton);
                selectDay(Calendar.TUESDAY);

            } else if (view == wednesdayButton) {
                setDayButtonActive(context, wednesdayButton);
                selectDay(Calendar.WEDNESDAY);

            } else if (view == thursdayButton) {
                setDayButtonActive(context, thursdayButton);
                selectDay(Calendar.THURSDAY);

            } else if (view == fridayButton) {
                setDayButtonActive(context, fridayButton);
                selectDay(Calendar.FRIDAY);

            } else if (view == saturdayButton) {
                setDayButtonActive(context, saturdayButton);
                selectDay(Calendar.SATURDAY);

            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int poistion, long id) {
        // Saving before selectedHour changes sends the check-box state to the previously selected
        // hour, not to the clicked one.
        saveSelectedType();
        selectedHour = poistion;
        // Every flag in the day is cleared so only the clicked cell stays highlighted.
        for (int i = 0; i < dayWeeks.size(); i++) {
            dayWeeks.get(i).isSelected = false;
        }
        dayWeeks.get(poistion).isSelected = true;
        showSelectedState();
        // Redraws the grid so the moved highlight appears.
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * 显示当天按钮
     * 
     * @param day
     */
    public void showDayButton(Context context, int day) {
        // A day outside SUNDAY to SATURDAY matches no case and highlights nothing.
        switch (day) {
            case Calendar.SUNDAY:
                setDayButtonActive(context, sundayButton);
                break;
            case Calendar.MONDAY:
                setDayButtonActive(context, mondayButton);
                break;
            case Calendar.TUESDAY:
                setDayButtonActive(context, tuesdayButton);
                break;
            case Calendar.WEDNESDAY:
                setDayButtonActive(context, wednesdayButton);
                break;
            case Calendar.THURSDAY:
                setDayButtonActive(context, thursdayButton);
                break;
            case Calendar.FRIDAY:
                setDayButtonActive(context, fridayButton);
                break;
            case Calendar.SATURDAY:
                setDayButtonActive(context, saturdayButton);
                break;
            default:
                break;
        }
    }

    public void setDayButtonActive(Context context, Button button) {
        // The button is recorded as selectedDayButton so onClick can restore its normal look on
        // the next day change.
        button.setBackgroundResource(R.drawable.time_title_btn_press_bg);
        button.setTextColor(0xffffffff);
        selectedDayButton = button;
    }

}
