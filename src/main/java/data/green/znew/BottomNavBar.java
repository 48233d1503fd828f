/*
 * Drives a five-tab bottom navigation strip that lives in an activity's own layout. setupViews
 * looks up each tab's container, icon and (except for the loc tab) label by id, registers this
 * object as their click listener, and paints the starting state with refreshTabs. A tap goes
 * through onClick, which restyles the tab held in selectedTab as normal, styles the tapped tab as
 * pressed and opens the matching screen, bringing an existing instance forward instead of stacking
 * a new one. selectLocTab and selectProfileTab reuse that same click path from code, and showNav
 * and hideNav toggle the whole strip.
 */
package data.green.znew;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import data.green.app.AppManager;
import data.green.app.IeLogManager;
import data.green.request.ui.HomeARActivity;
import data.green.request2.R;
import data.green.request2.Safe;
import data.green.profile.ui.my.MySetting;

/**
 * Holds references into one activity's view hierarchy, so an instance only makes sense while that
 * activity's content view is in place. Its only other state is selectedTab.
 */
public class BottomNavBar implements View.OnClickListener {

    /**
     * Tab ids accepted by the constructor, setTabPressed and setTabNormal. A value outside 0..4
     * matches no branch, so those calls do nothing and refreshTabs shows every tab as unselected.
     */
    public final static int TAB_RA  = 0;
    public final static int TAB_WEB  = 1;
    public final static int TAB_LOC  = 2;
    public final static int TAB_LOG = 3;
    public final static int TAB_PROFILE = 4;

    private Activity activity;
    private LinearLayout navLayout;
    private LinearLayout raLayout;
    private ImageView raIcon;
    private TextView raText;

    private LinearLayout webLayout;
    private ImageView webIcon;
    private TextView webText;

    private LinearLayout locLayout;
    private ImageView locIcon;

    private LinearLayout logLayout;
    private ImageView logIcon;
    private TextView logText;

    private LinearLayout profileLayout;
    private ImageView profileIcon;
    private TextView profileText;
    /**
     * Tab that refreshTabs paints as current and that onClick resets before highlighting. It is
     * assigned only in setupViews.
     */
    private int selectedTab = TAB_RA;

    /**
     * The activity's content view must already be set, because setupViews looks up every tab at
     * once and calls setOnClickListener on the results. A missing id gives null there and the call
     * throws NullPointerException.
     */
    public BottomNavBar(int whichTab, Activity a){
        setupViews(whichTab, a);
    }

    /**
     * Goes through onClick rather than setTabPressed, so it also resets the current tab and starts
     * the Safe screen, exactly as a user tap would.
     */
    public void selectLocTab(){
        onClick(locLayout);
    }

    /**
     * Highlights one tab only and clears no other, so callers pair it with setTabNormal. The loc
     * tab has no label and uses znew_icon_lib in both states, so for TAB_LOC nothing visibly
     * changes.
     */
    public void setTabPressed(int whichTab){
        if (whichTab == TAB_RA) {
            raIcon.setImageResource(R.drawable.znew_icon_ra_pressed);
            raText.setTextColor(activity.getResources().getColor(R.color.font_title_pressed_color));
        } else if (whichTab == TAB_WEB) {
            webIcon.setImageResource(R.drawable.znew_icon_web_pressed);
            webText.setTextColor(activity.getResources().getColor(R.color.font_title_pressed_color));
        } else if (whichTab == TAB_LOC) {
            locIcon.setImageResource(R.drawable.znew_icon_lib);
        } else if (whichTab == TAB_LOG) {
            logIcon.setImageResource(R.drawable.znew_icon_log_pressed);
            logText.setTextColor(activity.getResources().getColor(R.color.font_title_pressed_color));
        } else if (whichTab == TAB_PROFILE) {
            profileIcon.setImageResource(R.drawable.znew_icon_profile_pressed);
            profileText.setTextColor(activity.getResources().getColor(R.color.font_title_pressed_color));
        }
    }

    public void setTabNormal(int whichTab){
        if (whichTab == TAB_RA) {
            raIcon.setImageResource(R.drawable.znew_icon_ra);
            raText.setTextColor(activity.getResources().getColor(R.color.font_title_color));
        } else if (whichTab == TAB_WEB) {
            webIcon.setImageResource(R.drawable.znew_icon_web);
            webText.setTextColor(activity.getResources().getColor(R.color.font_title_color));
        } else if (whichTab == TAB_LOC) {
            locIcon.setImageResource(R.drawable.znew_icon_lib);
        } else if (whichTab == TAB_LOG) {
            logIcon.setImageResource(R.drawable.znew_icon_log);
            logText.setTextColor(activity.getResources().getColor(R.color.font_title_color));
        } else if (whichTab == TAB_PROFILE) {
            profileIcon.setImageResource(R.drawable.znew_icon_profile);
            profileText.setTextColor(activity.getResources().getColor(R.color.font_title_color));
        }
    }

    /**
     * Button extends TextView, so both branches apply the same pressed color. Any other view type
     * is left untouched.
     */
    public void setViewPressed(View v){
        if (v instanceof Button){
            ((Button)v).setTextColor(activity.getResources().getColor(R.color.font_title_pressed_color));
        } else if (v instanceof TextView){
            ((TextView)v).setTextColor(activity.getResources().getColor(R.color.font_title_pressed_color));
        }
    }

