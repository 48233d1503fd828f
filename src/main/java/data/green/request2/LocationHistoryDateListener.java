package data.green.request2;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.DatePicker;

import General.util.Logger;
import data.green.lock.map.MapActivity;

/**
 * The picked day opens the child's track from that day on; Safe hears back result 1 when there
 * is none.
 */
class LocationHistoryDateListener implements DatePickerDialog.OnDateSetListener
{
    final Safe safe;

    LocationHistoryDateListener(Safe safe)
    {
        this.safe = safe;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
    {
        long time = safe.getPickedTimeMillis(view);
        if (time == 0)
        {
            Logger.showToastResource(safe, R.string.loc_date_error);
            return;
        }
        Intent intent = new Intent(safe, MapActivity.class);
        intent.putExtra(MapActivity.KEY_START_TIME, time);
        safe.startActivityForResult(intent, 0);
    }
}
