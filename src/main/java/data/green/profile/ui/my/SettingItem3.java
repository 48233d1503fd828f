/*
 * Settings section view with store, mobile-binding and recharge rows. Construction inflates the
 * layout and gives the store and binding rows a click listener that opens Store or
 * MapMobileActivity when UserBase.mIsUse allows it. The recharge row gets no listener here; it and
 * its separator are hidden when AppConfig hides recharge.
 */
package data.green.profile.ui.my;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import data.green.base.my.UserBase;
import data.green.lock.map.MapMobileActivity;
import data.green.request.model.AppConfig;
import data.green.request2.R;
import data.green.store.Store;

public class SettingItem3 extends LinearLayout {
	
	private Context context;
	public SettingItem3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}
	public SettingItem3(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	public SettingItem3(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	/**
	 * Called by all three constructors after the superclass is set up.
	 */
	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.dmy_setting_item3, this);
		
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.exchange);
		linearLayout.setOnClickListener(new ItemClickListener());

		linearLayout = (LinearLayout) findViewById(R.id.bind);
		linearLayout.setOnClickListener(new ItemClickListener());
		
		// linearLayout is reused for the recharge row, whose visibility is the only thing set
		// here.
		linearLayout = (LinearLayout) findViewById(R.id.recharge);
		
		View rechargeLine = findViewById(R.id.recharge_line);
		
		if (AppConfig.isRechargeHidden()) {
			linearLayout.setVisibility(View.GONE);
			rechargeLine.setVisibility(View.GONE);
		}
	}
	private class ItemClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.exchange: {
				// When mIsUse returns false, the click does nothing.
				if (UserBase.mIsUse(context)) {
					Intent intent = new Intent ();
					intent.setClass(context, Store.class);
					// If Store is already in the task, the activities above it are closed first.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				}
				break;
			}
			case R.id.bind: {
				// Uses the same mIsUse check as the store row; a false result ignores the click.
				if (UserBase.mIsUse(context)) {
					Intent intent = new Intent ();
					intent.setClass(context, MapMobileActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				}
				break;
			}
			}
		}
	}
}
