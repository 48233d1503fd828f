/*
 * Posts RESULT_OK, waits CHECK_INTERVAL_MS (3000 ms), then posts RESULT_FAILED, so the handler
 * shows the tip first and ends the app about three seconds later.
 */
package General.util;

import android.os.Handler;

/**
 * 签名检查Thread
 */
class CheckThread extends Thread {

	private final Handler handler;//消息传输

	CheckThread(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			handler.sendEmptyMessage(SignatureCheck.RESULT_OK);//发送正确结果
			Thread.sleep(SignatureCheck.CHECK_INTERVAL_MS);//稍微延迟后 再发送一次失败结果
			handler.sendEmptyMessage(SignatureCheck.RESULT_FAILED);
		} catch (Exception e) {
			Logger.logClass(SignatureCheck.class, "doCheck error:"+ e.getMessage());
		}
	}
}
