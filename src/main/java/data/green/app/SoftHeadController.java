/*
 * Binds an activity's header bar, sets its title and routes clicks on its two buttons. The hide
 * button calls the listener's onClose, or finishes the activity when no listener was given. The
 * invite button opens the RequestMenu popup until updateInviteButton drops it; after that it calls
 * the listener's openHomePage. Views are looked up from the activity in the constructor, so the
 * activity's layout must already be set.
 */
package data.green.app;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import General.View.menu.RequestMenu;
import data.green.request2.ActivityCallback;
import data.green.request2.R;

public class SoftHeadController implements View.OnClickListener {
    private Activity activity;
    private int titleRes;
    private TextView titleView;
    private LinearLayout headLayout;
    private Button hideButton;
    private Button inviteButton;

    private ActivityCallback listener;
    /**
     * Created in the constructor and set to null by updateInviteButton, which changes what an
     * invite click does.
     */
    private RequestMenu inviteHelper;

    public SoftHeadController(Activity activity, int titleRes) {
        // Without a listener, the hide button finishes the activity and the invite button can only
        // open the menu.
        this(activity, titleRes, null);
    }

    public SoftHeadController(Activity activity, int titleRes, ActivityCallback listener) {
        super();
        this.activity = activity;
        this.titleRes = titleRes;
        this.listener = listener;
        this.inviteHelper = new RequestMenu(activity, listener);
        setup();
    }

    public void setup() {
        bindViews();
    }

    /**
     * A value of -1 leaves the button unchanged, 404 hides it and any other value shows it. The
     * value is never used as a resource.
     */
    public void updateHideButton(int hideButtonResouce) {
        if (hideButton != null) {
            if (hideButtonResouce == -1) {
                return;
            }
            if (hideButtonResouce == 404) {
                hideButton.setVisibility(View.INVISIBLE);
            } else {
                hideButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Uses the same values as updateHideButton. Any call past the -1 check also drops
     * inviteHelper, so later invite clicks go to listener.openHomePage instead of the menu.
     */
    public void updateInviteButton(int inviteButtonResouce) {
        if (inviteButton != null) {
            if (inviteButtonResouce == -1) {
                return;
            }
            if (inviteButtonResouce == 404) {
                inviteButton.setVisibility(View.INVISIBLE);
            } else {
                inviteButton.setVisibility(View.VISIBLE);
            }
            inviteHelper = null;
        }
    }

    /**
     * Needs bindViews to have found both buttons and the layout, and also recolors the header to
     * the no-button background.
     */
    public void hideButtons() {
        inviteButton.setVisibility(View.INVISIBLE);
        hideButton.setVisibility(View.INVISIBLE);
        headLayout.setBackgroundColor(activity.getResources().getColor(R.color.no_btn_head_bg));
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Each view is looked up only while its field is null, so repeated calls do not register click
     * listeners again. The title is set on every call.
     */
    public void bindViews() {
        if (headLayout == null) {
            headLayout = (LinearLayout) this.activity.findViewById(R.id.soft_head);
        }

        if (hideButton == null) {
            hideButton = (Button) this.activity.findViewById(R.id.soft_hide);
            hideButton.setOnClickListener(this);
        }

        if (inviteButton == null) {
            inviteButton = (Button) this.activity.findViewById(R.id.soft_invite);
            inviteButton.setOnClickListener(this);
        }

        if (titleView == null) {
            titleView = (TextView) this.activity.findViewById(R.id.soft_title);
        }

        titleView.setText(this.titleRes);
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by identity against the bound buttons; clicks from any other view are
        // ignored.
        if (hideButton != null && v == hideButton) {
            if (listener != null) {
                listener.onClose();
            } else {
                activity.finish();
            }
        } else if (inviteButton != null && v == inviteButton) {
            if (this.inviteHelper != null) {
                this.inviteHelper.show(v);
            } else if (listener != null) {
                listener.openHomePage();
            }
        }
    }
}
