/*
 * Handles clicks on a comment's avatar by passing the commenter's user id to
 * UserInfo2.isCurrentUser.
 */
package ground.tie.adapter;

import android.view.View;

import ground.tie.model.Comment2;
import ground.tie.model.UserInfo2;

class CommentUserClickListener implements View.OnClickListener
{
	@Override
	public void onClick(View view)
    {
        UserInfo2.isCurrentUser(comment.userId);
    }
    
    final CommentAdapter adapter;
    
    private final Comment2 comment;
    
    CommentUserClickListener(CommentAdapter adapter, Comment2 comment2)
    {
        // Holds the adapter and the comment that was bound when the row was last displayed.
        this.adapter = adapter;
        comment = comment2;
    }
}
