/*
 * Shows the answers to one question in an XListView below a header view, reading every row from
 * the AnswerListRequest handed to bindRequest. Each row shows the author, avatar, an optional
 * picture or audio icon, the time, the text and a label; the label depends on the answer's state
 * and on myUid, which comes from the request's info. Pull-to-refresh reloads the first page
 * through onEnter. The reloaded request comes back through bindRequest, which attaches the adapter
 * on its first call and ends the refresh on later calls. Taps play audio or open pictures, and
 * long presses copy the answer text.
 */
package data.green.request.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import General.Listener.TitleProvider;
import General.View.XListView;
import General.media.audio.AudioPlayer;
import General.net.ImageDisplayer;
import General.util.DateFormatUtils;
import General.util.InputUtils;
import General.util.Logger;

import data.green.request.api.AnswerListRequest;
import data.green.request.model.Answer;
import data.green.request.ui.PhotoActivity;
import data.green.request2.R;

import java.util.ArrayList;

public class AnswerListAdapter extends BaseAdapter implements TitleProvider,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
	private ListView listView;
	private AudioPlayer audioPlayer;
	private AnswerListRequest request;
	private ImageDisplayer avatarDisplayer = null;
	private ImageDisplayer placeholderDisplayer = null;
	/**
	 * Stays true until the first bindRequest. The adapter is set on the list only at that point,
	 * because getCount reads request and needs it to be non-null.
	 */
	private boolean firstLoad = true;
	/**
	 * Uid of the question's asker, copied from request.info in bindRequest. Rows by this user
	 * whose state is neither 1 nor 2 get the question label instead of the answer label.
	 */
	private String myUid;
	/**
	 * Package-visible so the click listeners in this package can start screens with it.
	 */
	Context context;

	private class ViewHolder {
		ImageView icon;
		ImageView sound;
		ImageView pic;
		TextView title;
		TextView name;
		TextView time;
		TextView type;
	}

	public AnswerListAdapter(Context context, ListView listView, View headerView, AudioPlayer audioPlayer) {
		this.context = context;
		this.listView = listView;
		this.audioPlayer = audioPlayer;
		this.avatarDisplayer = new ImageDisplayer(context, R.drawable.usericon);
		this.placeholderDisplayer = new ImageDisplayer(context, R.drawable.view_no_photo);

		((XListView) listView).setRefreshListener(this);
		((XListView) listView).setFooterEnabled(false);
		
		// The header sits above all answers, so click handlers subtract getHeaderViewsCount to map
		// a list position to an answer.
		listView.addHeaderView(headerView);
		
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}

	@Override
	public int getCount() {
		// Needs bindRequest to have run first, since request is null until then.
		return request.answers.size();
	}

	@Override
	public Object getItem(int position) {
		return request.answers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Rows are recycled: the child views are looked up once and cached in a ViewHolder that is
		// stored as the row's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.re_prodetail_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.sound = (ImageView) convertView.findViewById(R.id.sound);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 绑定数据
		final Answer answer = request.answers.get(position);
		holder.name.setText(answer.userName);
		avatarDisplayer.displayImage(answer.avatarUrl, holder.icon);
		// A new listener is made on every bind, so a recycled row's avatar always opens the
		// current answer's author.
		holder.icon.setOnClickListener(new AnswerAvatarClickListener(this, answer));

		boolean isAudio = AudioPlayer.isAudio(answer.mediaUrl);
		// The picture thumbnail appears only when mediaUrl is non-empty and is not audio; audio
		// media shows the sound icon instead.
		if (answer.mediaUrl == null || TextUtils.isEmpty(answer.mediaUrl) || isAudio) {
			holder.pic.setVisibility(View.GONE);
		} else {
			holder.pic.setVisibility(View.VISIBLE);
			placeholderDisplayer.displayImage(answer.mediaUrl, holder.pic);
		}
		// This tag lets onItemClick find the row's sound icon with findViewWithTag. It is "audio:"
		// followed by the media URL, and it is set on every row, audio or not.
		holder.sound.setTag("audio:" + answer.mediaUrl);
		
		if (isAudio) {
			holder.sound.setVisibility(View.VISIBLE);
		} else {
			holder.sound.setVisibility(View.GONE);
		}

		holder.time.setText(DateFormatUtils.formatTime(answer.time));
		if (answer.content == null || TextUtils.isEmpty(answer.content)) {
			holder.title.setVisibility(View.GONE);
		} else {
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(answer.content);
		}
		// States 1 and 2 each have a fixed label and background. Any other state is labelled by
		// whether the author's uid equals myUid.
		if (answer.state == 1) {
			// 采纳
			holder.type.setText("采纳");
			holder.type.setBackgroundResource(R.drawable.re_type_sucess);
		} else if (answer.state == 2) {
			// 剔除
			holder.type.setText("剔除");
			holder.type.setBackgroundResource(R.drawable.re_type_del);
		} else {
			if (myUid.equals(answer.uid)) {
				holder.type.setText("问");
				holder.type.setBackgroundResource(R.drawable.re_type);
			} else {
				holder.type.setText("答");
				holder.type.setBackgroundResource(R.drawable.re_type_ing);
			}
		}
		return convertView;
	}

	/**
	 * Takes the request whose answers list backs the rows. A toast is shown when that list is
	 * empty, but the list is still redrawn.
	 */
	public void bindRequest(AnswerListRequest request) {
		this.request = request;
		myUid = request.info.uid;
		
		if (request.answers.size() <= 0) {
			Logger.showToastResource(context,
					R.string.xlistview_reload_null);
		}

		// The first call attaches the adapter to the list. Later calls follow a pull-to-refresh
		// and close the refresh header.
		if (this.firstLoad) {
			this.firstLoad = false;
			listView.setAdapter(this);
		} else {
	        ((XListView) listView).finishRefresh();
		}
		// Runs on every call because the request object, and with it the rows, may have been
		// replaced.
		this.notifyDataSetChanged();
	}

	@Override
	public void onEnter() {
		// Paging is reset before the reload so the fetch starts from the first page.
		request.initPage();
		request.connectionHttp(true);
	}

	@Override
	public void onExit() {
	}

	@Override
	public String getTitle() {
		return AnswerListAdapter.class.getSimpleName();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0 and 1 open the question's own picture, if it has one, as a one-photo viewer.
		// Later positions are mapped to answers by subtracting the header count.
		if (position <= 1) {
			//点击看图
			String url = request.info.picUrl;
			if (url != null && url.length() > 0) {
				ArrayList<String> urls = new ArrayList<String>();
				urls.add(url);
				PhotoActivity.startPhotosAt(context, urls, 0);
			}
		} else {
			// For example, with two header views, position 3 maps to answer 1.
			final Answer answer = request.answers.get(position - listView.getHeaderViewsCount());
			boolean isAudio = AudioPlayer.isAudio(answer.mediaUrl);
			if (isAudio) {
				//音频
				audioPlayer.play(answer.mediaUrl, (ImageView)listView.findViewWithTag("audio:" + answer.mediaUrl), true);
			} else {
				// A result of -1 means there is nothing to show. Otherwise pos indexes into
				// getTitles(), the list the photo viewer opens with.
				int pos = request.indexOfTitle(position - listView.getHeaderViewsCount());
				if (pos != -1) {
					// 有图片
					ArrayList<String> list = request.getTitles();
					PhotoActivity.startPhotosAt(context, list, pos);
				}
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Maps the position to an answer and copies that answer's text to the clipboard; an index
		// of -1 is skipped.
		final int answerIndex = position - listView.getHeaderViewsCount();
		if (answerIndex != -1) {
			InputUtils.copyToClipboard(request.answers.get(answerIndex).content, context);
		}
		// Returning false leaves the long press unconsumed, so other handling of it can still run.
		return false;
	}
}
