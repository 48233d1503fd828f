/*
 * Opens the ImgMsg screen for one photo-wall entry on click, using the adapter's context.
 */
package data.green.adapter2;

import android.view.View;

import data.green.base.my.PhotoBase;
import data.green.ui.wall.ImgMsg;

import java.util.ArrayList;

/**
 * 点击图片监听器
 * 
 */
class PhotoClickListener implements View.OnClickListener 
{
	final PhotoWallAdapter adapter;
	private final ArrayList photos;
	private final int position;

	PhotoClickListener(PhotoWallAdapter adapter, ArrayList photos, int position){
	    this.adapter=adapter;
	    this.photos=photos;
	    this.position=position;
	}
	
	@Override
	public void onClick(View view) 
	{
		// The entry is read from the shared list at click time, at the position fixed when the
		// listener was built.
		ImgMsg.start(adapter.context,(PhotoBase) photos.get(position));

	}
}
