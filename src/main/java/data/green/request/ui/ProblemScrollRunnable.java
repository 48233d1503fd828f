/*
 * Scrolls the detail list to the position equal to the answer count, writes the comment count into
 * countView when present, and calls refreshIfFinished.
 */
package data.green.request.ui;

class ProblemScrollRunnable implements Runnable {
	final ProblemDetailActivity activity;
	
	ProblemScrollRunnable(ProblemDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
        // Skipped unless the handler exists and the list has been laid out; getBottom stays 0
        // before layout.
        if (activity.handler != null && activity.detailList != null && activity.detailList.getBottom() > 0) {
        	activity.detailList.setSelection(activity.detailRequest.answers.size());
        	
        	if (activity.countView != null) {
        		activity.countView.setText(activity.detailRequest.info.commentCount + "");
        	}
        	
            activity.refreshIfFinished();
        }
	}
}
