/*
 * Handles incoming push broadcasts that carry a type and a JSON payload. A "request" push (only
 * when AppConfig accepts requests) or an "answer" push becomes a status-bar notification unless
 * HomeActivity or ProblemDetailActivity is on top. Separately from that check, a request starts
 * PushService with the question id, and an answer is saved through a lazily created
 * AnswerRepository. parseQuestion and parseAnswer unwrap the same {"state":1,"results":{...}}
 * envelope, and showNotification builds a notification whose tap opens the matching screen.
 */
package data.green.request.receiver;

import General.util.ActivityStack;
import General.util.Logger;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import data.green.request.store.AnswerRepository;
import data.green.request.model.Answer;
import data.green.request.model.AppConfig;
import data.green.request.model.PushMessage;
import data.green.request.ui.HomeActivity;
import data.green.request.ui.ProblemDetailActivity;
import data.green.request2.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息接收句柄
 */

public class PushReceiver extends BroadcastReceiver {

	/**
	 * Created on the first answer push and reused for later answers handled by this same receiver
	 * instance.
	 */
	public AnswerRepository answerNotifier;//答疑更新器

	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Every exception raised inside is printed and swallowed, so a bad or partial payload ends
		// this broadcast without crashing the app.
		try {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String type = bundle.getString("type");// 接收推送类型
				String content = bundle.getString("json");// 接收推送内容
				Logger.logClass(PushReceiver.class, type + ":" + content);

				// HomeActivity和ProblemDetailActivity都不在顶部时才显示状态栏消息
				if (!ActivityStack.isTopActivity(context, HomeActivity.class)
						&& !ActivityStack.isTopActivity(context, ProblemDetailActivity.class)) {
					// The notification step and the service/storage step below test the type
					// separately, so one request push can both notify and start the service.
					if (type.equals("request") && AppConfig.acceptsRequests()) {// 新问题
						PushMessage question = parseQuestion(context, content);
						showNotification(context, question, type, content);

					} else if (type.equals("answer")) {// 问题答案
						Answer answer = parseAnswer(context, content);
						showNotification(context, answer, type, content);
					}
				}

				// ==============================开启检查答案线程=======================================
				if (type.equals("request") && AppConfig.acceptsRequests()) {// 新问题
					// The JSON is parsed a second time here; if parseQuestion returns null,
					// question.id throws and the service is not started.
					PushMessage question = parseQuestion(context, content);
					// If PushService is already running, startPushService starts nothing, so this
					// question id is not passed on.
					PushService.startPushService(context, question.id);

				} else if (type.equals("answer")) {
					// 问题答案
					Answer answer = parseAnswer(context, content);
					if (this.answerNotifier == null) {
						this.answerNotifier = new AnswerRepository(context);
					}
					this.answerNotifier.save(answer);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts from the request strings, an empty Intent and id 100; when obj is neither an Answer
	 * nor a PushMessage, such as a null parse result, those defaults are what gets posted.
	 */
	public void showNotification(Context context, Object obj, String type, String json) {
		String ticker = context.getString(R.string.re_request);
		String title = context.getString(R.string.re_request_title);
		String content = ticker;
		Intent intent = new Intent();
		int id = 100;

		if (obj instanceof Answer) {
			Answer answer = (Answer) obj;

			// Example: an empty answer text gives the re_answer string as both ticker and body.
			ticker = (answer.content != null && answer.content.length() > 0) ? answer.content 
					: context.getString(R.string.re_answer);
			title = context.getString(R.string.re_answer_title, answer.userName);
			content = ticker;

			intent = new Intent(context, ProblemDetailActivity.class);
			intent.putExtra("aid", answer.answerId);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Answers use id 100 and questions use id 200, so each kind shows at most one
			// notification, with the newest replacing the older one.
			id = 100;

		} else if (obj instanceof PushMessage) {
			PushMessage question = (PushMessage) obj;
			ticker = (question.content != null && question.content.length() > 0) ? question.content
					: context.getString(R.string.re_request);
			title = context.getString(R.string.re_request_title, question.userName);
			content = ticker;

			intent = new Intent(context, HomeActivity.class);
			intent.putExtra("type", type);
			intent.putExtra("json", json);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			id = 200;
		}

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(id);// 更新推送提示

		// FLAG_CANCEL_CURRENT replaces an earlier matching PendingIntent, so a tap delivers the
		// latest push's extras rather than stale ones.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// 创建通知栏消息提醒对象
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.icon).setTicker(ticker)
				.setWhen(System.currentTimeMillis()).setContentTitle(title).setContentText(content)
				.setContentIntent(contentIntent).build();
		notification.flags = Notification.FLAG_AUTO_CANCEL;// 用户点击后自动取消
		// DEFAULT_SOUND is set first and DEFAULT_VIBRATE is ORed in, so both apply.
		notification.defaults = Notification.DEFAULT_SOUND;// 采用系统默认声音及方式通知用户
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		// 发送通知栏消息提醒
		nm.notify(id, notification);
	}

	/**
	 * 解析问题Json
	 * @param context
	 * @param content
	 * @return
	 */
	
	public static PushMessage parseQuestion(Context context, String content) {
		try {
			JSONObject jo = new JSONObject(content);
			// Any state other than 1, a missing key or malformed JSON yields null, and callers
			// must handle that.
			if (jo.getInt("state") == 1) {
				jo = jo.getJSONObject("results");
				return PushMessage.fromJson(context, jo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 解析专家问题回复答案
	 * @param context
	 * @param content
	 * @return
	 */
	public static Answer parseAnswer(Context context, String content) {
		try {
			JSONObject jo = new JSONObject(content);
			// Same envelope as parseQuestion; a failed state check or a JSON error returns null.
			if (jo.getInt("state") == 1) {
				jo = jo.getJSONObject("results");
				return Answer.fromJson(context, jo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
