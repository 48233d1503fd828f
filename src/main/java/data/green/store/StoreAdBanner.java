/*
 * Inflated header strip with eight category image buttons. Each button is sized by applyCellLayout
 * and passes its click on to the listener given at construction, which reads the view id to pick a
 * category. getRoot returns the inflated view that StoreListAdapter adds as a list header.
 */
package data.green.store;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import data.green.request2.NewMain;
import data.green.request2.R;

public class StoreAdBanner implements View.OnClickListener {
	private Context context;
	private View root;
	
	private ImageView foodButton;
	private ImageView movieButton;
	private ImageView hotelButton;
	private ImageView ktvButton;
	private ImageView beautyButton;
	private ImageView buyButton;
	private ImageView liveButton;
	private ImageView travelButton;
	private View.OnClickListener clickListener;
	
	
	public View getRoot() {
		return root;
	}

	/**
	 * Every button id must exist in R.layout.new_store_ad, because each findViewById result is
	 * used right away without a null check.
	 */
	public StoreAdBanner(Activity context,View.OnClickListener clickListener){
		this.context = context;
		this.clickListener = clickListener;
		root = LayoutInflater.from(context).inflate(R.layout.new_store_ad, null);
		
		foodButton = (ImageView) root.findViewById(R.id.btn_food);
		foodButton.setOnClickListener(this);
		applyCellLayout(foodButton);
		
		movieButton = (ImageView) root.findViewById(R.id.btn_movie);
		movieButton.setOnClickListener(this);
		applyCellLayout(movieButton);
		
		hotelButton = (ImageView) root.findViewById(R.id.btn_hotal);
		hotelButton.setOnClickListener(this);
		applyCellLayout(hotelButton);
		
		ktvButton = (ImageView) root.findViewById(R.id.btn_ktv);
		ktvButton.setOnClickListener(this);
		applyCellLayout(ktvButton);
		
		beautyButton = (ImageView) root.findViewById(R.id.btn_beat);
		beautyButton.setOnClickListener(this);
		applyCellLayout(beautyButton);
		
		buyButton = (ImageView) root.findViewById(R.id.btn_buy);
		buyButton.setOnClickListener(this);
		applyCellLayout(buyButton);
		
		liveButton = (ImageView) root.findViewById(R.id.btn_live);
		liveButton.setOnClickListener(this);
		applyCellLayout(liveButton);
		
		travelButton = (ImageView) root.findViewById(R.id.btn_travel);
		travelButton.setOnClickListener(this);
		applyCellLayout(travelButton);
	}
	
	/**
	 * Every cell gets weight 1, full-parent width, side margins, and a height derived from
	 * NewMain.alertDialogId. The steps are: subtract ten margins, divide by four, then scale by
	 * 138/166. For example, 480 with a margin of 8 gives (480-80)/4 = 100, and a height of
	 * 100*138/166 = 83. The computed width is used only for the height.
	 */
	public void applyCellLayout(View view){
		int margin = context.getResources().getDimensionPixelOffset(R.dimen.stroe_ad_splace);
		int width = NewMain.alertDialogId-margin*5*2;
		width = width / 4;
		int height = width*138/166;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height);
		params.weight = 1.0f;
		params.setMargins(margin, 0, margin, 0);
		view.setLayoutParams(params);
	}

	/**
	 * Pure delegation, so the outer listener receives the original button view and can switch on
	 * its id.
	 */
	@Override
	public void onClick(View view) {
		clickListener.onClick(view);
	}
	
	
}
