/*
 * Item click listener for PublishProblemActivity whose handler is empty, so a click on the list it
 * is attached to changes no state.
 */
package data.green.request.ui;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements AdapterView.OnItemClickListener {
    final PublishProblemActivity activity;

    EmptyItemClickListener(PublishProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
