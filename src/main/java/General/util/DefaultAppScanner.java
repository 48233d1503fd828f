/*
 * Builds AppBase entries for the apps the user has set as preferred defaults, classing each
 * preferred intent filter as browser, dialer, SMS, audio, video, image or other and giving it a
 * readable action label. The constructor runs the whole scan, so the result is fixed at
 * construction. loadPreferredApps picks a candidate kind from the filter's actions and categories,
 * and the three-argument createAppBase confirms it against the filter's schemes or MIME types.
 * addApp then merges entries from the same package. With scanAll on, entries that fall to
 * TYPE_OTHER are also matched against cached activity queries for SMS, dial, video, image and
 * audio.
 */
package General.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import data.green.base.AppBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 获取第三方默认应用
 */
public class DefaultAppScanner {
	private static final String RTMP_SCHEME = "rtmp";//流媒体 实时传输协议
	private static final String AUDIO_MIME = "audio/*";//音样MIME类型
	private static final String VIDEO_MIME = "video/*";//视频
	private static final String IMAGE_MIME = "image/*";//图片
	public static final int TYPE_BROWSER = 0;//浏览器
	public static final int TYPE_DIAL = 1;//电话
	public static final int TYPE_SMS = 2;//短信
	public static final int TYPE_AUDIO = 3;
	public static final int TYPE_VIDEO = 4;
	public static final int TYPE_IMAGE = 5;
	public static final int TYPE_OTHER = 100;

	public static final String LABEL_BROWSER = "浏览网页";
	public static final String LABEL_DIAL = "播打电话";
	public static final String LABEL_SMS = "发送信息";
	public static final String LABEL_MUSIC = "音乐播放";
	public static final String LABEL_VIDEO = "视频播放";
	public static final String LABEL_IMAGE = "图片浏览";
	public static final String LABEL_UNKNOWN = "未知动作";

	private static final String SCHEME_SMS = "sms";
	private static final String SCHEME_SMSTO = "smsto";
	private static final String SCHEME_MMS = "mms";
	private static final String SCHEME_MMSTO = "mmsto";
	private static final String SCHEME_TEL = "tel";
	private static final String SCHEME_HTTP = "http";
	private static final String SCHEME_HTTPS = "https";
	private static final String SCHEME_FTP = "ftp";
	private static final String SCHEME_RTP = "rtp";
	private static final String SCHEME_RTSP = "rtsp";

	/**
	 * Holds one entry per package; addApp appends extra labels to an existing entry instead of
	 * adding a second one.
	 */
	private ArrayList<AppBase> apps = new ArrayList<AppBase>();
	private Context context;

	/**
	 * Once a resolved flag is set, its is*Handler method stops matching, so through this fallback
	 * each category goes to at most the first matching package per scanner instance.
	 */
	private boolean smsResolved = false;
	/**
	 * Each query list is filled on first use and reused for every later app.
	 */
	private List<ResolveInfo> smsActivities = null;
	private boolean dialResolved = false;
	private List<ResolveInfo> dialActivities = null;
	private boolean audioResolved = false;
	private List<ResolveInfo> audioActivities = null;
	private boolean videoResolved = false;
	private List<ResolveInfo> videoActivities = null;
	private boolean imageResolved = false;
	private List<ResolveInfo> imageActivities = null;
	/**
	 * When false, every preferred activity is recorded as TYPE_OTHER, with no classification and
	 * no fallback matching.
	 */
	private boolean scanAll = true;

	public DefaultAppScanner(Context context) {
		this.context = context;
		loadPreferredApps();
	}

	public DefaultAppScanner(Context context, boolean scanAll) {
		this.context = context;
		this.scanAll = scanAll;
		loadPreferredApps();
	}

