/*
 * Shows the invite log in a ListView and adds pull-to-refresh on top of it. bindData stores the
 * request, builds the arrow animations once, adds a header row when enough invites are loaded,
 * attaches this adapter on its first call and scrolls past the header. getCount and the touch
 * listener read listRequest, which only bindData sets. onScroll, onTouch and onScrollStateChanged
 * share one state field that moves from idle to pulling to releasing to loading as the header is
 * dragged into view and let go.
 */
package data.green.ui.friend;

import General.util.DateFormatUtils;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import data.green.base.InviteBase;
import data.green.child.InviteInfoRequest;
import data.green.request2.R;

public class InviteListAdapter extends BaseAdapter implements View.OnTouchListener,
		AbsListView.OnScrollListener {

	/**
	 * Keeps a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder {
		ImageView iconView;
		TextView nameView;
		TextView actionView;
		TextView dateView;
		TextView textView;
	}

	private static final int STATE_IDLE = 1, STATE_PULLING = 2,
			STATE_RELEASING = 3, STATE_LOADING = 4;

	private LayoutInflater inflater;
	private View headerView;
	/**
	 * Header height in pixels, read from R.dimen.refresh. It is compared with the header's top and
	 * bottom to tell a partly shown header from a fully shown one.
	 */
	private int headerHeight;
	/**
	 * Starts at 1, the same value as STATE_IDLE.
	 */
	private int state = 1;

	private ImageView arrowView;
	private TextView headerText;
	private RotateAnimation flipUp, flipDown;
	/**
	 * True until the first bindData, which is the only place this adapter is set on the list.
	 */
	private boolean firstLoad = true;

	private InviteInfoRequest listRequest;
	private Context context;
	private ListView listView;

	public InviteListAdapter(Context context, ListView listView) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.listView = listView;
		this.listView.setOnScrollListener(this);
		this.listView.setOnTouchListener(this);

	}

	/**
	 * Can be called again with new data. The header and the animations are made only once, and the
	 * state is reset to idle on each call.
	 */
	public void bindData(InviteInfoRequest listRequest) {
		this.listRequest = listRequest;

		if (flipUp == null) {
			// The arrow turns 180 degrees about its centre in 250 ms and stays turned. flipUp runs
			// on reaching release distance and flipDown on going back.
			flipUp = new RotateAnimation(0, -180,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			flipUp.setInterpolator(new LinearInterpolator());
			flipUp.setDuration(250);
			flipUp.setFillAfter(true);
			flipDown = new RotateAnimation(-180, 0,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			flipDown.setInterpolator(new LinearInterpolator());
			flipDown.setDuration(250);
			flipDown.setFillAfter(true);

		}
		Resources res = context.getResources();
		int size = res.getInteger(R.integer.page_size);

		state = 1;

		// The header is added only when more than half a page of invites is loaded. With a
		// page_size of 20 that means 11 or more, since 20 / 2 is 10 and the test is strict.
		if (listRequest.invites.size() > size / 2) {
			if (headerView == null) {

				headerView = LayoutInflater.from(context).inflate(
						R.layout.refresh_header, null);
				arrowView = (ImageView) headerView
						.findViewById(R.id.refresh_image);
				headerText = (TextView) headerView
						.findViewById(R.id.refresh_updated_at);

				// addHeaderView puts the header at list position 0, so the invite rows start at
				// position 1.
				listView.addHeaderView(headerView);
				headerHeight = res
						.getDimensionPixelSize(R.dimen.refresh);
			} else {
				headerView.setVisibility(View.VISIBLE);
			}
		}

		if (firstLoad) {
			firstLoad = false;
			listView.setAdapter(this);
		}

		notifyDataSetChanged();
		// Selecting position 1 scrolls the header out of view right after binding.
		listView.setSelection(1);
	}

	@Override
	public int getCount() {
		return listRequest.invites.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.invite_log_list_item, null);
			holder = new ViewHolder();
			holder.iconView = (ImageView) view.findViewById(R.id.icon);
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.actionView = (TextView) view.findViewById(R.id.action);
			holder.dateView = (TextView) view.findViewById(R.id.date);
			holder.textView = (TextView) view.findViewById(R.id.text);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		// Guards against positions outside the loaded list. Such a row keeps whatever the recycled
		// view last showed.
		if (position >= 0 && position < listRequest.invites.size()) {
			InviteBase invite = listRequest.invites.get(position);

			holder.iconView.setImageResource( R.drawable.usericon);

			String name = invite.mName;
			// A null or empty name falls back to a fixed placeholder label.
			if (name == null || name.length() <= 0) {
				name = "陌生人";
			}
			holder.nameView.setText(name);
			holder.actionView.setText(invite.mPhone);
			// Success shows its status in the list_type_color resource. Otherwise a fixed ARGB
			// colour and a sent label are used.
			if (invite.isSucess) {
				holder.dateView.setTextColor(context.getResources().getColor(
						R.color.list_type_color));
				holder.dateView.setText("邀请成功");
			} else {
				holder.dateView.setTextColor(0xffe10404);
				holder.dateView.setText("已发送邀请");
			}
			holder.textView.setText("邀请时间："
					+DateFormatUtils.formatDate(invite.mDate));

		}
		return view;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Acts only while the header, at position 0, is the first visible item.
		if (firstVisibleItem == 0 && headerView != null) {
			switch (state) {
			// While loading, any scroll back to the top is pushed past the header again.
			case STATE_LOADING:
				listView.setSelection(1);
				break;
			default:
				// The header counts as partly pulled when its top is above the list edge and its
				// bottom is at most headerHeight. RELEASING also takes this branch, so that state
				// holds until the header is partly hidden again. For example, once its bottom
				// drops below headerHeight, the state goes back to PULLING.
				if ((headerView.getBottom() <= headerHeight && headerView
						.getTop() < 0)
						|| state == STATE_RELEASING) {
					if (headerView.getBottom() < headerHeight
							&& state != STATE_PULLING) {
						headerText.setText(R.string.refresh_pull_label);
						// The flip-down runs only when coming back from RELEASING, not on the
						// first pull from IDLE.
						if (state != STATE_IDLE) {
							this.arrowView.clearAnimation();
							arrowView.startAnimation(flipDown);
						}
						state = STATE_PULLING;
					}
				} else {
					// The header is fully shown and the state is not yet RELEASING, so the label
					// switches and the arrow flips up.
					headerText.setText(R.string.refresh_release_label);
					arrowView.clearAnimation();
					arrowView.startAnimation(flipUp);
					state = STATE_RELEASING;
				}

				break;
			}
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Before a header exists the touch logic is skipped. Returning false at the end leaves the
		// scrolling itself to the ListView.
		if (v == listView && headerView != null) {
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				// A new touch resets the state to idle only when listRequest.isConnection()
				// returns false.
				if (!listRequest.isConnection())
					state = STATE_IDLE;
				break;

			case MotionEvent.ACTION_UP:

				// A state still IDLE at release becomes LOADING, which also makes the check below
				// skip hiding the header.
				if (state == STATE_IDLE) {
					state = STATE_LOADING;
				}
				if (!listView.isVerticalScrollBarEnabled()) {
					listView.setVerticalScrollBarEnabled(true);
				}// 最后一行还要有一个滚动条

				int firstVisiblePos = listView.getFirstVisiblePosition();
				// With the header at the top, a partly shown header, or any state other than
				// RELEASING, leads to hiding the header and resetting to idle when its bottom is
				// under headerHeight or its top is above the edge. A fully shown header in
				// RELEASING calls refresh instead.
				if (firstVisiblePos == 0 && state != STATE_LOADING) {

					if ((headerView.getBottom() <= headerHeight && headerView
							.getTop() < 0) || state != STATE_RELEASING) {
						if (headerView.getBottom() < headerHeight || headerView
								.getTop() < 0) {
							state = STATE_IDLE;
							listView.setSelection(1);
						}
					} else {
						refresh();
					}

				}

				break;
			default:
				break;
			}
		}
		return false;
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {

		// When the finger lifts in RELEASING and the list is idle or flinging, the load starts:
		// the header is hidden and connectionHttp(true) is called.
		if (state == STATE_RELEASING && arg1 != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			state = STATE_LOADING;
			listView.setSelection(1);
			listRequest.connectionHttp(true);
		}

	}

	/**
	 * Runs the onRefresh hook first, then notifies the list and calls initPage on the request.
	 */
	public void refresh() {
		onRefresh();
		notifyDataSetChanged();
		listRequest.initPage();
	}

	/**
	 * Empty hook called by refresh, open to overriding.
	 */
	public void onRefresh() {

	}
}
