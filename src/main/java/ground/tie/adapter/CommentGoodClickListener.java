/*
 * Sends a "good" vote for one comment through the adapter's shared vote request.
 */
package ground.tie.adapter;

import android.view.View;

import ground.tie.model.Comment2;

class CommentGoodClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View view)
    {
        // Id and mode are written onto the shared request right before sending, and
        // CommentVoteHandler later reads them back to choose which count to increment.
        adapter.voteRequest.setId(comment.commentId);
        adapter.voteRequest.setMode("good");
        adapter.voteRequest.connectionHttp(true);
    }
    
    final CommentAdapter adapter;
    
    private final Comment2 comment;
    
    CommentGoodClickListener(CommentAdapter adapter, Comment2 comment2)
    {
        this.adapter = adapter;
        comment = comment2;
    }
}
