package data.green.base;

import java.io.Serializable;

/** One hour of the week schedule: mWeekDay as Calendar.DAY_OF_WEEK, mType 0 free. */
public class WeekBase implements Serializable {
	private static final long serialVersionUID = 1L;
	public int mID;
	public int mWeekDay;
	public int mHours;
	public int mType;
	public long mDate;
	public boolean isSelected;
}
