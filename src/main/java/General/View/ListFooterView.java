/*
 * Footer for a pull-to-load list, inflated from the style's footer layout and styled with its
 * colors and text size. setState moves between idle, ready and loading by toggling the progress
 * bar and the hint text. setHeight resizes the inflated container, which starts at zero height.
 */
package General.View;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.general.lib.res.Ids;
import app.general.lib.res.Messages;

public class ListFooterView extends LinearLayout 
{
	public static final int STATE_IDLE    = 0,
			STATE_READY   = 1,
			STATE_LOADING = 2;
	private View progressBar;
	private android.widget.TextView textView;
	// 内容显示区
	private LinearLayout container;
	// 当前状态
	private int state = STATE_IDLE;
	
	public ListFooterView(ViewStyle style)
	{
		super(style.getContext());
		initViews(style);
		return;
	}

	private void initViews(ViewStyle style)
	{
		// Zero initial height keeps the footer collapsed until setHeight grows it.
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		LayoutInflater inflater = LayoutInflater.from(style.getContext());
		container = (LinearLayout)inflater.inflate(style.footerLayoutRes,
				null);
		addView(container, params);
		setGravity(Gravity.BOTTOM);
		// 设置样式
		RelativeLayout layout = (RelativeLayout)container
				.findViewById(Ids.footerContent);
		if (layout != null)
		{
			layout.setBackgroundColor(style.backgroundColor);
		}
		textView = (android.widget.TextView)findViewById(Ids.footerHint);
		if (textView != null)
		{
			textView.setTextColor(style.textColor);
			// The size is applied in raw pixels, so a ViewStyle textSize of 16 means 16 px, not 16
			// sp.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize);
		}
		progressBar = (ProgressBar)findViewById(Ids.footerProgress);
		return;
	}

	public void setState(int state)
	{
		// Setting the current state again does nothing, so text and visibility change only on a
		// real transition.
		if (state != this.state)
		{
			if (this.progressBar != null)
			{
				if (state == STATE_LOADING)
				{
					this.progressBar.setVisibility(View.VISIBLE);
				}
				else
				{
					// INVISIBLE rather than GONE keeps the bar's layout space reserved.
					this.progressBar.setVisibility(View.INVISIBLE);
				}
			}
			if (this.textView != null)
			{
				switch (state)
				{
					case STATE_IDLE:
						{
							this.textView.setText(Messages.footerHintNormal);
							break;
						}
					case STATE_LOADING:
						{
							this.textView.setText(Messages.loading);
							break;
						}
					case STATE_READY:
						{
							if (this.state != STATE_READY)
							{
								this.textView.setText(Messages.footerHintReady);
							}
							break;
						}
				}
			}
			this.state = state;
		}
		return;
	}

	public void setHeight(int height)
	{
		// A requested height of -30 becomes 0, which fully collapses the footer.
		if (height < 0)
		{
			height = 0;
		}
		LayoutParams lp = (LayoutParams)container.getLayoutParams();
		lp.height = height;
		if (container != null)
		{
			container.setLayoutParams(lp);
		}
		return;
	}

	public int getContentHeight()
	{
		// Reports the container's laid-out height, which is 0 before the first layout pass.
		return container != null ? container.getHeight() : 0;
	}
}
