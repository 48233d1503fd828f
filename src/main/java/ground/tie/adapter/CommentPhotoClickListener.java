/*
 * Opens the photo viewer for a comment's single image.
 */
package ground.tie.adapter;

import android.view.View;

import ground.tie.model.Comment2;
import ground.tie.ui.PhotoActivity;

import java.util.ArrayList;

class CommentPhotoClickListener implements View.OnClickListener
{
	@Override
	public void onClick(View view)
    {
        // The viewer takes a list and a start index, so the one image is wrapped in a list and
        // shown from index 0.
        ArrayList<String> list = new ArrayList<String>();
        list.add(comment.imageUrl);
        PhotoActivity.start(adapter.context, list, 0);
    }
    
    final CommentAdapter adapter;
    
    private final Comment2 comment;
    
    CommentPhotoClickListener(CommentAdapter adapter, Comment2 comment2)
    {
        this.adapter = adapter;
        comment = comment2;
    }
}
