/*
 * Sends a "bad" vote for one comment through the adapter's shared vote request.
 */
package ground.tie.adapter;

import android.view.View;

import ground.tie.model.Comment2;

class CommentBadClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View view)
    {
        // Id and mode must be set before sending, because CommentVoteHandler reads both back from
        // the request when the result arrives.
        adapter.voteRequest.setId(comment.commentId);
        adapter.voteRequest.setMode("bad");
        adapter.voteRequest.connectionHttp(true);
    }
    
    final CommentAdapter adapter;
    
    private final Comment2 comment;
    
    CommentBadClickListener(CommentAdapter adapter, Comment2 comment2)
    {
        this.adapter = adapter;
        comment = comment2;
    }
}
