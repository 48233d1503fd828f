package General.View.AlertDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

/**
 * Alert dialog whose buttons do not close it: a button's listener dismisses it when it wants to,
 * and a button without a listener only closes it. Items close it after their listener ran.
 */
public class AlertDialog2 extends AlertDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
	private final SparseArray<DialogInterface.OnClickListener> listeners = new SparseArray<DialogInterface.OnClickListener>();
	private DialogInterface.OnClickListener itemListener;

	public AlertDialog2(Context context) {
		super(context);
	}

	public AlertDialog2(Context context, int theme) {
		super(context, theme);
	}

	public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		setButton(BUTTON_POSITIVE, text, listener);
	}

	public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		setButton(BUTTON_NEGATIVE, text, listener);
	}

	public void setNeutralButton(String text, DialogInterface.OnClickListener listener) {
		setButton(BUTTON_NEUTRAL, text, listener);
	}

	@Override
	public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
		listeners.put(which, listener);
		super.setButton(which, text, (DialogInterface.OnClickListener) null);
	}

	public void setItems(String[] items, DialogInterface.OnClickListener listener) {
		ListView list = new ListView(getContext());
		list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(this);
		itemListener = listener;
		setView(list);
	}

	@Override
	public void show() {
		super.show();
		for (int i = 0; i < listeners.size(); i++) {
			Button button = getButton(listeners.keyAt(i));
			if (button != null) button.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < listeners.size(); i++) {
			if (v != getButton(listeners.keyAt(i))) continue;
			if (listeners.valueAt(i) == null) dismiss();
			else listeners.valueAt(i).onClick(this, listeners.keyAt(i));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (itemListener != null) itemListener.onClick(this, position);
		dismiss();
	}

	/**
	 * Builds an AlertDialog2 in the manner of AlertDialog.Builder; every setter goes to the dialog.
	 */
	public static class AlertDialogBuilder {
		private final Context context;
		private AlertDialog2 dialog;

		public AlertDialogBuilder(Context context) {
			this.context = context;
			this.dialog = new AlertDialog2(context);
		}

		public AlertDialogBuilder setTitle(int title) {
			dialog.setTitle(title);
			return this;
		}

		public AlertDialogBuilder setTitle(CharSequence title) {
			dialog.setTitle(title);
			return this;
		}

		public AlertDialogBuilder setMessage(CharSequence message) {
			dialog.setMessage(message);
			return this;
		}

		public AlertDialogBuilder setIcon(int icon) {
			dialog.setIcon(icon);
			return this;
		}

		public AlertDialogBuilder setIcon(Drawable icon) {
			dialog.setIcon(icon);
			return this;
		}

		public AlertDialogBuilder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getString(text), listener);
		}

		public AlertDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			dialog.setPositiveButton(text, listener);
			return this;
		}

		public AlertDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			dialog.setNegativeButton(text, listener);
			return this;
		}

		public AlertDialogBuilder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
			dialog.setNeutralButton(text, listener);
			return this;
		}

		public AlertDialogBuilder setItems(String[] items, DialogInterface.OnClickListener listener) {
			dialog.setItems(items, listener);
			return this;
		}

		public AlertDialogBuilder setCancelable(boolean cancelable) {
			dialog.setCancelable(cancelable);
			return this;
		}

		public AlertDialogBuilder setCancelListener(DialogInterface.OnCancelListener listener) {
			dialog.setOnCancelListener(listener);
			return this;
		}

		public AlertDialog2 create() {
			return dialog;
		}

		/** A fresh dialog in the given theme; nothing set on this builder goes into it. */
		public AlertDialog2 createWithTheme(int theme) {
			return new AlertDialog2(context, theme);
		}

		public AlertDialog2 show() {
			dialog.show();
			return dialog;
		}
	}
}
