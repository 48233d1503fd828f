/*
 * Stores the tapped grade position on the publish screen, then calls selectGrade with it. The
 * field is already set when selectGrade runs.
 */
package data.green.request.ui;

import android.view.View;
import android.widget.AdapterView;

class SelectIndexClickListener implements AdapterView.OnItemClickListener {
    final PublishProblemActivity activity;

    SelectIndexClickListener(PublishProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedGrade = position;
        activity.selectGrade(position);
    }
}
