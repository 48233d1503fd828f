/*
 * Click handler attached to each bound row icon, holding a reference to the adapter that created
 * it.
 */
package ground.tie.adapter;

import android.view.View;

class MedalClickListener implements View.OnClickListener {
    final MedalAdapter adapter;

    MedalClickListener(MedalAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
