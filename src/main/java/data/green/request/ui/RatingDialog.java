/*
 * Builds and shows an answer rating dialog with a star bar, a level label and a comment field, and
 * posts the chosen star count through a RateAnswerRequest. The constructor shows the dialog at
 * once. The confirm, cancel and rating-change listeners reach back into the package-visible
 * service, dialog and ratingBar fields.
 */
package data.green.request.ui;

import General.View.AlertDialog.AlertDialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import data.green.request2.R;

public class RatingDialog {
    private EditText commentInput;
    private View rootView;
    private Context context;
    data.green.request.api.RateAnswerRequest service;
    General.View.AlertDialog.AlertDialog2 dialog;
    private TextView levelText;
    RatingBar ratingBar;
    /**
     * Created during field initialization, before the constructor body calls showDialog, so it is
     * ready to register.
     */
    RatingBar.OnRatingBarChangeListener ratingListener= new RatingChangeListener(this);

    public RatingDialog(Context context, data.green.request.api.RateAnswerRequest service) {
        this.context = context;
        this.service = service;
        showDialog();
    }
    public void showDialog() {
        // With a null service nothing is inflated and dialog stays null.
        if (service != null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            rootView = inflater.inflate(R.layout.re_accept, null);
            commentInput = (EditText) rootView.findViewById(R.id.marker_comment_txt);
            levelText = (TextView) rootView.findViewById(R.id.comment_fraction);
            ratingBar = (RatingBar) rootView.findViewById(R.id.comment_ratingbar);
            commentInput.requestFocus();
            dialog = new AlertDialog2.AlertDialogBuilder(context).create();
            dialog.setTitle(context.getString(R.string.re_accept_title));
            dialog.setIcon(R.drawable.re_pop_accept);
            dialog.setView(rootView);
            dialog.setPositiveButton(context.getString(R.string.alt_define), new RatingConfirmListener(this));
            dialog.setNegativeButton(context.getString(R.string.alt_cancel), new RatingCancelListener(this));
            ratingBar.setOnRatingBarChangeListener(ratingListener);
            dialog.show();
        }
    }

    /**
     * 根据评分显示对应的等级文字
     */
    public void updateLevel(final float ratingCount) {
        // Scales the rating by 10, truncates it and maps bands: 1.0 → 10 poor, 1.5 → 15 bad, 3.0 →
        // 30 normal, 3.5 → 35 good, 4.5 → 45 perfect. A rating of 0 also counts as poor.
        int rate = (int) (ratingCount * 10);
        if (rate <= 10) {
            levelText.setText(R.string.market_level_poor);
        } else if (rate <= 20) {
            levelText.setText(R.string.market_level_bad);
        } else if (rate <= 30) {
            levelText.setText(R.string.market_level_normal);
        } else if (rate <= 40) {
            levelText.setText(R.string.market_level_good);
        } else {
            levelText.setText(R.string.market_level_perfect);
        }

    }
}
