/*
 * Manages the header bar of a screen or sliding fragment. It finds the bar's optional views,
 * configures the left back button and the right-side controls based on the title resource, and
 * forwards clicks to an IndexFilter listener. Each clickable view carries an Integer tag holding a
 * resource id. onClick uses that id both to decide whether to finish the owner and as the value
 * passed to the listener.
 */
package ground.tie;

import General.Listener.IndexFilter;
import General.View.SlidingMenu.Act.SlidingFragment;
import General.View.SlidingMenu.head.HeadBar;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import data.green.request2.R;

public class TitleBar implements HeadBar, android.view.View.OnClickListener {
	private SlidingFragment fragment;

	private View rootView;
	private LinearLayout headLayout;
	private ImageView leftButton;
	private ImageView rightButton;
	private TextView titleText;
	private TextView leftText;
	private TextView rightText;
	private IndexFilter listener;
	private Activity activity;
	private int titleRes;

	public TitleBar() {
	}

	/**
	 * Locates the header inside the activity's R.id.ll view. No fragment is passed, so finishing
	 * is done through this activity.
	 */
	public TitleBar(Activity activity, int titleRes) {
		this.activity = activity;
		this.init(null, activity.findViewById(R.id.ll), titleRes);
	}

	@Override
	public void init(SlidingFragment fragment, View rootView, int titleRes) {
		// A fragment overrides the activity, so back and close clicks finish the fragment instead
		// of the activity.
		if (fragment != null) {
			this.fragment = fragment;
			this.activity = this.fragment.getParent();
		}
		this.headLayout = ((LinearLayout) rootView.findViewById(R.id.head_ll));		
		this.leftButton = ((ImageView) rootView.findViewById(R.id.menuli));
		this.leftText = ((TextView) rootView.findViewById(R.id.menuln));
		this.rightButton = ((ImageView) rootView.findViewById(R.id.menuri));
		this.rightText = ((TextView) rootView.findViewById(R.id.menurn));		
		this.titleText = ((TextView) rootView.findViewById(R.id.menuname));
		// Every header view is optional. Only the views that exist in the layout get this bar as
		// their click listener.
		if (this.leftButton != null)
			this.leftButton.setOnClickListener(this);
		if (this.leftText != null){
			this.leftText.setOnClickListener(this);
			
		}
		if (this.rightText != null){
			this.rightText.setOnClickListener(this);
		}
		if (this.rightButton != null)
			this.rightButton.setOnClickListener(this);
		this.applyTitle(titleRes);
	}
	
	public void hideHead(){
		// GONE removes the header from layout entirely rather than just hiding it.
		if (headLayout != null) {
			headLayout.setVisibility(View.GONE);
		}
	}
	
	public void showHead(){
		if (headLayout != null) {
			headLayout.setVisibility(View.VISIBLE);
		}
	}

	public void applyTitle(int titleRes) {
		this.titleRes = titleRes;
		// The title text is set only for a positive resource id. Otherwise the existing text and
		// visibility are left as they are.
		if ((this.titleText != null) && (titleRes > 0)) {
			this.titleText.setText(titleRes);
			this.titleText.setVisibility(View.VISIBLE);
		}
		// Both left views are tagged with the back drawable id, so clicking either one finishes
		// the owner in onClick. This assumes leftText exists whenever leftButton does.
		if (this.leftButton != null) {
			this.leftButton.setVisibility(View.VISIBLE);
			this.leftButton
					.setImageResource(R.drawable.ground_menu_back);
			this.leftText.setText(R.string.ground_btn_back);
			this.leftText.setTag(Integer
					.valueOf(R.drawable.ground_menu_back));
			this.leftButton.setTag(Integer
					.valueOf(R.drawable.ground_menu_back));
		}
		// INVISIBLE hides the right controls but keeps their space. Titles not listed in any
		// branch leave the right views unchanged.
		if (titleRes == R.string.ground_my_mark) {
			this.rightButton.setVisibility(View.INVISIBLE);
			this.rightText.setVisibility(View.INVISIBLE);
		} 
		else if (titleRes == R.string.ground_setting_my
				|| titleRes == R.string.ground_comment_title
				|| titleRes == R.string.ground_medal_title
				|| titleRes == R.string.ground_ask_title
				|| titleRes == R.string.ground_family_title
				|| titleRes == R.string.ground_pet_title
				|| titleRes == R.string.ground_setting_autho
				) {
			this.rightButton.setVisibility(View.GONE);
			this.rightText.setVisibility(View.VISIBLE);
			this.rightText.setText(R.string.ground_btn_sumbit);
			// The tag is the submit string id, and onClick hands that id to the listener.
			this.rightText.setTag(R.string.ground_btn_sumbit);
		} else if (titleRes == R.string.ground_tabs_title) {
			// Both right views are hidden, yet the add text and tag are still set in advance for a
			// later setRightText.
			this.rightButton.setVisibility(View.GONE);
			this.rightText.setVisibility(View.GONE);
			this.rightText.setText(R.string.ground_btn_add);
			this.rightText.setTag(R.string.ground_btn_add);
		}
	}

	@Override
	public void update(int resVar) {
	}

	public void setTitleText(String title) {
		if (this.titleText != null) {
			this.titleText.setText(title);
			this.titleText.setVisibility(View.VISIBLE);
		}
	}
	
	public void setRightText(String title) {
		if (this.rightText != null) {
			this.rightText.setText(title);
			this.rightText.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideRightText() {
		if (this.rightText != null) {			
			this.rightText.setVisibility(View.GONE);
		}
	}	

	@Override
	public void setListener(IndexFilter listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		// A clicked view without an Integer tag has no id to dispatch on and is ignored.
		if (!(view.getTag() instanceof Integer))
			return;
		// The tag is a drawable or string resource id set in applyTitle.
		int type = ((Integer) view.getTag()).intValue();
		if ((type == R.drawable.ground_menu_close)
				|| (type == R.drawable.ground_menu_back )) {
			// The fragment is finished when one was given; otherwise the activity is finished.
			if (this.fragment != null)
				this.fragment.finish();
            else{
            	this.activity.finish();
            }
		}
		// The listener is notified for every tagged click, including back and close after
		// finishing has been requested.
		if (this.listener != null)
			this.listener.accept(type);
	}

	@Override
	public void release() {
	}

}
