package General.Pay;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import app.general.lib.R;

public class PayStyle
{

	public int themeResId;
	public int animDuration;
	public int animDelay;
	public int backgroundColor;
	public int backgroundResId;
	public int animationStyleId;
	public boolean showHeader;
	public boolean showFooter;
	public boolean showDivider;
	public boolean showShadow;
	public boolean closeOnBack;
	public boolean hideKeyboardOnShow;
	public int paddingHorizontal;
	public int paddingVertical;
	public boolean cancelOnTouchOutside;
	public String title;
	public String subtitle;
	public int columnCount;
	public int itemIconsArrayId;
	public int defaultIconResId;

	public PayStyle(Context context)
	{
		this(context, R.style.PayTheme);
	}

	/**
	 * Theme attributes override resource defaults; PayTheme serves as the default style.
	 */
	public PayStyle(Context context,int theme)
	{
		this.themeResId = theme;

		Resources res = context.getResources();
		TypedArray a = context.obtainStyledAttributes(null,R.styleable.PayStyle,R.style.PayTheme,theme);

		// The numeric indexes refer to attribute positions in the PayStyle styleable and must
		// follow its declaration order.
		this.animDuration = a.getInt(11,res.getInteger(R.integer.pay_anim_duration));
		this.animDelay = a.getInt(12,res.getInteger(R.integer.pay_anim_delay));
		this.backgroundColor = a.getColor(17,res.getColor(R.color.pay_background));

		this.showHeader = a.getBoolean(18,res.getBoolean(R.bool.pay_show_header));
		this.showFooter = a.getBoolean(19,res.getBoolean(R.bool.pay_show_footer));
		this.showDivider = a.getBoolean(20,res.getBoolean(R.bool.pay_show_divider));
		this.showShadow = a.getBoolean(21,res.getBoolean(R.bool.pay_show_shadow));

		this.animationStyleId = a.getResourceId(13,R.style.PayAnimation);
		this.cancelOnTouchOutside = a.getBoolean(24,res.getBoolean(R.bool.pay_cancel_on_touch_outside));

		this.backgroundResId = a.getResourceId(14,R.color.pay_content_background);
		this.paddingHorizontal = a.getDimensionPixelSize(25,res.getDimensionPixelSize(R.dimen.pay_padding_horizontal));
		this.paddingVertical = a.getDimensionPixelSize(26,res.getDimensionPixelSize(R.dimen.pay_padding_vertical));
		this.columnCount = a.getInt(15,res.getInteger(R.integer.pay_column_count));
		this.itemIconsArrayId = a.getResourceId(16,R.array.pay_item_icons);
		// Both default to true when the theme leaves them unset.
		this.closeOnBack = a.getBoolean(22,true);
		this.hideKeyboardOnShow = a.getBoolean(23,true);

		// Recycles the TypedArray; it must not be read after this.
		a.recycle();
	}



}
