/*
 * Feeds a list of WeekBase hour slots into a grid, one cell per entry. Each cell shows the slot's
 * hour as two-digit text followed by ":00". Its background is chosen by the slot's type and
 * selection flag. setWeeks only swaps the list, so the caller must notify the adapter before the
 * grid shows the new content.
 */
package data.green.ui.time;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import data.green.base.WeekBase;
import data.green.request2.R;

import java.util.ArrayList;

public class TimeGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<WeekBase> weeks = new ArrayList<WeekBase>();
    LayoutInflater inflater;

    public TimeGridAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setWeeks(ArrayList<WeekBase> weeks) {
        this.weeks = weeks;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return weeks == null ? 0 : weeks.size();
    }

    @Override
    public Object getItem(int position) {
        return weeks == null ? null : weeks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // a fresh item view is inflated for every position
        if (true) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.time_grid_itme, null);
            holder.timeText = (TextView) view.findViewById(R.id.time_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Positions past the end of the list return the freshly inflated view with its text left
        // unset.
        if (index < weeks.size()) {
            WeekBase week = weeks.get(index);
            // Adding 100 and then dropping the first character pads the hour to two digits: mHours
            // 7 gives "107", then "07", then "07:00".
            String timeText = new StringBuilder(String.valueOf(week.mHours + 100)).toString().substring(1) + ":00";
            holder.timeText.setTextColor(context.getResources().getColor(R.color.time_btn_font_bg));
            // Any nonzero type gets the pressed background, and type 0 gets the plain grid
            // background.
            if (week.mType != 0)

                holder.timeText.setBackgroundResource(R.drawable.time_text_press_bg);
            else

                holder.timeText.setBackgroundResource(R.xml.time_grid_text);

            // Selection overrides the type background and turns the text white, so a selected cell
            // no longer shows its type.
            if (week.isSelected) {
                holder.timeText.setBackgroundResource(R.drawable.time_text_select_bg);
                holder.timeText.setTextColor(0xffffffff);
            }
            holder.timeText.setText(timeText);
        }

        return view;

    }

    private final class ViewHolder {
        TextView timeText;
    }
}
