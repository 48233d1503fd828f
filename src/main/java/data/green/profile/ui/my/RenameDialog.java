/*
 * Builds and shows a single-field rename dialog prefilled with a given name; RenameConfirmListener
 * checks the text and delivers it to the callback. Each show() inflates a fresh layout and creates
 * a new dialog.
 */
package data.green.profile.ui.my;

import General.util.LayoutUtils;
import General.View.AlertDialog.AlertDialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import data.green.dialog.InputCallback;
import data.green.request2.R;

public class RenameDialog  {

	Context context;
	InputCallback callback;
	private String text;

	public RenameDialog(Context context, InputCallback callback, String name) {
		this.callback = callback;
		this.context = context;
		this.text = name;
	}

	public void show() {
		int width = LayoutUtils.getScreenWidth(context);
		View contentView = LayoutInflater.from(context).inflate(R.layout.rename_input, null);
		EditText input = (EditText) contentView.findViewById(R.id.name);
		// The input is 80% of the screen width, so a 1080-pixel screen gives 864.
		input.setWidth(width * 8 / 10);
		input.setText(text);

		AlertDialog2 dialog = new AlertDialog2.AlertDialogBuilder(context).create();
		dialog.setView(contentView);
		dialog.setTitle(R.string.rename_title);
		String define = context.getString(R.string.alt_define);
		String cancel = context.getString(R.string.alt_cancel);
		// Passed to the confirm listener as the substring that makes input invalid.
		String name_earse = context.getString(R.string.name_again_error);

		// Only a positive button is set here.
		dialog.setPositiveButton(define, new RenameConfirmListener(this, input, name_earse, dialog));
		dialog.show();
	}


}
