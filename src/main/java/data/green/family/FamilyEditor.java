/*
 * Builds and shows the name-and-phone dialog used for both adding and editing a family entry.
 * showDialog inflates the form, pre-fills it when given an existing FamilyBase, and attaches
 * SaveClickListener and CancelClickListener. SaveClickListener validates the fields and forwards
 * them to the InputCallback given at construction, so that callback alone decides whether a save
 * becomes an add or an edit.
 */
package data.green.family;

import General.View.AlertDialog.AlertDialog2;
import General.util.LayoutUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import data.green.base.FamilyBase;
import data.green.request2.InputCallback;
import data.green.request2.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FamilyEditor
{
    Context context;
    InputCallback listener;

    public FamilyEditor(Context context, InputCallback listener)
    {
        this.listener = listener;
        this.context = context;
    }

    public void showAddDialog()
    {
        // A null family means add mode: the fields start empty and SaveClickListener sends no id.
        showDialog(null);
    }

    public void showDialog(final FamilyBase edit)
    {
        int width = LayoutUtils.getScreenWidth(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.family_input, null);
        EditText name = (EditText)layout.findViewById(R.id.name);
        EditText phone = (EditText)layout.findViewById(R.id.address);

        // Both fields are sized to 80 percent of the screen width, for example 864 px on a 1080 px
        // screen.
        name.setWidth(width * 8 / 10);

        if(edit != null)
            name.setText(edit.mName);

        phone.setWidth(width * 8 / 10);

        if(edit != null)
            phone.setText(edit.mPhone);

        AlertDialog2 dialog = new AlertDialog2.AlertDialogBuilder(context).create();
        dialog.setView(layout);
        dialog.setTitle(R.string.name_family_add);
        dialog.setIcon(android.R.drawable.ic_menu_call);

        String positive = context.getString(R.string.alt_define);
        String negative = context.getString(R.string.alt_cancel);

        dialog.setPositiveButton(positive,
                new SaveClickListener(this, name, phone, dialog, edit));

        dialog.setNegativeButton(negative,
                new CancelClickListener(this, dialog));

        dialog.show();
    }

    public static boolean isValidPhone(String phone)
    {
        // Accepts exactly 11 digits grouped 3-3-5 or 3-4-4, with optional parentheses around the
        // first group and at most one dash or space between groups. "(123) 4567-8901" matches,
        // while the 10-digit "123-456-7890" matches neither pattern.
        Pattern pattern = Pattern.compile("^\\(?(\\d{3})\\)?[- ]?(\\d{3})[- ]?(\\d{5})$");
        Matcher matcher = pattern.matcher(phone);
        Pattern pattern2 = Pattern.compile("^\\(?(\\d{3})\\)?[- ]?(\\d{4})[- ]?(\\d{4})$");
        Matcher matcher2 = pattern2.matcher(phone);

        return matcher.matches() || matcher2.matches();
    }
}
