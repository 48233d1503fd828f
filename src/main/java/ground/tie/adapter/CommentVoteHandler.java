/*
 * Handles a successful vote result. It shows a toast, then increments the up or down count of the
 * voted comment in the adapter's list and redraws.
 */
package ground.tie.adapter;

import General.net.ResultHandler;
import General.util.MessageUtils;

import android.os.Message;

import data.green.request2.R;

import ground.tie.model.Comment2;

import java.util.ArrayList;

class CommentVoteHandler extends ResultHandler
{
    final CommentAdapter adapter;
    
    CommentVoteHandler(CommentAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    @Override
    public void onMessage(Message message)
    {
        // The comment id and mode come from the shared request, not from the message, so they
        // reflect the most recent vote sent.
        int commentId = adapter.voteRequest.id;
        MessageUtils.showToastResource(adapter.context, R.string.ground_sucess);
        ArrayList<Comment2> comments = adapter.data.comments;
        for (int i = 0; i < comments.size(); i++)
        {
            // Only the first comment with a matching id is updated. If the list no longer contains
            // it, only the toast is shown.
            if (commentId == comments.get(i).commentId)
            {
                // Any mode other than "good" counts as a down vote.
                if (adapter.voteRequest.mode.equals("good"))
                {
                    comments.get(i).upCount++;
                }
                else
                {
                    comments.get(i).downCount++;
                }
                
                adapter.notifyDataSetChanged();
                
                break;
            }
            
        }
    }
}
