/*
 * Shows a paged list of requests from a RequestListRequest in an XListView with pull-to-refresh
 * and load-more. bindRequest takes the request after each load; it attaches the adapter on the
 * first call and stops the refresh otherwise. onEnter reloads page one, and onExit advances a page
 * or reports the end. Each row shows the asker, a status badge, the text, an optional picture, the
 * grade, date, comment count and money. It also wires per-row listeners for the avatar, the
 * picture and the answer button.
 */
package data.green.request.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import General.Listener.TitleProvider;
import General.View.XListView;
import General.net.ImageDisplayer;
import General.util.DateFormatUtils;
import General.util.Logger;

import data.green.request.api.RequestListRequest;
import data.green.request.model.AppConfig;
import data.green.request.model.PushMessage;
import data.green.request2.R;

public class RequestListAdapter extends BaseAdapter implements TitleProvider {
	private ListView listView;
	private RequestListRequest request;
	private ImageDisplayer avatarDisplayer = null;
	private ImageDisplayer placeholderDisplayer = null;
	/**
	 * Lets bindRequest attach the adapter only once, after a request exists for getCount to read.
	 */
	private boolean firstLoad = true;
	/**
	 * Package-visible for the click listeners that start screens from this adapter.
	 */
	Context context;

	class ViewHolder {
		ImageView icon;
		TextView name;
		TextView type;
		TextView isnew;
		TextView message;
		ImageView pic;
		TextView grade;
		TextView date;
		TextView commentNum;
		TextView moneyNum;
		TextView answerType;
	}

	public RequestListAdapter(Context context, ListView listView) {
		this.context = context;
		this.avatarDisplayer = new ImageDisplayer(context, R.drawable.usericon);
		this.placeholderDisplayer = new ImageDisplayer(context,	R.drawable.view_no_photo);
		this.listView = listView;
		((XListView) listView).setRefreshListener(this);
	}

	public void bindRequest(RequestListRequest request) {
		this.request = request;
		// An empty list is still bound; the toast only tells the user that nothing came back.
		if (request.requests.size() <= 0) {
			Logger.showToastResource(context, R.string.xlistview_reload_null);
		}

		// The first load attaches the adapter, and each later load ends the pull-to-refresh state.
		if (this.firstLoad) {
			this.firstLoad = false;
			listView.setAdapter(this);
		} else {
			((XListView) listView).finishRefresh();
		}
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.re_item_gradelist, null);

			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.type = (TextView) convertView.findViewById(R.id.type);
			viewHolder.isnew = (TextView) convertView.findViewById(R.id.isnew);
			viewHolder.message = (TextView) convertView.findViewById(R.id.message);
			viewHolder.pic = (ImageView) convertView.findViewById(R.id.pic);
			viewHolder.grade = (TextView) convertView.findViewById(R.id.grade);
			viewHolder.date = (TextView) convertView.findViewById(R.id.date);
			viewHolder.commentNum = (TextView) convertView.findViewById(R.id.commentnum);
			viewHolder.moneyNum = (TextView) convertView.findViewById(R.id.moneynum);
			viewHolder.answerType = (TextView) convertView.findViewById(R.id.answertype);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final PushMessage quest = request.requests.get(position);
		avatarDisplayer.displayImage(quest.iconUrl, viewHolder.icon);
		viewHolder.icon.setOnClickListener(new UserAvatarClickListener(this, quest));
		viewHolder.name.setText(quest.userName);
		// The type badge is always shown, and the status branch below sets its look.
		viewHolder.type.setVisibility(View.VISIBLE);
		// Status 0 enables the answer button and gives it a TryRemoveClickListener. Status 1
		// disables the button, and status 2 also disables the comment count. A status outside 0 to
		// 2 keeps the badge and button settings the recycled row already had.
		if (quest.status == 0) {
			viewHolder.commentNum.setEnabled(true);
			viewHolder.answerType.setEnabled(true);
			viewHolder.answerType.setOnClickListener(new TryRemoveClickListener(this, quest));
			viewHolder.type.setBackgroundResource(R.drawable.re_type);
			viewHolder.type.setText(R.string.re_type_default);
			viewHolder.answerType.setText(R.string.re_btn_request);
			// Simple mode swaps in a different button text.
			if (AppConfig.isSimpleMode()) {
				viewHolder.answerType.setText(R.string.re_btn_request_s);
			}
		} else if (quest.status == 1) {
			viewHolder.commentNum.setEnabled(true);
			viewHolder.answerType.setEnabled(false);
			viewHolder.type.setBackgroundResource(R.drawable.re_type_ing);
			viewHolder.type.setText(R.string.re_type_ing);
			viewHolder.answerType.setText(R.string.re_type_ing);
		} else if (quest.status == 2) {
			viewHolder.commentNum.setEnabled(false);
			viewHolder.answerType.setEnabled(false);
			viewHolder.type.setBackgroundResource(R.drawable.re_type_sucess);
			viewHolder.type.setText(R.string.re_type_sucess);
			viewHolder.answerType.setText(R.string.re_type_sucess);
		}

		viewHolder.message.setText(quest.content);
		// The picture is shown only when picUrl has at least two characters, so a one-character
		// value counts as no picture.
		if (quest.picUrl == null || quest.picUrl.length() <= 1) {
			viewHolder.pic.setVisibility(View.GONE);
		} else {
			viewHolder.pic.setVisibility(View.VISIBLE);
			placeholderDisplayer.displayImage(quest.picUrl, viewHolder.pic);
		}
		// The listener is attached even when the picture is hidden, and it checks picUrl itself.
		viewHolder.pic.setOnClickListener(new PhotoClickListener(this, quest));
		viewHolder.grade.setText(quest.grade);
		viewHolder.date.setText(DateFormatUtils.formatDate(quest.time));
		viewHolder.commentNum.setText(quest.commentCount + "");

		// For example, money 10 with bonusMoney 5 shows "10+5"; with no bonus it shows "10".
		if (quest.bonusMoney > 0) {
			viewHolder.moneyNum.setText((quest.money + "") + "+" + (quest.bonusMoney + ""));
		} else {
			viewHolder.moneyNum.setText((quest.money + "") + "");
		}
		boolean isNew = quest.isNew;
		if (isNew) {
			viewHolder.isnew.setVisibility(View.VISIBLE);
		} else {
			viewHolder.isnew.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return request.requests.size();
	}

	@Override
	public Object getItem(int position) {
		return request.requests.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public void onEnter() {
		// Resets to the first page before fetching, for pull-to-refresh.
		request.initPage();
		request.connectionHttp(false);
	}

	@Override
	public void onExit() {
		// moveNextPage tells whether another page can be fetched. When it cannot, the user gets a
		// toast and the load-more footer is closed here, because no request is made.
		if (request.moveNextPage()) {
			request.connectionHttp(false);
		} else {
			Logger.showToastResource(context, R.string.xlistview_next_null);
			((XListView) listView).finishLoadMore();
		}
	}

	@Override
	public String getTitle() {
		return RequestListAdapter.class.getSimpleName();
	}
}
