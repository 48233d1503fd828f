/*
 * Wraps an AlertDialog2 that, while shown, takes the release of the back key and reports it to a
 * RefreshListener rather than letting it close the dialog. The content layout is resolved once, in
 * the constructor, from the bkdContentLayout attribute of the given theme, and falls back to
 * back_key_dialog. Each show builds a new dialog with the stored theme and makes this object its
 * key listener, so onKey can tell the current dialog apart from earlier ones.
 */
package General.View;

import General.Listener.RefreshListener;
import General.View.AlertDialog.AlertDialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.view.KeyEvent;
import android.view.View;

import app.general.lib.R;

public class BackKeyDialog implements DialogInterface.OnKeyListener {
	private AlertDialog2 dialog;
	private RefreshListener listener;
	private int contentLayout = R.layout.back_key_dialog;
	private int themeRes = R.style.BackKeyDialog;
	private Context context;

	public BackKeyDialog(Context context) {
		this(context, R.style.BackKeyDialog, null);
	}

	public BackKeyDialog(Context context, int themeRes) {
		this(context, themeRes, null);
	}

	public BackKeyDialog(Context context, RefreshListener listener) {
		this(context, R.style.BackKeyDialog, listener);
	}

	public BackKeyDialog(Context context, int themeRes, RefreshListener listener) {
		super();

		this.context = context;
		this.themeRes = themeRes;
		this.listener = listener;

		// Attributes are read from the given theme resource, so a custom theme can supply its own
		// content layout.
		TypedArray attrs = context.obtainStyledAttributes(null, R.styleable.BackKeyDialog,
				R.style.BackKeyDialog, themeRes);

		this.contentLayout = attrs.getResourceId(R.styleable.BackKeyDialog_bkdContentLayout, R.layout.back_key_dialog);
	}

	public void setListener(RefreshListener listener) {
		this.listener = listener;
	}

	public boolean isDialogShowing() {
		return dialog != null ? dialog.isShowing() : false;
	}

	public void show() {
		setVisible(true);
	}

	/**
	 * When isVisible is false, or there is no context, only the reference is cleared: a dialog
	 * already on screen stays up, and isDialogShowing then reports false.
	 */
	public void setVisible(boolean isVisible) {
		if (isVisible && context != null) {
			dialog = new AlertDialog2.AlertDialogBuilder(context).createWithTheme(themeRes);
			dialog.show();
			dialog.setContentView(contentLayout);

			dialog.setOnKeyListener(this);
			dialog.setCanceledOnTouchOutside(false);
		} else {
			dialog = null;
		}
	}

	public void dismiss() {
		if (dialog != null) dialog.dismiss();
	}

	public View getFocusedView() {
		return dialog != null ? dialog.getCurrentFocus(): null;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// The identity check ignores events from a dialog built by an earlier show, and matching
		// only ACTION_UP makes one press fire once. True is returned even with no listener, so
		// back never closes this dialog.
		if (dialog == this.dialog && keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			if (listener == null)
				return true;
			listener.onRefresh();
			return true;
		}

		return false;
	}
}
