/*
 * Date picker dialog, themed with Styles.datePicker unless another theme is given, whose title
 * follows the selected month and day.
 */
package General.View;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import app.general.lib.res.Styles;

public class TitledDatePickerDialog extends DatePickerDialog
{
	public TitledDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear,int dayOfMonth)
	{
		this(context, Styles.datePicker, callBack, year, monthOfYear, dayOfMonth);
	}
	
	public TitledDatePickerDialog(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth)
	{
		super(context, theme, listener, year, monthOfYear, dayOfMonth);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day)
	{
		super.onDateChanged(view, year, month, day);
		// The month arrives zero-based, so a month of 2 with day 5 gives the title 3月5日.
		this.setTitle((month + 1) + "月" + day + "日");
	}

	/**
	 * The empty override skips DatePickerDialog's own onStop handling.
	 */
	@Override
	protected void onStop()
	{
	}
}
