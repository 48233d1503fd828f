/*
 * Runs the blocking Alipay PayTask.pay with the signed order string on a worker thread and posts
 * the returned result string to the owner's handler as message 1, which AlipayHandler then parses.
 */
package General.Pay.crypto;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
    final GenericPayChannel owner;

    private final String orderInfo;

    PayRunnable(GenericPayChannel owner, String orderInfo) {
        this.owner = owner;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        String result = new PayTask(owner.activity).pay(orderInfo);

        Message message = new Message();
        message.what = 1;
        message.obj = result;
        owner.handler.sendMessage(message);
    }
}
