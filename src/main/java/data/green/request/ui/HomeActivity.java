/*
 * Runs the home screen of the request feature. initConfig picks the manage or normal layout from
 * AppConfig, and initViews wires the quest button, the in-progress and success panels and up to
 * fifteen news slots. It also loads a fixed page into an optional WebView, sets up push
 * registration and replays a push that arrived through the launching intent. Badge state comes
 * from the stored Answer via answerRepository, which initViews and refreshBadges both create
 * lazily. newsLoader's news list drives both bindNews, which fills or hides slots, and onClick,
 * which opens the URL of slot n's item n-1.
 */
package data.green.request.ui;

import General.Push.UPush;
import General.Push.api.PushListener;
import General.View.AD.AdBanner;
import General.View.AD.AutoGallery;
import General.View.DialogHelper;
import General.View.MarqueeText;
import General.View.SeekBarView;
import General.View.WebView;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import data.green.base.my.NewsBase;
import data.green.child.InviteRequest;
import data.green.request.model.Answer;
import data.green.request.model.AppConfig;
import data.green.request.model.PushMessage;
import data.green.request.store.AnswerRepository;
import data.green.request.api.PushTokenRequest;
import data.green.request.receiver.PushReceiver;
import data.green.request2.R;
import data.green.web.Web;

/**
 * One click listener serves every clickable view, and onClick tells them apart by comparing
 * references, so any new clickable view needs its own branch there.
 */
public class HomeActivity extends PushActivityBase implements PushListener, View.OnClickListener {

	/**
	 * Loaded into webView by initViews, and only when the current layout contains a webview.
	 */
	public static final String CATEGORY_URL = "http://www.portal.example/wap/down_cate.asp";

	/**
	 * Read in initViews; only when both this and EXTRA_JSON are non-empty are they passed to
	 * onPushMessage as table and detail id.
	 */
	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_JSON = "json";

	/**
	 * Fifteen fixed news slots where slot n shows news item n-1; any of them may be null when the
	 * current layout has no such view, so every use is null-checked.
	 */
	private LinearLayout grade1Layout;
	private LinearLayout grade2Layout;
	private LinearLayout grade3Layout;
	private LinearLayout grade4Layout;
	private LinearLayout grade5Layout;
	private LinearLayout grade6Layout;
	private LinearLayout grade7Layout;
	private LinearLayout grade8Layout;
	private LinearLayout grade9Layout;
	private LinearLayout grade10Layout;
	private LinearLayout grade11Layout;
	private LinearLayout grade12Layout;
	private LinearLayout grade13Layout;
	private LinearLayout grade14Layout;
	private LinearLayout grade15Layout;

	private WebView webView;

	/**
	 * Created on first use by initViews or refreshBadges, whichever runs first.
	 */
	public AnswerRepository answerRepository;

	@Override
	public Class getPageClass() {
		return HomeActivity.class;
	}

	/**
	 * Created once in initViews; its news list is read by bindNews and onClick.
	 */
	InviteRequest newsLoader;

	SeekBarView seekBar;
	AutoGallery gallery;
	AdBanner adView;

	MarqueeText notice;

	@Override
	public void initConfig() {
		// Must run before isManageMode is read below, because the layout and footer choice depends
		// on it.
		AppConfig.init(this);
		boolean isManage = AppConfig.isManageMode();
		// Manage mode uses its own layout with footer index 0, while the normal layout uses footer
		// index 2.
		if (isManage) {
			setLayoutId(R.layout.re_home_manage);
			setFooterIndex(0);
		} else {
			setLayoutId(R.layout.re_home);
			setFooterIndex(2);
		}
		setTitleId(R.string.re_home);
		setHideState();
	}

	@Override
	public String[] getPushTags() {
		// Both tags are subscribed, but onPushMessage only acts specially on "request"; any other
		// non-empty table only refreshes the badges.
		return new String[] { "answer", "request" };
	}

