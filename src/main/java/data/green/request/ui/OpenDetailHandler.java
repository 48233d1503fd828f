/*
 * Handles a successful take-answer reply by opening the problem detail screen. The reply message
 * is not read; the id comes from the PushMessage captured at construction.
 */
package data.green.request.ui;

import General.net.ResultHandler;

import android.content.Context;
import android.os.Message;

import data.green.request.model.PushMessage;

class OpenDetailHandler extends ResultHandler {
    private final Context context;
    private final PushMessage answer;

    OpenDetailHandler(Context context, PushMessage answer) {
        super();
        this.context = context;
        this.answer = answer;
    }

    @Override
    public void onMessage(Message msg) {
        ProblemDetailActivity.start(context, answer.id);
    }
}
