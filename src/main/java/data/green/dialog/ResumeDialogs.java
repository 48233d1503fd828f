/*
 * Static helpers that open the resume-editing dialogs and pickers, one field each, taking titles,
 * hints, option lists and length limits from Android resources. The text dialogs return the
 * entered value only through the InputCallback. The pickers are wired to a ConfirmCallback, shown
 * at once, and returned so the caller keeps a handle. The sex, subject and grade pickers build
 * their rows by pairing a label array with an integer array at the same index, and the birthday
 * picker builds a descending run of years at call time.
 */
package data.green.dialog;

import android.content.Context;
import android.widget.TextView;

import data.green.base.DaguuBase;
import data.green.request2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ResumeDialogs
{
    // The price array holds value/label pairs: even index is the value, odd index the label
    public static String getHopePriceValue(Context context, int position)
    {
        String[] prices = context.getResources().getStringArray(R.array.options_hope_price_value);

        // Position p maps to the pair (2p, 2p+1), so position 2 reads prices[4] and needs
        // prices.length of at least 6 for the label slot to exist too. A negative or too-large
        // position returns the empty string instead of throwing.
        if (position >= 0 && position * 2 + 1 < prices.length)
            return prices[position * 2];
        else
            return "";
    }

    /**
     * Reads the same array with the same bounds check as getHopePriceValue but returns the odd
     * slot, so value and label stay in step for any position.
     */
    public static String getHopePriceLabel(Context context, int position)
    {
        String[] prices = context.getResources().getStringArray(R.array.options_hope_price_value);

        if (position >= 0 && position * 2 + 1 < prices.length)
            return prices[position * 2 + 1];
        else
            return "";
    }

    public static void showEmailInput(Context context, String value, InputCallback listener)
    {
        // Uses the overload that takes an int before the listener and no length limit from
        // resources.
        new InputDialog(context, R.string.resume_email, R.string.resume_email_hit, value,
                0, listener);
    }

    public static void showUsernameInput(Context context, String value, InputCallback listener)
    {
        // Each of the following field dialogs reads its own maximum length from an integer
        // resource and passes it last, after the listener. No reference to the dialog is returned,
        // so results reach the caller only through listener.
        int len = context.getResources().getInteger(R.integer.resume_username_length);
        new InputDialog(context, R.string.resume_username, R.string.resume_username_hit, value,
                listener, len);
    }

    public static void showSignInput(Context context, String value, InputCallback listener)
    {
        int len = context.getResources().getInteger(R.integer.resume_sign_length);
        new InputDialog(context, R.string.resume_sign, R.string.info_sign, value,
                listener, len);
    }

    public static void showWorkInput(Context context, String value, InputCallback listener)
    {
        int len = context.getResources().getInteger(R.integer.resume_work_length);
        new InputDialog(context, R.string.resume_work, R.string.info_work, value,
                listener, len);
    }

    public static void showCompanyInput(Context context, String value, InputCallback listener)
    {
        int len = context.getResources().getInteger(R.integer.resume_company_length);
        new InputDialog(context, R.string.resume_company, R.string.info_company, value,
                listener, len);
    }

    public static void showSchoolInput(Context context, String value, InputCallback listener)
    {
        int len = context.getResources().getInteger(R.integer.resume_school_length);
        new InputDialog(context, R.string.resume_school, R.string.info_school, value,
                listener, len);
    }

    public static void showLoveInput(Context context, String value, InputCallback listener)
    {
        int len = context.getResources().getInteger(R.integer.resume_love_length);
        new InputDialog(context, R.string.resume_love, R.string.info_love, value,
                listener, len);
    }

    public static void showLocInput(Context context, String value, InputCallback listener)
    {
        int len = context.getResources().getInteger(R.integer.resume_loc_length);
        new InputDialog(context, R.string.resume_loc, R.string.info_loc, value,
                listener, len);
    }

    public static void showMostInput(Context context, String value, InputCallback listener)
    {
        int len = context.getResources().getInteger(R.integer.resume_most_length);
        new InputDialog(context, R.string.resume_most, R.string.info_most, value,
                listener, len);
    }

    public static void showHeightInput(Context context, String value, InputCallback listener)
    {
        // String.replace removes every occurrence of the resume_height_base text, so the dialog
        // edits only what remains. value must be non-null, or the replace call throws
        // NullPointerException.
        value = value.replace(context.getString(R.string.resume_height_base), "");
        new InputDialog(context, R.string.resume_height, R.string.resume_height_hit, value,
                2, listener, 3);
    }

    public static OptionPicker createEduPicker(Context context, String value, ConfirmCallback listener)
    {
        // No item list is passed here. applySelection runs before show, so value is already
        // selected when the picker first appears.
        OptionPicker picker = new OptionPicker(context, R.string.resume_edu, null, true);
        picker.setConfirmCallback(listener);
        picker.applySelection(value);
        picker.show();
        return picker;
    }

    public static OptionPicker createSexPicker(Context context, TextView view, ConfirmCallback listener)
    {
        ArrayList<DaguuBase> items = new ArrayList<>();
        String[] texts = context.getResources().getStringArray(R.array.options_sex);
        int[] value = context.getResources().getIntArray(R.array.options_sex_value);

        // Labels and ids are paired by index across the label array. options_sex_value must
        // therefore have at least as many entries as options_sex, or the loop throws
        // ArrayIndexOutOfBoundsException; extra ids are ignored.
        for(int i = 0; i < texts.length; i++)
        {
            DaguuBase item = new DaguuBase();
            item.mId = value[i];
            item.mName = texts[i];
            item.mType = 3;
            items.add(item);
        }

        OptionPicker picker = new OptionPicker(context, R.string.resume_sex, items, true, view);
        picker.setConfirmCallback(listener);
        picker.show();
        return picker;
    }

    public static OptionPicker createSubjectPicker(Context context, TextView view, ConfirmCallback listener)
    {
        ArrayList<DaguuBase> items = new ArrayList<>();
        String[] texts = context.getResources().getStringArray(R.array.re_cid_name);
        int[] value = context.getResources().getIntArray(R.array.re_cid_value);

        // Uses the same index pairing as createSexPicker, so re_cid_value must be at least as long
        // as re_cid_name.
        for(int i = 0; i < texts.length; i++)
        {
            DaguuBase item = new DaguuBase();
            item.mId = value[i];
            item.mName = texts[i];
            item.mType = 3;
            items.add(item);
        }

        OptionPicker picker = new OptionPicker(context, R.string.resume_subject, items, true, view);
        picker.setConfirmCallback(listener);
        picker.show();
        return picker;
    }

    public static OptionPicker createGradePicker(Context context, TextView view, ConfirmCallback listener)
    {
        ArrayList<DaguuBase> items = new ArrayList<>();
        String[] texts = context.getResources().getStringArray(R.array.re_grade_name);
        int[] value = context.getResources().getIntArray(R.array.re_gid_value);

        // Uses the same index pairing, so re_gid_value must be at least as long as re_grade_name.
        for(int i = 0; i < texts.length; i++)
        {
            DaguuBase item = new DaguuBase();
            item.mId = value[i];
            item.mName = texts[i];
            item.mType = 3;
            items.add(item);
        }

        OptionPicker picker = new OptionPicker(context, R.string.resume_grade, items, true, view);
        picker.setConfirmCallback(listener);
        picker.show();
        return picker;
    }

    public static OptionPicker createHopePricePicker(Context context, String value, ConfirmCallback listener)
    {
        // Unlike the list-built pickers, this one gets the options_hope_price array resource id
        // and no TextView, and value is preselected before show.
        OptionPicker picker = new OptionPicker(context, R.string.select_price, R.array.options_hope_price, true, null);
        picker.setConfirmCallback(listener);
        picker.applySelection(value);
        picker.show();
        return picker;
    }

    public static OptionPicker createBirthdayPicker(Context context, TextView view, ConfirmCallback listener)
    {
        // SimpleDateFormat with only a pattern reads the current year in the device's default
        // locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        String date = format.format(System.currentTimeMillis());
        int minYear = context.getResources().getInteger(R.integer.options_birthday_s);
        int maxYear = context.getResources().getInteger(R.integer.options_birthday_e);
        int minusYear = context.getResources().getInteger(R.integer.options_birthday_m);
        String year = context.getString(R.string.options_birthday);
        // The newest year offered is the later of the current year and options_birthday_e, minus
        // options_birthday_m. Years then count down to options_birthday_s inclusive: with a later
        // year L and m = 18, the first row is L−18 and the last is minYear. If L−m is already
        // below minYear, the list is empty.
        int y = Integer.parseInt(date) >= maxYear ? Integer.parseInt(date) : maxYear;
        y -= minusYear;

        ArrayList<DaguuBase> items = new ArrayList<>();

        while (y >= minYear)
        {
            DaguuBase item = new DaguuBase();
            item.mId = y;
            // The row id is the bare year, and the label is the year followed by the
            // options_birthday suffix string.
            item.mName = String.valueOf(y) + year;
            item.mType = 3;
            items.add(item);
            y--;
        }

        OptionPicker picker = new OptionPicker(context, R.string.resume_birthday, items, true, view);
        picker.setConfirmCallback(listener);
        picker.show();
        return picker;
    }
}
