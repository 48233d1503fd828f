/*
 * List adapter for a paged comment thread, optionally with a header view. Each row shows the
 * avatar, name, reply-aware text, optional photo and audio clip, the date and good/bad vote
 * counts. Row clicks go to small per-comment listener classes. Voting shares one request, and
 * CommentVoteHandler updates the matching comment's counts when the request succeeds. Like
 * BrandAdapter, it is the list's refresh listener and is attached on the first setData call.
 */
package ground.tie.adapter;

import General.Listener.TitleProvider;
import General.View.XListView;
import General.media.audio.AudioPlayer;
import General.net.ImageDisplayer;
import General.util.MessageUtils;
import General.util.PhoneNumberValidator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import data.green.request2.R;

import ground.tie.DateUtil;
import ground.tie.model.Comment2;
import ground.tie.request.CommentRequest;
import ground.tie.request.GoodBadCommentRequest;
import ground.tie.ui.Comment;
import ground.tie.ui.MedalHeaderView;

public class CommentAdapter extends BaseAdapter implements TitleProvider, AdapterView.OnItemClickListener 
{
    private ImageDisplayer avatarLoader = null;
    
    private ImageDisplayer photoLoader = null;
    
    Context context;
    
    CommentRequest data;
    
    XListView listView;
    
    /**
     * Shared by every row's good and bad listeners. Each vote overwrites its id and mode before
     * sending.
     */
    GoodBadCommentRequest voteRequest;
    
    /**
     * Added to the list at most once: the first non-null header passed to setData is kept, and
     * later ones are ignored.
     */
    private MedalHeaderView header;

    private boolean firstLoad = true;

	AudioPlayer audioPlayer;
    
    public CommentAdapter(Context context, XListView listView, AudioPlayer audioPlayer)
    {
        avatarLoader = new ImageDisplayer(context, R.drawable.ground_usericon);
        photoLoader = new ImageDisplayer(context, R.drawable.view_no_photo);
        this.audioPlayer = audioPlayer;
        this.context = context;
        this.listView = listView;
        listView.setOnItemClickListener(this);
        listView.setRefreshListener(this);

        // The handler reads its state back from this adapter, so votes update the adapter's
        // current comment list.
        voteRequest = new GoodBadCommentRequest(context, new CommentVoteHandler(this));
    }
    
    public void setData(CommentRequest data, MedalHeaderView header)
    {
        this.data = data;
        // On the first call the header is added before the adapter is set on the list.
        if(this.header==null&&header!=null){
        	this.header = header;
        	listView.addHeaderView(this.header.getView());
        }

        if (firstLoad)
        {
            firstLoad = false;
            
            listView.setAdapter(this);
        }
        else
        {
            // After the first load, new data only ends the refresh state and redraws.
            listView.finishRefresh();
        }
        notifyDataSetChanged();
    }
    
    class CommentViewHolder {
        ImageView icon;

        LinearLayout commentLayout;

        TextView nameText;

        TextView dateText;

        ImageView photoImage;

        TextView infoText;

        LinearLayout soundLayout;

        ImageView soundIcon;

        TextView soundInfo;

        LinearLayout upLayout;

        TextView upCount;

        LinearLayout downLayout;

        TextView downCount;

        LinearLayout editLayout;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.ground_photo_comment_item, null);
            holder = new CommentViewHolder();
			holder.icon = ((ImageView) convertView.findViewById(R.id.icon));
			holder.commentLayout = ((LinearLayout) convertView.findViewById(R.id.comment));
			holder.nameText = ((TextView) convertView.findViewById(R.id.name));
			holder.dateText = ((TextView) convertView.findViewById(R.id.date));
			holder.photoImage = ((ImageView) convertView.findViewById(R.id.img));
			holder.infoText = ((TextView) convertView.findViewById(R.id.info));
			holder.soundLayout = ((LinearLayout) convertView.findViewById(R.id.sound_ll));
			holder.soundIcon = ((ImageView) convertView.findViewById(R.id.sound));
			holder.soundInfo = ((TextView) convertView.findViewById(R.id.sound_info));
            holder.upLayout = ((LinearLayout) convertView.findViewById(R.id.btn_up));
			holder.upCount = ((TextView) convertView.findViewById(R.id.btn_up_num));
			holder.downLayout = ((LinearLayout) convertView.findViewById(R.id.btn_down));
			holder.downCount = ((TextView) convertView.findViewById(R.id.btn_down_num));
			holder.editLayout = ((LinearLayout) convertView.findViewById(R.id.btn_edite));
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		// getView runs only after setData has attached the adapter, so data is always set here.
		Comment2 comment = data.comments.get(position);
		avatarLoader.displayImage(comment.faceUrl, holder.icon);
		// A new listener per bind captures the current comment, so recycled rows never act on a
		// previous comment.
		holder.icon.setOnClickListener(new CommentUserClickListener(this, comment));
		
