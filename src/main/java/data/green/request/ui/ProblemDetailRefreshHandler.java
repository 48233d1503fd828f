/*
 * Runs after an answer is sent. It appends the sent answer to the detail list and redraws it,
 * clears the request's text, file path and the input box, then schedules a refresh.
 */
package data.green.request.ui;

import General.net.ResultHandler;

import android.os.Message;

class ProblemDetailRefreshHandler extends ResultHandler {
    final ProblemDetailActivity activity;

    ProblemDetailRefreshHandler(ProblemDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        // Stored in whole seconds; for example, 12345 ms gives 12.
        activity.lastSendTime = System.currentTimeMillis() / 1000L;
        // The answer just sent joins the list.
        activity.detailRequest.addAnswer(activity.answerRequest.answer);
        activity.detailAdapter.notifyDataSetChanged();
        // Clearing these fields after the answer has been added lets the same request object carry
        // the next answer.
        activity.answerRequest.setMessage(
                "");
        activity.answerRequest.setFilePath("");
        activity.answerEdit.setText("");
        activity.scheduleRefresh();
    }
}