	@Override
	public void onPushMessage(String table, String detailId) {
		// A null or empty table is ignored entirely. For example, table "request" in answer mode
		// parses detailId into a PushMessage, shows it when parsing gives non-null, and then
		// refreshes the badges, while table "answer" only refreshes the badges.
		if (table != null && table.length() > 0) {
			if (table.equals("request") && AppConfig.isAnswerMode()) {
				final PushMessage msg = PushReceiver.parseQuestion(hostActivity, detailId);
				if (msg != null) {
					pushHandler.showItem(msg);
				}
			}
			refreshBadges();
		}
	}

	private LinearLayout contentLayout;
	/**
	 * Created in initViews and used by onPushMessage to show a parsed request.
	 */
	private RequestCardView pushHandler;
	private ImageView questButton;
	private RelativeLayout ingLayout;
	private TextView leftBadge;
	private RelativeLayout successLayout;
	private TextView rightBadge;

	@Override
	public void initViews() {

		AppConfig.init(hostActivity);
		notice = (MarqueeText) findViewById(R.id.notice);
		notice.setVisibility(View.GONE);
		contentLayout = (LinearLayout) findViewById(R.id.layout);

		questButton = (ImageView) findViewById(R.id.quest);
		questButton.setOnClickListener(this);

		ingLayout = (RelativeLayout) findViewById(R.id.ing);
		ingLayout.setOnClickListener(this);
		leftBadge = (TextView) findViewById(R.id.left_isnew);

		successLayout = (RelativeLayout) findViewById(R.id.sucess);
		successLayout.setOnClickListener(this);
		rightBadge = (TextView) findViewById(R.id.right_isnew);

		// Each slot lookup is null-checked so layouts carrying fewer slots still initialise.
		grade1Layout = (LinearLayout) findViewById(R.id.grade1);
		if (grade1Layout != null) {
			grade1Layout.setOnClickListener(HomeActivity.this);
		}

		grade2Layout = (LinearLayout) findViewById(R.id.grade2);
		if (grade2Layout != null) {
			grade2Layout.setOnClickListener(HomeActivity.this);
		}
		grade3Layout = (LinearLayout) findViewById(R.id.grade3);
		if (grade3Layout != null) {
			grade3Layout.setOnClickListener(HomeActivity.this);
		}
		grade4Layout = (LinearLayout) findViewById(R.id.grade4);
		if (grade4Layout != null) {
			grade4Layout.setOnClickListener(HomeActivity.this);
		}
		grade5Layout = (LinearLayout) findViewById(R.id.grade5);
		if (grade5Layout != null) {
			grade5Layout.setOnClickListener(HomeActivity.this);
		}
		grade6Layout = (LinearLayout) findViewById(R.id.grade6);
		if (grade6Layout != null) {
			grade6Layout.setOnClickListener(HomeActivity.this);
		}
		grade7Layout = (LinearLayout) findViewById(R.id.grade7);
		if (grade7Layout != null) {
			grade7Layout.setOnClickListener(HomeActivity.this);
		}
		grade8Layout = (LinearLayout) findViewById(R.id.grade8);
		if (grade8Layout != null) {
			grade8Layout.setOnClickListener(HomeActivity.this);
		}
		grade9Layout = (LinearLayout) findViewById(R.id.grade9);
		if (grade9Layout != null) {
			grade9Layout.setOnClickListener(HomeActivity.this);
		}
		grade10Layout = (LinearLayout) findViewById(R.id.grade10);
		if (grade10Layout != null) {
			grade10Layout.setOnClickListener(HomeActivity.this);
		}
		grade11Layout = (LinearLayout) findViewById(R.id.grade11);
		if (grade11Layout != null) {
			grade11Layout.setOnClickListener(HomeActivity.this);
		}
		grade12Layout = (LinearLayout) findViewById(R.id.grade12);
		if (grade12Layout != null) {
			grade12Layout.setOnClickListener(HomeActivity.this);
		}
		grade13Layout = (LinearLayout) findViewById(R.id.grade13);
		if (grade13Layout != null) {
			grade13Layout.setOnClickListener(HomeActivity.this);
		}
		grade14Layout = (LinearLayout) findViewById(R.id.grade14);
		if (grade14Layout != null) {
			grade14Layout.setOnClickListener(HomeActivity.this);
		}
		grade15Layout = (LinearLayout) findViewById(R.id.grade15);
		if (grade15Layout != null) {
			grade15Layout.setOnClickListener(HomeActivity.this);
		}

		this.webView = (WebView) findViewById(R.id.webview);
		// The web view is optional; when present it is attached and loaded here and then forwarded
		// the lifecycle calls in onResume, onPause and onDestroy.
		if (this.webView != null) {
			this.webView.setOrientation(1);
			this.webView.attach(this, null);
			this.webView.loadUrl(CATEGORY_URL);
		}

		// Created in every mode, but onNewToken only uses it outside manage mode.
		pushLoader = new PushTokenRequest(this, new HomeStatusHandler(this));
		// Push registration is skipped in manage mode; onDestroy applies the same check before
		// unregistering.
		if (!AppConfig.isManageMode()) {
			UPush.getInstance().onActivityCreate(this);
		}

		// Must be assigned before the intent replay below, because onPushMessage calls showItem on
		// it.
		pushHandler = new RequestCardView(this);

		if (AppConfig.isAnswerMode()) {
			questButton.setVisibility(View.GONE);
		}

		// Replays a push delivered through the launching intent, using the same path as a live
		// push.
		final String type = getIntent().getStringExtra(EXTRA_TYPE);
		final String detail = getIntent().getStringExtra(EXTRA_JSON);
		if (type != null && type.length() > 0 && detail != null && detail.length() > 0) {
			onPushMessage(type, detail);
		}

		// leftBadge and rightBadge were assigned above, so refreshBadges can run now.
		refreshBadges();

		if (answerRepository == null) {
			answerRepository = new AnswerRepository(this);
		}
		final Answer answer = answerRepository.loadAnswer();
		// An id above 0 means a stored answer exists. For example, id 5 with state 0 shows the
		// dialog outside answer mode, while state 1 or id 0 shows nothing.
		final boolean success = answer.id > 0;
		if (success && answer.state != 1 && !AppConfig.isAnswerMode()) {
			DialogHelper.createDialog(this, R.string.re_home, R.string.re_answer_toast).show();
		}

		// Gallery and seekbar are dereferenced without null checks, so both layouts must contain
		// these ids; they start hidden.
		gallery = (AutoGallery) findViewById(R.id.Gallery);
		seekBar = (SeekBarView) findViewById(R.id.seekbar);
		gallery.setSeekBar(seekBar);

		gallery.setVisibility(View.GONE);
		seekBar.setVisibility(View.GONE);
		// The ad/news request is created and started only once per instance.
		if (newsLoader == null) {
			newsLoader = new InviteRequest(this, new HomeAdHandler(this));
			newsLoader.connectionHttp(true);
		}
	}