    public void setViewNormal(View v){
        if (v instanceof Button){
            ((Button)v).setTextColor(activity.getResources().getColor(R.color.font_title_color));
        } else if (v instanceof TextView){
            ((TextView)v).setTextColor(activity.getResources().getColor(R.color.font_title_color));
        }
    }

    public void showNav(){
        navLayout.setVisibility(View.VISIBLE);
    }

    /**
     * GONE hides the strip and also removes it from layout, so sibling views can take its space
     * until showNav sets VISIBLE again.
     */
    public void hideNav(){
        navLayout.setVisibility(View.GONE);
    }

    public void selectProfileTab() {
        onClick(profileLayout);
    }

    /**
     * The reset runs before the branch. If the tapped tab is the current one, setTabPressed
     * re-highlights it right after. A view that is none of the five layouts still gets the reset
     * but starts nothing. Example: with selectedTab TAB_RA and a tap on webLayout, the ra icon
     * returns to znew_icon_ra, the web icon becomes znew_icon_web_pressed, and then IeLogManager
     * is started.
     */
    @Override
    public void onClick(View view) {
        // set normal for previous tab
        setTabNormal(selectedTab);

        Intent i = new Intent();
        if (view == raLayout) {

            setTabPressed(TAB_RA);
            i.setClass(activity, HomeARActivity.class);
            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an already running instance of the target to
            // the top of the task instead of creating another one, so repeated taps do not pile up
            // copies.
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(i);

        } else if (view == webLayout) {

            i.setClass(activity, IeLogManager.class);
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            setTabPressed(TAB_WEB);
            activity.startActivity(i);

        } else if (view == locLayout) {

            i.setClass(activity, Safe.class);
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            setTabPressed(TAB_LOC);
            activity.startActivity(i);

        } else if (view == logLayout) {

            i.setClass(activity, AppManager.class);
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            setTabPressed(TAB_LOG);
            activity.startActivity(i);

        } else if (view == profileLayout) {

            // The profile screen opens through MySetting.start with false instead of through an
            // Intent. The tab is highlighted only after that call returns.
            MySetting.start(activity, false);
            setTabPressed(TAB_PROFILE);

        }
    }

    /**
     * Repaints all five tabs from selectedTab alone: the selected tab gets its pressed icon and
     * pressed color, and every other tab gets its footer resource and normal color. Example: with
     * selectedTab TAB_LOG only the log tab shows as pressed, while the loc tab gets znew_icon_lib
     * either way.
     */
    public void refreshTabs(){
        if (selectedTab==TAB_WEB){
            webIcon.setImageResource(R.drawable.znew_icon_web_pressed);
            setViewPressed(webText);
        } else {
            webIcon.setImageResource(R.xml.znew_footer_web);
            setViewNormal(webText);
        }

        if (selectedTab==TAB_RA){
            raIcon.setImageResource(R.drawable.znew_icon_ra_pressed);
            setViewPressed(raText);
        } else {
            raIcon.setImageResource(R.xml.znew_footer_ra);
            setViewNormal(raText);
        }

        if (selectedTab==TAB_LOC){
            locIcon.setImageResource(R.drawable.znew_icon_lib);
        } else {
            locIcon.setImageResource(R.drawable.znew_icon_lib);
        }

        if (selectedTab==TAB_LOG){
            logIcon.setImageResource(R.drawable.znew_icon_log_pressed);
            setViewPressed(logText);
        } else {
            logIcon.setImageResource(R.xml.znew_footer_log);
            setViewNormal(logText);
        }

        if (selectedTab==TAB_PROFILE){
            profileIcon.setImageResource(R.drawable.znew_icon_profile_pressed);
            setViewPressed(profileText);
        } else {
            profileIcon.setImageResource(R.xml.znew_footer_profile);
            setViewNormal(profileText);
        }
    }

    /**
     * Can be called again to rebind to another activity or starting tab. Each call looks up every
     * view again, re-registers this listener (replacing any earlier one on those layouts) and
     * repaints. activity and selectedTab are set first because the lookups and refreshTabs read
     * them.
     */
    public void setupViews(int whichTab, Activity a){
        activity = a;
        selectedTab = whichTab;

        navLayout = (LinearLayout)activity.findViewById(R.id.nav_ll);
        raLayout = (LinearLayout)activity.findViewById(R.id.btn_ra_ll);
        raIcon = (ImageView)activity.findViewById(R.id.btn_ra_img);
        raText = (TextView)activity.findViewById(R.id.btn_ra);

        locLayout = (LinearLayout)activity.findViewById(R.id.btn_loc_ll);
        locIcon = (ImageView)activity.findViewById(R.id.btn_loc_img);

        webLayout = (LinearLayout)activity.findViewById(R.id.btn_web_ll);
        webIcon = (ImageView)activity.findViewById(R.id.btn_web_img);
        webText = (TextView) activity.findViewById(R.id.btn_web);

        logLayout = (LinearLayout)activity.findViewById(R.id.btn_log_ll);
        logIcon = (ImageView)activity.findViewById(R.id.btn_log_img);
        logText = (TextView) activity.findViewById(R.id.btn_log);

        profileLayout = (LinearLayout)activity.findViewById(R.id.btn_profile_ll);
        profileIcon = (ImageView)activity.findViewById(R.id.btn_profile_img);
        profileText = (TextView)activity.findViewById(R.id.btn_profile);

        raLayout.setOnClickListener(this);
        locLayout.setOnClickListener(this);
        webLayout.setOnClickListener(this);
        logLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);

        // Runs last so that it paints views that were just found and reads the selectedTab just
        // assigned.
        refreshTabs();
    }


}
