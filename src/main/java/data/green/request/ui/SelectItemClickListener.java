/*
 * Selects a subject from the list. A tap on the position that is already selected does nothing.
 * Otherwise the position is stored on both the activity and the adapter, which keeps the two in
 * step, and the list is redrawn.
 */
package data.green.request.ui;

import android.view.View;
import android.widget.AdapterView;

class SelectItemClickListener implements AdapterView.OnItemClickListener {
    final PublishProblemActivity activity;

    SelectItemClickListener(PublishProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.subjectAdapter.getSelected() != position) {
            activity.selectedSubject = position;
            activity.subjectAdapter.setSelected(position);
            activity.subjectAdapter.notifyDataSetChanged();
        }
    }
}
