package data.green.lock.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical layout with a fixed-size text label above an icon.
 */
public class LabeledImageView extends LinearLayout {

	/**
	 * The sizes are raw pixels, not dp, so they look smaller on denser screens.
	 */
	private static final int LABEL_HEIGHT = 54;
	private static final int LABEL_WIDTH = 270;
	private static final int ICON_SIZE = 114;

	private TextView label = null;
	private ImageView icon = null;

	public LabeledImageView(Context context, String text, Drawable drawable) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);

		// +++ Label/Text
		label = new TextView(context);
		// Font 大小
		label.setText(text);
		label.setTextSize(12);

		// Font 颜色
		label.setBackgroundColor(0x88000000);
		label.setTextColor(Color.WHITE);

		label.setPadding(0, 0, 0, 0);
		label.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LABEL_WIDTH, LABEL_HEIGHT);
		labelParams.setMargins(0, 0, 0, 0);
		addView(label, labelParams);

		// +++ Icon
		icon = new ImageView(context);
		icon.setPadding(0, 0, 0, 0);
		icon.setBackgroundDrawable(drawable);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconParams.gravity = Gravity.CENTER;
		addView(icon, iconParams);
	}

	public void setLabel(String text) {
		label.setText(text);
	}

	public String getLabel() {
		return label.getText().toString();
	}

	public int getLabelWidth() {
		return LABEL_WIDTH;
	}

	/**
	 * Returns the constant ICON_SIZE, not the drawable's measured height.
	 */
	public int getIconHeight() {
		return ICON_SIZE;
	}
}