        // Name
        holder.nameText.setText(comment.userName);
        
        // Text
        holder.infoText.setVisibility(View.VISIBLE);
        // A reply to a different user shows the formatted reply text with the target name. A
        // self-reply or an empty target shows the plain content. Visibility was reset to VISIBLE
        // above because a recycled row may have been hidden.
        if (!PhoneNumberValidator.isEmpty(comment.toUserName)
                && comment.toUserId != comment.userId)
        {
        	
        	holder.infoText.setText(context.getString(R.string.ground_comment_toname,
        			comment.toUserName, comment.content));
        }
        else
        {
            if (!PhoneNumberValidator.isEmpty(comment.content))
            {
                holder.infoText.setText(comment.content);
            }
            else
            {
                holder.infoText.setVisibility(View.GONE);
            }
        }
        
        // Photo
        if (comment.imageUrl != null
                && comment.imageUrl.length() > 0)
        {
            // The photo is shown only for a non-empty URL; otherwise the image view is removed
            // from layout.
            holder.photoImage.setVisibility(View.VISIBLE);
            photoLoader.displayImage(comment.imageUrl, holder.photoImage);
            holder.photoImage.setOnClickListener(new CommentPhotoClickListener(this, comment));
        }
        else
        {
            holder.photoImage.setVisibility(View.GONE);
        }
        
        // Date
        holder.dateText.setText(DateUtil.formatTime(comment.clientDate));
        
        // Audio
        if (comment.linkTime > 0)
        {
            holder.soundLayout.setVisibility(View.VISIBLE);
            // This tag lets CommentAudioClickListener find this icon through findViewWithTag on
            // the list. The info text shows the clip length from linkTime.
            holder.soundIcon.setTag("audio:"+comment.linkUrl);
            holder.soundInfo.setText(context.getString(R.string.ground_photo_comment_audio,
                                     comment.linkTime + ""));
        }
        else
        {
            holder.soundLayout.setVisibility(View.GONE);
        }

        // The listener is attached even when the layout is GONE, but a GONE view cannot receive
        // clicks.
        holder.soundLayout.setOnClickListener(new CommentAudioClickListener(this, comment));
        
        // Good bad
        holder.upCount.setText(comment.upCount + "");
        // Counts are rendered as strings. CommentVoteHandler increments them in place after a
        // successful vote.
        holder.downCount.setText(comment.downCount + "");
        holder.upLayout.setOnClickListener(new CommentGoodClickListener(this, comment));
        holder.downLayout.setOnClickListener(new CommentBadClickListener(this, comment));
        
        return convertView;
    }
	
	@Override
	public int getCount() {
		// Counts only the comments; the header row is handled by the list itself.
		return data.comments.size();
	}

	@Override
	public Object getItem(int position) {
		return data.comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
    
    @Override
    public void onEnter()
    {
        // Refresh restarts from the first page.
        data.initPage();
        data.connectionHttp(false);
    }
    
    @Override
    public void onExit()
    {
        // When there is no next page, the user sees a toast and load-more is ended without a
        // request.
        if (data.moveNextPage())
        {
            data.connectionHttp(false);
        }
        else
        {
            MessageUtils.showToastResource(context, R.string.xlistview_next_null);
            listView.finishLoadMore();
        }
    }
    
    @Override
    public String getTitle()
    {
        return CommentAdapter.class.getSimpleName();
    }

	@Override
	public void onItemClick(final AdapterView<?> mParent, View mView, int position, long id) {
		// List positions include header rows, so they are shifted back by the header count. For
		// example, with one header, position 3 maps to comment 2, and a click on the header itself
		// gives -1 and is ignored.
		int location = position - listView.getHeaderViewsCount();
		if (location >= 0) {
			Comment2 comment = data.comments.get(location);
			// Opens the comment screen for the same target (data.type and data.id), addressed to
			// the clicked commenter.
			Comment.start(context,data.type, data.id, comment.userId, comment.userName);
		}
	}

}
