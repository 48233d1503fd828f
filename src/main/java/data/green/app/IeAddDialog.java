/*
 * Builds and shows a dialog with name and address fields for adding or editing an entry. Its
 * confirm button hands the typed values to the InputCallback through IeDefineListener, and cancel
 * only dismisses it. The three public entry points differ only in the prefilled item and in
 * whether the address can be edited.
 */
package data.green.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import General.View.AlertDialog.AlertDialog2;
import General.util.LayoutUtils;
import data.green.base.IeBase;
import data.green.request2.InputCallback;
import data.green.request2.R;

public class IeAddDialog {
    Context context;
    InputCallback callback;

    public IeAddDialog(Context context, InputCallback callback) {
        super();
        this.callback = callback;
        this.context = context;
    }

    public void showNewDialog() {
        showDialog(null, true);
    }

    /**
     * Used when the address is already known. The URL is prefilled and locked, and the name stays
     * empty for the user to fill in.
     */
    public void showNewDialogForUrl(String url) {
        IeBase item = new IeBase();
        item.mUrl = url;
        showDialog(item, false);
    }

    public void showEditDialog(IeBase item) {
        showDialog(item, true);
    }

    public void showDialog(IeBase item, boolean isEditable) {
        // Both fields are sized to 80% of the screen width, so 720 px gives 576. Multiplying
        // before dividing keeps integer truncation to the final step.
        int width = LayoutUtils.getScreenWidth(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View textEntryView = inflater.inflate(R.layout.ie_input, null);
        EditText nameEt = (EditText) textEntryView.findViewById(R.id.name);
        EditText urlEt = (EditText) textEntryView.findViewById(R.id.address);
        nameEt.setWidth(width * 8 / 10);
        if (item != null) {
            nameEt.setText(item.mName);
        }
        urlEt.setWidth(width * 8 / 10);
        if (item != null) {
            urlEt.setText(item.mUrl);
        }

        if (!isEditable) {
            urlEt.setEnabled(false);
        }

        AlertDialog2 dialog = new AlertDialog2.AlertDialogBuilder(context).create();
        dialog.setView(textEntryView);
        dialog.setTitle(R.string.name_ie_add);
        dialog.setIcon(android.R.drawable.ic_menu_call);
        String ok = context.getString(R.string.alt_define);
        String cancel = context.getString(R.string.alt_cancel);
        // The listener keeps the original item so an edit can send its ID back; the item is null
        // for a new entry.
        dialog.setPositiveButton(ok, new IeDefineListener(this, urlEt, dialog, nameEt, item));
        dialog.setNegativeButton(cancel, new IeCancelListener(this, dialog));
        dialog.show();
    }
}
