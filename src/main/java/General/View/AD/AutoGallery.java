package General.View.AD;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import General.Listener.SelectionListener;

/**
 * Banner gallery that moves to the next entry every few seconds, back to the first after the
 * last, and shows the current entry on its page indicator (a SeekBarView).
 */
public class AutoGallery extends Gallery implements AdapterView.OnItemSelectedListener, Runnable {
	private static final int ADVANCE_MILLIS = 4000;
	private SelectionListener seekBar;

	public AutoGallery(Context context) {
		this(context, null);
	}

	public AutoGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemSelectedListener(this);
	}

	public void setSeekBar(SelectionListener seekBar) {
		this.seekBar = seekBar;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(this, ADVANCE_MILLIS);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void run() {
		int count = getCount();
		if (count > 1 && getVisibility() == View.VISIBLE) {
			if (getSelectedItemPosition() < count - 1) onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			else setSelection(0);
		}
		postDelayed(this, ADVANCE_MILLIS);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (seekBar != null) seekBar.onFinish(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