	/**
	 * @exception 为应用设置短信
	 */
	private boolean isSmsHandler(AppBase ai) {
		// Matches by package name only: if any activity that answers ACTION_SENDTO in the default
		// category belongs to the app's package, the app is retyped TYPE_SMS. The dial, audio,
		// image and video methods below follow the same pattern with their own intents.
		boolean ret = false;
		if (null == smsActivities) {
			Intent in = new Intent(Intent.ACTION_SENDTO);
			in.addCategory(Intent.CATEGORY_DEFAULT);
			smsActivities = this.context.getPackageManager()
					.queryIntentActivities(in, 0);
		}

		if (!smsResolved) {
			for (int i = 0; i < smsActivities.size(); i++) {
				String packageString = smsActivities.get(i).activityInfo.packageName;
				if (ai.mPackName.equals(packageString)) {
					ai.mType = TYPE_SMS;
					smsResolved = true;
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * @exception 为应用设置拨打电话
	 */
	private boolean isDialHandler(AppBase ai) {
		boolean ret = false;
		if (null == dialActivities) {
			Intent in = new Intent(Intent.ACTION_DIAL);
			in.addCategory(Intent.CATEGORY_DEFAULT);
			dialActivities = this.context.getPackageManager()
					.queryIntentActivities(in, 0);
		}

		if (!dialResolved) {
			for (int i = 0; i < dialActivities.size(); i++) {
				String packageString = dialActivities.get(i).activityInfo.packageName;
				if (ai.mPackName.equals(packageString)) {
					ai.mType = TYPE_DIAL;
					dialResolved = true;
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * @exception为应用设置音乐播放
	 */
	private boolean isAudioHandler(AppBase ai) {
		boolean ret = false;
		if (null == audioActivities) {
			Intent in = new Intent(Intent.ACTION_VIEW);
			in.addCategory(Intent.CATEGORY_DEFAULT);
			in.setType(AUDIO_MIME);
			audioActivities = this.context.getPackageManager()
					.queryIntentActivities(in, 0);
		}

		if (!audioResolved) {
			for (int i = 0; i < audioActivities.size(); i++) {
				String packageString = audioActivities.get(i).activityInfo.packageName;
				if (ai.mPackName.equals(packageString)) {
					ai.mType = TYPE_AUDIO;
					audioResolved = true;
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * @exception 为应用设置图片
	 */
	private boolean isImageHandler(AppBase ai) {
		boolean ret = false;
		if (null == imageActivities) {
			Intent in = new Intent(Intent.ACTION_VIEW);
			in.addCategory(Intent.CATEGORY_DEFAULT);
			in.setType(IMAGE_MIME);
			imageActivities = this.context.getPackageManager()
					.queryIntentActivities(in, 0);
		}

		if (!imageResolved) {
			for (int i = 0; i < imageActivities.size(); i++) {
				String packageString = imageActivities.get(i).activityInfo.packageName;
				if (ai.mPackName.equals(packageString)) {
					ai.mType = TYPE_IMAGE;
					imageResolved = true;
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * @exception 为应用设置视频
	 */
	private boolean isVideoHandler(AppBase ai) {
		boolean ret = false;
		if (null == videoActivities) {
			Intent in = new Intent(Intent.ACTION_VIEW);
			in.addCategory(Intent.CATEGORY_DEFAULT);
			in.setType(VIDEO_MIME);
			videoActivities = this.context.getPackageManager()
					.queryIntentActivities(in, 0);
		}

		if (!videoResolved) {
			for (int i = 0; i < videoActivities.size(); i++) {
				String packageString = videoActivities.get(i).activityInfo.packageName;
				if (ai.mPackName.equals(packageString)) {
					ai.mType = TYPE_VIDEO;
					videoResolved = true;
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * 装载某个应用的属性
	 */
	private void loadPreferredApps() {
		PackageManager pm = this.context.getPackageManager();
		List<ComponentName> prefActList = new ArrayList<ComponentName>();
		List<IntentFilter> intentList = new ArrayList<IntentFilter>();
		// getPreferredActivities fills the two lists in parallel, so index i of prefActList and
		// index i of intentList describe the same preference. The null package argument asks for
		// all packages.
		pm.getPreferredActivities(intentList, prefActList, null);
		for (int i = 0; i < prefActList.size(); i++) {
			ComponentName cn = prefActList.get(i);
			IntentFilter ift = intentList.get(i);
			AppBase appBrowser = null;
			AppBase appDial = null;
			AppBase appSms = null;
			AppBase appAudio = null;
			AppBase appVideo = null;
			AppBase appImage = null;
			AppBase appOthers = null;
			if (scanAll) {
				// 获取应用程序允许通过的动作
				boolean isBrowser = false;
				boolean isDial = false;
				boolean isSms = false;
				Iterator<String> actions = ift.actionsIterator();
				// A null action ends the scan of this filter's actions. ACTION_VIEW sets no flag
				// here, because browsers and media viewers are told apart later by category or by
				// data.
				while (null != actions && actions.hasNext()) {
					String action = actions.next();
					if (null == action) {
						break;
					}
					if (!action.equals(Intent.ACTION_VIEW)) {
						if (action.equals(Intent.ACTION_SENDTO)) {// 短信
							isSms = true;
						} else if (action.equals(Intent.ACTION_DIAL)) {// 播打电话
							isDial = true;
						}
					}
				}

				// 获取应用程序的分类
				for (int k = 0; k < ift.countCategories(); k++) {
					String category = ift.getCategory(k);
					if (null == category) {
						break;
					}
					// 判断应用程序的分类
					if (category.equals(Intent.CATEGORY_DEFAULT)) {
					} else if (category.equals(Intent.CATEGORY_BROWSABLE)) {// 判断是否为浏览器
						isBrowser = true;
					}
				}
				// The branch order sets priority: a browsable filter is treated as a browser even
				// if it also lists ACTION_SENDTO or ACTION_DIAL, and SMS wins over dial. Each
				// candidate is still null when the filter's schemes don't fit, and then nothing is
				// added for that preference. For example, a browsable filter whose only scheme is
				// "content" adds no entry.
				if (isBrowser) {
					appBrowser = createAppBase(cn, ift, TYPE_BROWSER);
				} else if (isSms) {
					appSms = createAppBase(cn, ift, TYPE_SMS);
				} else if (isDial) {
					appDial = createAppBase(cn, ift, TYPE_DIAL);
				} else {
					// A filter may list several MIME types, so audio, video and image are each
					// tried and can all produce entries. The filter becomes TYPE_OTHER only when
					// none of the three matches.
					appAudio = createAppBase(cn, ift, TYPE_AUDIO);
					appVideo = createAppBase(cn, ift, TYPE_VIDEO);
					appImage = createAppBase(cn, ift, TYPE_IMAGE);
					if (null == appAudio && null == appVideo && null == appImage) {
						appOthers = createAppBase(cn, ift, TYPE_OTHER);
					}
				}
			} else {
				appOthers = createAppBase(cn, ift, TYPE_OTHER);
			}

			// Entries are added in a fixed order. addApp folds entries of one package together, so
			// a package that matches both video and image ends up as a single entry with two
			// labels.
			if (appBrowser != null) {
				addApp(appBrowser);
			}
			if ( appDial != null) {
				addApp(appDial);
			}
			if ( appSms != null) {
				addApp(appSms);
			}
			if (appAudio != null) {
				addApp(appAudio);
			}
			if (appVideo != null) {
				addApp(appVideo);
			}
			if (appImage != null) {
				addApp(appImage);
			}
			if ( appOthers != null) {
				addApp(appOthers);
			}
		}
	}

	private void addApp(AppBase ai) {
		for (int i = 0; i < apps.size(); i++) {
			AppBase existing = apps.get(i);
			// Packages are compared with endsWith, so an existing name that ends with the new name
			// also counts as the same package. Labels are joined with a full-width comma: an entry
			// labelled LABEL_BROWSER that also matches video becomes LABEL_BROWSER + "，" +
			// LABEL_VIDEO. The indexOf check keeps the same label from being appended twice.
			if (existing.mPackName.endsWith(ai.mPackName)) {
				String processName = existing.mProcessName;
				// 以前没有添加type则添加上
				if (processName.indexOf(ai.mProcessName) == -1) {
					apps.get(i).mProcessName = processName + "，" + ai.mProcessName;
				}
				return;
			}
		}
		apps.add(ai);
	}

	private AppBase createAppBase(ComponentName cn, IntentFilter ift, int ify) {
		AppBase ai = null;
		if (ify == TYPE_SMS) {// 添加短信
			for (int i = 0; i < ift.countDataSchemes(); i++) {
				String sms = ift.getDataScheme(i);
				if (null == sms) {
					break;
				}
				sms = sms.toLowerCase();
				if (sms.equals(SCHEME_SMS) || sms.equals(SCHEME_SMSTO)) {
					ai = createAppBase(cn, TYPE_SMS);
				} else if (sms.equals(SCHEME_MMS) || sms.equals(SCHEME_MMSTO)) {
					ai = createAppBase(cn, TYPE_SMS);
				}
			}
		} else if (ify == TYPE_DIAL) {// 播打电话
			for (int i = 0; i < ift.countDataSchemes(); i++) {
				String scheme = ift.getDataScheme(i);
				if (null == scheme) {
					break;
				}
				scheme = scheme.toLowerCase();
				if (scheme.equals(SCHEME_TEL)) {
					ai = createAppBase(cn, TYPE_DIAL);
				}
			}
		} else if (ify == TYPE_BROWSER) {// 浏览器
			for (int i = 0; i < ift.countDataSchemes(); i++) {
				String scheme = ift.getDataScheme(i);
				if (null == scheme) {
					break;
				}
				scheme = scheme.toLowerCase();
				if (scheme.equals(SCHEME_HTTP)
						|| scheme.equals(SCHEME_HTTPS)
						|| scheme.equals(SCHEME_FTP)
						|| scheme.equals(SCHEME_RTP)
						|| scheme.equals(SCHEME_RTSP)
						|| scheme.equals(RTMP_SCHEME)) {
					ai = createAppBase(cn, TYPE_BROWSER);
				}
			}
		} else if (ify == TYPE_AUDIO) {// 音乐播放
			for (int j = 0; j < ift.countDataTypes(); j++) {
				String type = ift.getDataType(j);
				if (null == type) {
					break;
				}
				type = type.toLowerCase();
				if (type.equals(AUDIO_MIME)) {
					ai = createAppBase(cn, TYPE_AUDIO);
				}
			}
		} else if (ify == TYPE_VIDEO) {// 视频
			for (int j = 0; j < ift.countDataTypes(); j++) {
				String type = ift.getDataType(j);
				if (null == type) {
					break;
				}
				type = type.toLowerCase();
				if (type.equals(VIDEO_MIME)) {
					ai = createAppBase(cn, TYPE_VIDEO);
				}
			}
		} else if (ify == TYPE_IMAGE) {// 图片
			for (int j = 0; j < ift.countDataTypes(); j++) {
				String type = ift.getDataType(j);
				if (null == type) {
					break;
				}
				type = type.toLowerCase();
				if (type.equals(IMAGE_MIME)) {
					ai = createAppBase(cn, TYPE_IMAGE);
				}
			}
		} else {
			ai = createAppBase(cn, TYPE_OTHER);
		}

		// The label follows ai.mType rather than the requested kind, because the two-argument
		// createAppBase may have retyped a TYPE_OTHER app through the handler queries. Such an app
		// then gets, for example, LABEL_SMS.
		if (ai != null) {
			switch (ai.mType) {
			case TYPE_BROWSER:
				ai.mProcessName = LABEL_BROWSER;
				break;
			case TYPE_DIAL:
				ai.mProcessName = LABEL_DIAL;
				break;
			case TYPE_SMS:
				ai.mProcessName = LABEL_SMS;
				break;
			case TYPE_AUDIO:
				ai.mProcessName = LABEL_MUSIC;
				break;
			case TYPE_VIDEO:
				ai.mProcessName = LABEL_VIDEO;
				break;
			case TYPE_IMAGE:
				ai.mProcessName = LABEL_IMAGE;
				break;
			default:
				// 未知动作,添加类型
				String type = LABEL_UNKNOWN;
				// For other kinds, the label is the part before the slash in the first data type
				// that has one, so "application/pdf" gives "application". With no data types the
				// label stays LABEL_UNKNOWN. If no type has a slash, it ends as the last type
				// seen, or as null if a null type is met.
				for (int k = 0; k < ift.countDataTypes(); k++) {
					type = ift.getDataType(k);
					if (null == type) {
						break;
					}
					int pos = type.indexOf('/');
					if (pos != -1) {
						type = type.substring(0, pos);
						break;
					}
				}
				ai.mProcessName = type;
				break;
			}
		}

		return ai;
	}

	private AppBase createAppBase(ComponentName cn, int type) {
		String pkn = cn.getPackageName();
		PackageManager pm = this.context.getPackageManager();
		AppBase ai = null;
		try {
			// Any failure here, such as the package no longer being installed, is caught and
			// returns null, which the callers treat as no match.
			PackageInfo pinfo = pm.getPackageInfo(pkn, PackageManager.GET_ACTIVITIES);
			ApplicationInfo info = pinfo.applicationInfo;
			ai = new AppBase();
			ai.mName = info.loadLabel(pm).toString();
			ai.mPackName = info.packageName;
			ai.mVersion = pinfo.versionName;
			ai.mVersionCode = pinfo.versionCode;
			ai.mType = type;
			// mSystem is 0 for apps with FLAG_SYSTEM set and 1 for all others.
			ai.mSystem = ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ? 0 : 1;

			if (scanAll && ai.mType == TYPE_OTHER) {
				// The do-while(false) body runs once and breaks at the first handler that claims
				// the app. The order SMS, dial, video, image, audio therefore decides which type
				// wins when one package handles several.
				do {
					if (isSmsHandler(ai)) {
						break;
					} else if (isDialHandler(ai)) {
						break;
					} else if (isVideoHandler(ai)) {
						break;
					} else if (isImageHandler(ai)) {
						break;
					} else if (isAudioHandler(ai)) {
						break;
					}
				} while (false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ai = null;
		}

		return ai;
	}

	/**
	 * Counts merged entries, which means distinct packages rather than preferences.
	 */
	public int getAppCount() {
		return apps.size();
	}

	@SuppressWarnings("unused")
	private List<ResolveInfo> getHomeActivities() {
		PackageManager pm = this.context.getPackageManager();
		final Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		final List<ResolveInfo> activities = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		Collections.sort(activities, new ResolveInfo.DisplayNameComparator(pm));
		return activities;
	}

}
