/*
 * Plays a comment's audio clip when its sound area is clicked, passing along the icon found by the
 * tag that CommentAdapter set on bind.
 */
package ground.tie.adapter;

import android.view.View;
import android.widget.ImageView;

import ground.tie.model.Comment2;

class CommentAudioClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View view)
    {
        // findViewWithTag returns the first matching view, so comments sharing a linkUrl resolve
        // to the same icon.
        adapter.audioPlayer.play(comment.linkUrl,
        						(ImageView)adapter.listView.findViewWithTag("audio:"+comment.linkUrl),
        						 true);
    }
    
    final CommentAdapter adapter;
    
    private final Comment2 comment;
    
    CommentAudioClickListener(CommentAdapter adapter, Comment2 comment2)
    {
        this.adapter = adapter;
        comment = comment2;
    }
}
