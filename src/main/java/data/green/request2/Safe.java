/*
 * Lists location functions built from two parallel resource arrays, one giving row names and the
 * other row icons. onItemClick maps positions 0 to 3 to the location manager, a date dialog for
 * location history, the map home screen or a call notice. showDatePicker opens a titled date
 * dialog whose picks go to LocationHistoryDateListener. It then searches the dialog's view tree
 * with findDatePicker and hides the child found by the resource name "year". getPickedTimeMillis
 * turns a picked date into its midnight time in milliseconds, or 0 outside the allowed window.
 * onActivityResult shows a notice when the result code is 1.
 */
package data.green.request2;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;

import General.View.TitledDatePickerDialog;
import General.util.AppUtils;
import General.util.DialogUtils;
import General.util.Logger;
import data.green.adapter.SafeAdapter;
import data.green.base.MainBase;
import data.green.lock.map.HomeActivity;
import data.green.lock.map.LocationManager;
import data.green.setting.CallNotifier;

import java.util.ArrayList;
import java.util.Calendar;

//////////////////////////////////////////////////////////////////////////////////
public class Safe extends ActivityBase implements AdapterView.OnItemClickListener
{
    private Animation listAnimation;

    private ListView listView;
    private ArrayList<MainBase> items = new ArrayList<MainBase>();

    //////////////////////////////////////////
    @Override
    public Bundle getLaunchExtras()
    {
        // Gives the layout, title and a footer index of 2 to the base class through launch extras.
        Bundle extras = new Bundle();
        extras.putInt("layout", R.layout.log);
        extras.putInt("title", R.string.footer_loc);
        extras.putInt("footer", 2);
        return extras;
    }
    
    /** Called with the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        String[] names = getResources().getStringArray(R.array.main_safe_name);
        // Icons are matched to names by index; where an entry has no resource id, the platform's
        // default app icon is used instead.
        TypedArray ar = getResources().obtainTypedArray(R.array.main_safe_icon);
        
        for (int i = 0; i < names.length; i++)
        {
            MainBase item = new MainBase();
            item.mIcon = ar.getResourceId(i, android.R.drawable.sym_def_app_icon);
            item.mName = names[i];
            // The explanation repeats the name, so each row shows the same text twice.
            item.mExplain = names[i];
            items.add(item);
        }



        //动画及视图
        listAnimation = AnimationUtils.loadAnimation(this, R.anim.rssanim);
        listView = (ListView) findViewById(R.id.list_view);
        //设置适配器
        SafeAdapter adapter = new SafeAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onRestart()
    {
        // Replays the list's layout animation each time the user comes back to this screen.
        listView.scheduleLayoutAnimation();
        super.onRestart();

    }


    /////////////////点击事件//////////////////
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id)
    {
        // Positions follow the order of the name array, so reordering it changes which action each
        // row runs; positions past 3 do nothing.
        switch (position)
        {
            case 0:
                {
                Intent intent = new Intent();
                intent.setClass(this, LocationManager.class);
                intent.setFlags(0x4000000);
                startActivity(intent);
                break;
                }
            case 1:
            {
                showDatePicker();
                break;
                
            }
            case 2:
                {
                Intent intent = new Intent();
                intent.setClass(this, HomeActivity.class);
                intent.setFlags(0x4000000);
                startActivity(intent);
                break;
                }
            case 3:
                {
                CallNotifier.showCallSuccess(this);
                break;
                }
            default:
                {
                break;
            }
        }
    }
    
    /////////////////////////////////////////////////////////////////
    // Returns 0 when the picked date is in the future or older than ten days
    long getPickedTimeMillis(DatePicker datePicker)
    {
        // Ten days in milliseconds: 86,400,000 × 10 = 864,000,000.
        long TEN_DAYS_MS = 24 * 60 * 60 * 1000L * 10;

        Calendar mostLatestDate = Calendar.getInstance();
        int intHour = mostLatestDate.get(Calendar.HOUR_OF_DAY);
        // Milliseconds for the whole hours since midnight, for example 15 o'clock gives
        // 54,000,000.
        int hourGone = intHour * 60 * 60 * 1000;

        // Only whole hours are removed, so at 15:40 the bound is 00:40 ten days ago. Midnight of
        // that day then falls before it and is rejected, which makes nine days ago the earliest
        // accepted date.
        mostLatestDate.setTimeInMillis(System.currentTimeMillis() - TEN_DAYS_MS - hourGone);
        Calendar now = Calendar.getInstance(); 
        Calendar targetDate = Calendar.getInstance();
        // DatePicker months start at 0, like Calendar's, so they pass through unchanged; the time
        // is set to 00:00:00 on the picked day.
        targetDate.set(datePicker.getYear(),
                        datePicker.getMonth(),
                        datePicker.getDayOfMonth(),
                        0,
                        0,
                        0);

        // Any later day is in the future and gives 0; today's midnight is before now, so today is
        // accepted.
        if (targetDate.after(now))
        {
            return 0;
        }
        else if (targetDate.before(mostLatestDate))
        {
            return 0;
        }

        return targetDate.getTimeInMillis();
    }
    
    
    ////////////////查询日期对话框///////////////////////////////////
    private DatePickerDialog.OnDateSetListener dateListener = new LocationHistoryDateListener(this);
            
    public void showDatePicker()
    {
        // 创建一个DatePickerDialog（通过calendar分别设置它的year，month，day）

        TitledDatePickerDialog dateDialog = new TitledDatePickerDialog(this,
                        dateListener,
                        Calendar.getInstance().get(Calendar.YEAR),
                        Calendar.getInstance().get(Calendar.MONTH),
                        Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // The dialog is shown before its views are searched, because its view tree is only built
        // during show().
        dateDialog.show();
        dateDialog.setTitle(R.string.name_loc_history_date);
        DatePicker picker = findDatePicker((ViewGroup)dateDialog.getWindow().getDecorView());
        if(picker != null)
        {
            // Assumes the picker's first child is a ViewGroup that holds the day, month and year
            // fields.
            ViewGroup group = (ViewGroup)picker.getChildAt(0);
            try
            {
                // The view is found by the resource name "year"; if the lookup or hiding throws,
                // the error is logged under LocationManager's class and the year stays visible.
                View yearPickerView = group.findViewById(AppUtils.getResourceId(context, "year"));
                yearPickerView.setVisibility(View.GONE);
            }
            catch(Exception e)
            {
                Logger.logClass(LocationManager.class, "e:" + e.getMessage());
            }
        }
    }
 
    /**
     * Depth-first search in child order that returns the first DatePicker found, or null when the
     * group is null or holds none.
     */
    private DatePicker findDatePicker(ViewGroup group)
    {
        if(group != null)
        {
            for(int i = 0, j = group.getChildCount(); i < j; i++)
            {
                View child = group.getChildAt(i);
                if(child instanceof DatePicker)
                {
                    return (DatePicker)child;
                }
                else if(child instanceof ViewGroup)
                {
                    DatePicker result = findDatePicker((ViewGroup)child);
                    if(result != null)
                        return result;
                }
            }
        }
        return null;
    }
    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The switch reads the result code, not the request code, and only code 1 shows the
        // empty-history dialog.
        switch (resultCode)
        {
            case 1:
            {
                DialogUtils.showIconDialog(context, getString(R.string.alt_tiltle),
                                getString(R.string.location_history_null),
                                R.drawable.general_dialog_menu_generic);
                break;                
            }
        }
    }

}
