/*
 * Pull-to-refresh header for a list: it inflates the style's header layout into a zero-height
 * container, applies the header colors and text size, and drives an arrow, a progress bar and a
 * hint through idle, ready and loading states. The arrow flips up with a 180-degree turn on
 * entering ready, turns back on returning to idle, and is hidden while loading. setHeight lets the
 * caller reveal the container as the list is pulled.
 */
package General.View;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.general.lib.res.Ids;
import app.general.lib.res.Messages;

public class ListHeaderView extends LinearLayout
{
	// 显示的状态
	public static final int STATE_IDLE    = 0,
			STATE_READY   = 1,
			STATE_LOADING = 2;
	private ProgressBar progressBar;
	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;
	private android.widget.TextView textView;
	// 动画执行时间
	private static final int ROTATE_ANIMATION_DURATION = 180;
	// 箭头需要翻转的角度
	private final int flipAngle = 180;
	// 内容显示区
	private LinearLayout container;
	// 箭头（用于显示状态）
	private android.widget.ImageView arrowView;
	// 当前状态
	private int state = STATE_IDLE;

	public ListHeaderView(ViewStyle style)
	{
		super(style.getContext());
		initViews(style);
		return;
	}

	private void initViews(ViewStyle style)
	{
		// Zero initial height keeps the header collapsed until setHeight is called.
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		LayoutInflater inflater = LayoutInflater.from(style.getContext());
		container = (LinearLayout)inflater.inflate(style.headerLayoutRes,
				null);
		addView(container, params);
		// Bottom gravity pins the content to the lower edge, so it comes into view from below as
		// the height grows.
		setGravity(Gravity.BOTTOM);
		// 设置样式
		RelativeLayout layout = (RelativeLayout)container
				.findViewById(Ids.headerContent);
		if (layout != null)
		{
			layout.setBackgroundColor(style.headerBackgroundColor);
		}
		android.widget.TextView text = (android.widget.TextView)container.findViewById(Ids.headerLabel);
		if (text != null)
		{
			text.setTextColor(style.headerTextColor);
		}
		text = (android.widget.TextView)container.findViewById(Ids.headerSubLabel);
		if (text != null)
		{
			text.setTextColor(style.headerTextColor);
		}
		arrowView = (android.widget.ImageView)findViewById(Ids.headerArrow);
		textView = (android.widget.TextView)findViewById(Ids.headerHint);
		if (textView != null)
		{
			textView.setTextColor(style.headerTextColor);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.headerTextSize);
		}
		progressBar = (ProgressBar)findViewById(Ids.headerProgress);
		// 设置旋转动画
		rotateUpAnimation = new RotateAnimation(0.0F,
				-flipAngle,
				Animation.RELATIVE_TO_SELF,
				0.5F,
				Animation.RELATIVE_TO_SELF,
				0.5F);
		rotateUpAnimation.setDuration(ROTATE_ANIMATION_DURATION);
		rotateUpAnimation.setFillAfter(true);
		// The reverse turn, from -180 back to 0, used when the header drops from ready to idle.
		rotateDownAnimation = new RotateAnimation(-flipAngle,
				0.0F,
				Animation.RELATIVE_TO_SELF,
				0.5F,
				Animation.RELATIVE_TO_SELF,
				0.5F);
		rotateDownAnimation.setDuration(ROTATE_ANIMATION_DURATION);
		rotateDownAnimation.setFillAfter(true);
		return;
	}

	public void setState(int state)
	{
		if (state != this.state)
		{
			// Loading swaps the arrow for the spinner; clearing the animation first drops any kept
			// flipped pose before the arrow is hidden.
			if (state == STATE_LOADING)
			{
				if (this.arrowView != null)
				{
					this.arrowView.clearAnimation();
					this.arrowView.setVisibility(View.INVISIBLE);
				}
				if (this.progressBar != null)
				{
					this.progressBar.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				if (this.arrowView != null)
				{
					this.arrowView.setVisibility(View.VISIBLE);
				}
				if (this.progressBar != null)
				{
					this.progressBar.setVisibility(View.INVISIBLE);
				}
			}
			switch (state)
			{
				case STATE_LOADING:
					{
						if (this.textView != null)
						{
							this.textView.setText(Messages.loading);
						}
						break;
					}
				case STATE_IDLE:
					{
						// Only a ready-to-idle change animates the arrow back down; idle reached
						// from loading just clears the animation, so the arrow shows unrotated.
						if (this.state == STATE_READY)
						{
							if (this.arrowView != null)
							{
								this.arrowView.startAnimation(this.rotateDownAnimation);
							}
						}
						if (this.state == STATE_LOADING)
						{
							if (this.arrowView != null)
							{
								this.arrowView.clearAnimation();
							}
						}
						if (this.textView != null)
						{
							this.textView.setText(Messages.headerHintNormal);
						}
						break;
					}
				case STATE_READY:
					if (this.state != STATE_READY)
					{
						if (this.arrowView != null)
						{
							// Any kept down-turn is cleared so the upward flip starts cleanly from
							// 0 degrees.
							this.arrowView.clearAnimation();
							this.arrowView.startAnimation(this.rotateUpAnimation);
						}
						if (this.textView != null)
						{
							this.textView.setText(Messages.headerHintReady);
						}
					}
					break;
			}
			// The old state is read above to choose transitions, so it is replaced only after the
			// switch.
			this.state = state;
		}
		return;
	}

	public void setHeight(int height)
	{
		// A requested height of -40 px is stored as 0, which fully collapses the header.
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
		// Returns 0 when there is no container or before the first layout.
		return container != null ? container.getHeight() : 0;
	}
}