	/**
	 * Slot n is hidden when the list is null or has fewer than n items; otherwise its title and
	 * info are set from item n-1. For example, 3 items fill slots 1 to 3 and hide slots 4 to 15.
	 * This method never sets a slot back to visible.
	 */
	public void bindNews() {
		if (newsLoader.news == null || newsLoader.news.size() < 1) {
			if (grade1Layout != null) {
				grade1Layout.setVisibility(View.GONE);
			}
		} else {
			NewsBase item1 = newsLoader.news.get(0);
			TextView grade1Title = (TextView) findViewById(R.id.title_grade1);
			TextView grade1Text = (TextView) findViewById(R.id.info_grade1);
			if (grade1Title != null) {
				grade1Title.setText(item1.mTitle);
			}
			if (grade1Text != null) {
				grade1Text.setText(item1.mInfo);
			}
		}

		if (newsLoader.news == null || newsLoader.news.size() < 2) {
			if (grade2Layout != null) {
				grade2Layout.setVisibility(View.GONE);
			}
		} else {

			NewsBase item2 = newsLoader.news.get(1);
			TextView grade2Title = (TextView) findViewById(R.id.title_grade2);
			TextView grade2Text = (TextView) findViewById(R.id.info_grade2);
			if (grade2Title != null) {
				grade2Title.setText(item2.mTitle);
			}
			if (grade2Text != null) {
				grade2Text.setText(item2.mInfo);
			}
		}

		if (newsLoader.news == null || newsLoader.news.size() < 3) {
			if (grade3Layout != null) {
				grade3Layout.setVisibility(View.GONE);
			}
		} else {

			NewsBase item3 = newsLoader.news.get(2);
			TextView grade3Title = (TextView) findViewById(R.id.title_grade3);
			TextView grade3Text = (TextView) findViewById(R.id.info_grade3);
			if (grade3Title != null) {
				grade3Title.setText(item3.mTitle);
			}
			if (grade3Text != null) {
				grade3Text.setText(item3.mInfo);
			}
		}

		if (newsLoader.news == null || newsLoader.news.size() < 4) {
			if (grade4Layout != null) {
				grade4Layout.setVisibility(View.GONE);
			}
		} else {

			NewsBase item4 = newsLoader.news.get(3);
			TextView grade4Title = (TextView) findViewById(R.id.title_grade4);
			TextView grade4Text = (TextView) findViewById(R.id.info_grade4);
			if (grade4Title != null) {
				grade4Title.setText(item4.mTitle);
			}
			if (grade4Text != null) {
				grade4Text.setText(item4.mInfo);
			}
		}

		if (newsLoader.news == null || newsLoader.news.size() < 5) {
			if (grade5Layout != null) {
				grade5Layout.setVisibility(View.GONE);
			}
		} else {

			NewsBase item5 = newsLoader.news.get(4);

			TextView grade5Title = (TextView) findViewById(R.id.title_grade5);
			TextView grade5Text = (TextView) findViewById(R.id.info_grade5);
			if (grade5Title != null) {
				grade5Title.setText(item5.mTitle);
			}
			if (grade5Text != null) {
				grade5Text.setText(item5.mInfo);
			}
		}

		if (newsLoader.news == null || newsLoader.news.size() < 6) {
			if (grade6Layout != null) {
				grade6Layout.setVisibility(View.GONE);
			}
		} else {
			NewsBase item6 = newsLoader.news.get(5);
			TextView grade6Title = (TextView) findViewById(R.id.title_grade6);
			TextView grade6Text = (TextView) findViewById(R.id.info_grade6);

			if (grade6Title != null) {
				grade6Title.setText(item6.mTitle);
			}

			if (grade6Text != null) {
				grade6Text.setText(item6.mInfo);
			}
		}

		if (newsLoader.news == null || newsLoader.news.size() < 7) {
			if (grade7Layout != null) {
				grade7Layout.setVisibility(View.GONE);
			}

		} else {
			NewsBase item7 = newsLoader.news.get(6);
			TextView grade7Title = (TextView) findViewById(R.id.title_grade7);
			TextView grade7Text = (TextView) findViewById(R.id.info_grade7);
			if (grade7Title != null) {
				grade7Title.setText(item7.mTitle);
			}

			if (grade7Text != null) {
				grade7Text.setText(item7.mInfo);
			}
		}

		if (newsLoader.news == null || newsLoader.news.size() < 8) {
			if (grade8Layout != null) {
				grade8Layout.setVisibility(View.GONE);
			}

		} else {
			NewsBase item8 = newsLoader.news.get(7);
			TextView grade8Title = (TextView) findViewById(R.id.title_grade8);
			TextView grade8Text = (TextView) findViewById(R.id.info_grade8);
			if (grade8Title != null) {
				grade8Title.setText(item8.mTitle);
			}
			if (grade8Text != null) {
				grade8Text.setText(item8.mInfo);
			}
		}

		if (newsLoader.news == null || newsLoader.news.size() < 9) {
			if (grade9Layout != null) {
				grade9Layout.setVisibility(View.GONE);
			}

		} else {
			NewsBase item9 = newsLoader.news.get(8);
			TextView grade9Title = (TextView) findViewById(R.id.title_grade9);
			TextView grade9Text = (TextView) findViewById(R.id.info_grade9);
			if (grade9Title != null) {
				grade9Title.setText(item9.mTitle);
			}

			if (grade9Text != null) {
				grade9Text.setText(item9.mInfo);
			}
		}

		if (newsLoader.news == null || newsLoader.news.size() < 10) {
			if (grade10Layout != null) {
				grade10Layout.setVisibility(View.GONE);
			}

		} else {
			NewsBase item10 = newsLoader.news.get(9);
			TextView grade10Title = (TextView) findViewById(R.id.title_grade10);
			TextView grade10Text = (TextView) findViewById(R.id.info_grade10);
			if (grade10Title != null) {
				grade10Title.setText(item10.mTitle);
			}

			if (grade10Text != null) {
				grade10Text.setText(item10.mInfo);
			}
		}

		if (newsLoader.news == null || newsLoader.news.size() < 11) {
			if (grade11Layout != null) {
				grade11Layout.setVisibility(View.GONE);
			}

		} else {
			NewsBase item11 = newsLoader.news.get(10);
			TextView grade11Title = (TextView) findViewById(R.id.title_grade11);
			TextView grade11Text = (TextView) findViewById(R.id.info_grade11);
			if (grade11Title != null) {
				grade11Title.setText(item11.mTitle);
			}

			if (grade11Text != null) {
				grade11Text.setText(item11.mInfo);
			}
		}

		if (newsLoader.news == null || newsLoader.news.size() < 12) {
			if (grade12Layout != null) {
				grade12Layout.setVisibility(View.GONE);
			}

		} else {
			NewsBase item12 = newsLoader.news.get(11);
			TextView grade12Title = (TextView) findViewById(R.id.title_grade12);
			TextView grade12Text = (TextView) findViewById(R.id.info_grade12);
			if (grade12Title != null) {
				grade12Title.setText(item12.mTitle);
			}

			if (grade12Text != null) {
				grade12Text.setText(item12.mInfo);
			}
		}

		if (newsLoader.news == null || newsLoader.news.size() < 13) {
			if (grade13Layout != null) {
				grade13Layout.setVisibility(View.GONE);
			}

		} else {
			NewsBase item13 = newsLoader.news.get(12);
			TextView grade13Title = (TextView) findViewById(R.id.title_grade13);
			TextView grade13Text = (TextView) findViewById(R.id.info_grade13);
			if (grade13Title != null) {
				grade13Title.setText(item13.mTitle);
			}

			if (grade13Text != null) {
				grade13Text.setText(item13.mInfo);
			}
		}

		if (newsLoader.news == null || newsLoader.news.size() < 14) {
			if (grade14Layout != null) {
				grade14Layout.setVisibility(View.GONE);
			}

		} else {
			NewsBase item14 = newsLoader.news.get(13);
			TextView grade14Title = (TextView) findViewById(R.id.title_grade14);
			TextView grade14Text = (TextView) findViewById(R.id.info_grade14);
			if (grade14Title != null) {
				grade14Title.setText(item14.mTitle);
			}

			if (grade14Text != null) {
				grade14Text.setText(item14.mInfo);
			}
		}

		if (newsLoader.news == null || newsLoader.news.size() < 15) {
			if (grade15Layout != null) {
				grade15Layout.setVisibility(View.GONE);
			}

		} else {
			NewsBase item15 = newsLoader.news.get(14);
			TextView grade15Title = (TextView) findViewById(R.id.title_grade15);
			TextView grade15Text = (TextView) findViewById(R.id.info_grade15);

			if (grade15Title != null) {
				grade15Title.setText(item15.mTitle);
			}

			if (grade15Text != null) {
				grade15Text.setText(item15.mInfo);
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.webView != null) {
			this.webView.onResume();
		}
		refreshBadges();
	}

	/**
	 * Reloads the stored answer each call. The left badge shows for an answer with id above 0 and
	 * state other than 1, and the right badge for state 1. Both use INVISIBLE rather than GONE, so
	 * the space stays reserved. With id 0 both are hidden.
	 */
	public void refreshBadges() {
		if (answerRepository == null) {
			answerRepository = new AnswerRepository(this);
		}
		final Answer answer = answerRepository.loadAnswer();
		final boolean success = answer.id > 0;
		if (success && answer.state != 1) {
			leftBadge.setVisibility(View.VISIBLE);
		} else {
			leftBadge.setVisibility(View.INVISIBLE);
		}

		if (success && answer.state == 1) {
			rightBadge.setVisibility(View.VISIBLE);
		} else {
			rightBadge.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == questButton) {
			ARScanner.startScanner(hostActivity, false);
		} else if (v == ingLayout) {
			RequestActivity.showInProgress(hostActivity);
		} else if (v == successLayout) {
			RequestActivity.showSuccess(hostActivity);
		} else if (newsLoader == null || newsLoader.news == null || newsLoader.news.isEmpty()) {
			return;
		} else if (v == grade1Layout) {
			Web.startWithUrl(hostActivity, newsLoader.news.get(0).mUrl, R.string.app_name);
		} else if (v == grade2Layout) {
			Web.startWithUrl(hostActivity, newsLoader.news.get(1).mUrl, R.string.app_name);
		} else if (v == grade3Layout) {
			Web.startWithUrl(hostActivity, newsLoader.news.get(2).mUrl, R.string.app_name);
		} else if (v == grade4Layout) {
			Web.startWithUrl(hostActivity, newsLoader.news.get(3).mUrl, R.string.app_name);
		} else if (v == grade5Layout) {
			Web.startWithUrl(hostActivity, newsLoader.news.get(4).mUrl, R.string.app_name);
		} else if (v == grade6Layout) {
			Web.startWithUrl(hostActivity, newsLoader.news.get(5).mUrl, R.string.app_name);
		} else if (v == grade7Layout) {
			Web.startWithUrl(hostActivity, newsLoader.news.get(6).mUrl, R.string.app_name);
		} else if (v == grade8Layout) {
			Web.startWithUrl(hostActivity, newsLoader.news.get(7).mUrl, R.string.app_name);
		} else if (v == grade9Layout) {
			Web.startWithUrl(hostActivity, newsLoader.news.get(8).mUrl, R.string.app_name);
		} else if (v == grade10Layout) {
			Web.startWithUrl(hostActivity, newsLoader.news.get(9).mUrl, R.string.app_name);
		} else if (v == grade11Layout) {
			Web.startWithUrl(hostActivity, newsLoader.news.get(10).mUrl, R.string.app_name);
		} else if (v == grade12Layout) {
			Web.startWithUrl(hostActivity, newsLoader.news.get(11).mUrl, R.string.app_name);
		} else if (v == grade13Layout) {
			Web.startWithUrl(hostActivity, newsLoader.news.get(12).mUrl, R.string.app_name);
		} else if (v == grade14Layout) {
			Web.startWithUrl(hostActivity, newsLoader.news.get(13).mUrl, R.string.app_name);
		} else if (v == grade15Layout) {
			Web.startWithUrl(hostActivity, newsLoader.news.get(14).mUrl, R.string.app_name);
		}
	}

	/**
	 * Assigned in initViews; onNewToken sends the token through it.
	 */
	public PushTokenRequest pushLoader;

	/**
	 * 用户不可用: the publish screen's dialog; its button closes this page.
	 */
	public void handleInvalidUser() {
		DialogHelper.createDialog(this, R.string.re_home, R.string.re_quest_day_error,
				R.string.re_quest_time_info_btn, new FinishActivityListener(this)).show();
	}

	/**
	 * Returns null, giving no page title.
	 */
	public String getPageTitle() {
		return null;
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void onOldToken(String token) {

	}

	@Override
	public void onNewToken(String token) {
		if (!AppConfig.isManageMode()) {
			if (!PushTokenRequest.isPushEnabled(this)) {
				if (pushLoader != null) {
					pushLoader.setToken(token);
					pushLoader.setAlias(AppConfig.serverUrl);
					pushLoader.connectionHttp(false);
				}
			}
		}
	}

	@Override
	public String getTag() {
		return AppConfig.channel;
	}

	@Override
	public String getAlias() {
		return AppConfig.serverUrl;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.webView != null) {
			this.webView.release();
		}
		// Mirrors the manage-mode check around onActivityCreate in initViews.
		if (!AppConfig.isManageMode()) {
			UPush.getInstance().unregisterRegReceiver();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (this.webView != null) {
			this.webView.onPause();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When a web view exists, Back closes the screen at once rather than letting the web view
		// go back; without one, the default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && this.webView != null) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
