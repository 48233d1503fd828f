/*
 * Marks the tapped reward option as selected. It sets the publish request's extra amount from the
 * integer array resource at the same position, so the list order must match that array; for
 * example, position 2 sends rewardValues[2].
 */
package data.green.request.ui;

import android.view.View;
import android.widget.AdapterView;

import data.green.request2.R;

class RewardValueClickListener implements AdapterView.OnItemClickListener {
    final PublishProblemActivity activity;

    RewardValueClickListener(PublishProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.addMoneyAdapter.setSelected(position);
        int[] rewardValues = activity.getResources().getIntArray(R.array.re_add_money_value);
        activity.publishRequest.setAddSource(rewardValues[position]);
        activity.addMoneyAdapter.notifyDataSetChanged();
    }
}
