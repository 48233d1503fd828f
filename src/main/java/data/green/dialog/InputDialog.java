package data.green.dialog;

import General.View.AlertDialog.AlertDialog2;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import data.green.request2.R;

/**
 * One-line text input in an AlertDialog2, shown as soon as it is constructed. A type limits the
 * characters that can be typed (see NumberInputKeyListener), a length the count of them.
 */
public class InputDialog {
    public static final char[] numChars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@._-".toCharArray();
    public static final char[] dateChars = "0123456789-".toCharArray();
    public static final char[] phoneChars = "0123456789".toCharArray();
    public static final char[] cardChars = "0123456789Xx".toCharArray();
    public static final char[] cardNlChars = "0123456789".toCharArray();
    public static final char[] currencyChars = "0123456789.".toCharArray();

    public InputDialog(Context context, int title, int hint, String value, int type, InputCallback callback) {
        this(context, title, hint, value, type, callback, 0);
    }

    public InputDialog(Context context, int title, int hint, String value, InputCallback callback, int maxLength) {
        AlertDialog2 dialog = new AlertDialog2.AlertDialogBuilder(context).create();
        EditText input = createInput(context, hint, value, maxLength);
        show(dialog, title, input, new InputDialogConfirmListener(this, input, callback, context, dialog),
                new DialogDismissAltListener(this, dialog));
    }

    public InputDialog(Context context, int title, int hint, String value, int type, InputCallback callback, int maxLength) {
        AlertDialog2 dialog = new AlertDialog2.AlertDialogBuilder(context).create();
        EditText input = createInput(context, hint, value, maxLength);
        input.setKeyListener(new NumberInputKeyListener(this, type));
        show(dialog, title, input, new InputDialogOkListener(this, input, callback, context, dialog),
                new DialogDismissListener(this, dialog));
    }

    private EditText createInput(Context context, int hint, String value, int maxLength) {
        EditText input = new EditText(context);
        input.setSingleLine();
        input.setHint(hint);
        // A length of 0 or less sets no limit.
        if (maxLength > 0) input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        if (value != null) input.setText(value);
        return input;
    }

    private void show(AlertDialog2 dialog, int title, EditText input, AlertDialog2.OnClickListener confirm,
            AlertDialog2.OnClickListener cancel) {
        Context context = dialog.getContext();
        dialog.setTitle(title);
        dialog.setView(input);
        dialog.setPositiveButton(context.getString(R.string.alt_define), confirm);
        dialog.setNegativeButton(context.getString(R.string.alt_cancel), cancel);
        dialog.show();
    }
}
