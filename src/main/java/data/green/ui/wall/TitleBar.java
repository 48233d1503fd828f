/*
 * Wires up a title bar's left, right and talk buttons and its title text, found by fixed ids in a
 * given root view or else in the activity's own layout. The constructors chain to the
 * five-argument one, and the shorter ones default mode to 17. Mode 3 gives the left button a back
 * icon and, when there is no listener, makes it finish the activity. Left and right clicks go to
 * the listener, while the talk button opens the upload screen with type 2.
 */
package data.green.ui.wall;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import data.green.request2.R;

/*
 * 应用程序Activity可以参考使用该标题栏显示
 */
public class TitleBar implements View.OnClickListener {

	private Activity activity;
	private Button leftButton;
	private Button rightButton;
	private Button talkButton;

	private TextView titleView;

	private View rootView;

	/**
	 * Mode from the constructor, used for the left icon and the left-click fallback; setMode
	 * changes only visibility and leaves this field as is.
	 */
	private int mode;
	private TitleBarListener listener;

	public TitleBar(Activity activity, int title) {
		this(activity, 17, title, null);
	}

	public TitleBar(Activity activity, int title, TitleBarListener listener) {
		this(activity, 17, title, listener);
	}

	/*
	 * @param resLeftTitle 左侧按钮文字
	 * 
	 * @param resRightTitle 右侧按钮文字
	 */
	public TitleBar(Activity activity, int title, int resLeftTitle, int resRightTitle, TitleBarListener listener) {
		this(activity, 17, title, listener);
		// Runs after the chained constructor has found the buttons, so the layout must contain a
		// right button.
		leftButton.setText(resLeftTitle);
		rightButton.setText(resRightTitle);
	}

	/*
	 * 使用Activity中的标题栏
	 */
	public TitleBar(Activity activity, int mode, int title, TitleBarListener listener) {
		this(activity, null, mode, title, listener);
	}

	/*
	 * 自定义标题栏布局文件,传入标题栏布局文件rootView
	 * 
	 * 资源id规定 R.id.menu为左侧按钮 R.id.title为中部标题 R.id.menu_talk为发布按钮 R.id.right为右侧按钮
	 */
	public TitleBar(Activity activity, View rootView, int mode, int title, TitleBarListener listener) {
		this.activity = activity;
		this.listener = listener;
		this.rootView = rootView;

		if (rootView != null) {
			leftButton = (Button) rootView.findViewById(R.id.menu);
			leftButton.setOnClickListener(this);

			titleView = (TextView) rootView.findViewById(R.id.title);
			// -1 leaves the layout's title text untouched, as ImgUploading does before it sets a
			// string title.
			if (title != -1) {
				titleView.setText(title);
			}

			talkButton = (Button) rootView.findViewById(R.id.menu_talk);
			// The talk and right buttons are optional and null-checked; the left button and the
			// title are used without checks.
			if (talkButton != null) {
				talkButton.setOnClickListener(this);
			}
			rightButton = (Button) rootView.findViewById(R.id.right);
		} else {
			leftButton = (Button) activity.findViewById(R.id.menu);
			leftButton.setOnClickListener(this);

			titleView = (TextView) activity.findViewById(R.id.title);
			if (title != -1) {
				titleView.setText(title);
			}

			talkButton = (Button) activity.findViewById(R.id.menu_talk);
			if (talkButton != null) {
				talkButton.setOnClickListener(this);
			}
			rightButton = (Button) activity.findViewById(R.id.right);

		}

		if (rightButton != null) {
			rightButton.setOnClickListener(this);
		}
		this.mode = mode;

		// Only mode 3 gets the back icon; 5, 17 and any other value get the menu icon.
		if (mode == 3) {
			leftButton.setBackgroundResource(R.drawable.daction_back);
		} else {
			leftButton.setBackgroundResource(R.drawable.daction_menu);
		}
	}

	/**
	 * 设置标题栏模式
	 * 
	 * @mode 3(隐藏左侧按钮) 5(隐藏右侧按钮) 17(左右都显示按钮)
	 */
	public void setMode(int mode) {

		// 3 hides the left button, 5 hides the right one, and 17 shows both, which is the only way
		// to restore a hidden button; other values change nothing.
		if (mode == 3) {
			this.leftButton.setVisibility(View.INVISIBLE);
		} else if (mode == 5) {
			this.rightButton.setVisibility(View.INVISIBLE);
		} else if (mode == 17) {
			this.leftButton.setVisibility(View.VISIBLE);
			this.rightButton.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * 设置是否显示发布按钮
	 * 
	 * @param visibility : r.android:visibility of user talk button
	 * 
	 * @param iconResId : icon of user talk button
	 */
	public void setTalkButton(int visibility, int iconResId) {
		// Needs a talk button in the layout. For VISIBLE, the icon id is also stored as the view's
		// tag; other visibilities keep the old icon and tag.
		this.talkButton.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			this.talkButton.setBackgroundResource(iconResId);
			this.talkButton.setTag(Integer.valueOf(iconResId));
		}
	}

	public void setTitle(String str) {
		this.titleView.setText(str);
	}

	public void setLeftTitle(int resId) {
		this.leftButton.setText(resId);
	}

	public void setRightTitle(int resId) {
		this.rightButton.setText(resId);
	}

	public void setRightProgress(int progress) {
		this.rightButton.setVisibility(View.VISIBLE);
		// Makes the right button visible, then shows the progress as text, for example 42 becomes
		// "42%".
		this.rightButton.setText(progress + "%");
	}

	public void hideRightButton() {
		this.rightButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Views are compared by identity with the stored buttons.
		if (v == leftButton) {
			if (listener != null) {
				listener.onLeftClick();
			} else if (mode == 3) {
				this.activity.finish();
			}
		} else if (v == rightButton) {
			// Right clicks are ignored when there is no listener.
			if (listener != null) {
				listener.onRightClick();
			}
		} else if (v == talkButton) {
			// Type 2 also becomes the request code in ImgUploading.start.
			ImgUploading.start(activity, activity.getString(R.string.upload_wei), 2);
		}
	}
}
