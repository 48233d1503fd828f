/*
 * Runs a five-tab bottom navigation strip that can bind either to an activity's views or to views
 * inside a supplied root, and answers the callbacks of ActivityViewListener. Views are bound in
 * setupViews, reached either from the two-argument constructor or from onResultView, which first
 * stores a root whose views then replace the activity's. onReady paints every tab from
 * selectedTab, and onClick resets, highlights and launches the screen for the tapped tab. onHide
 * and onDismiss show or remove the whole strip. Leaving the kc tab also triggers the activity's
 * back handling before anything else happens.
 */
package data.green.znew;

import General.Listener.ActivityViewListener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import data.green.request.ui.HomeARActivity;
import data.green.request.ui.MenuActivity;
import data.green.request.ui.VideoActivity;
import data.green.request2.R;
import data.green.profile.ui.my.MySetting;

import ground.tie.ui.home.CompassActivity;

/**
 * State is the bound views, the current activity, selectedTab and an optional rootView. rootView
 * is assigned only through onResultView.
 */
public class BottomNavBarWithRoot implements ActivityViewListener, View.OnClickListener {

    /**
     * Tab ids. The re tab has no label, so its branches change only the icon. A value outside 0..4
     * falls through every branch.
     */
    public final static int TAB_RA  = 0;
    public final static int TAB_KC  = 1;
    public final static int TAB_RE  = 2;
    public final static int TAB_NEWS  = 3;
    public final static int TAB_PROFILE = 4;

    private Activity activity;
    private LinearLayout navLayout;

    private LinearLayout raLayout;
    private ImageView raIcon;
    private TextView raText;

    private LinearLayout kcLayout;
    private ImageView kcIcon;
    private TextView kcText;

    private LinearLayout reLayout;
    private ImageView reIcon;

    private LinearLayout newsLayout;
    private ImageView newsIcon;
    private TextView newsText;

    private LinearLayout profileLayout;
    private ImageView profileIcon;
    private TextView profileText;

    private int selectedTab = TAB_RA;
    /**
     * When this is non-null, setupViews takes every tab view from it instead of from the activity.
     */
    private View rootView;

    /**
     * Leaves the activity and every view null. onClick, onReady and the visibility callbacks throw
     * NullPointerException until onResultView or setupViews has bound the views.
     */
    public BottomNavBarWithRoot(){

    }

    public BottomNavBarWithRoot(int whichTab, Activity a){
        setupViews(whichTab, a);
    }

    /**
     * The root is stored before calling setupViews because setupViews reads rootView during its
     * lookups; swapping the two lines would bind the activity's views instead. A later call with a
     * different root replaces the earlier one.
     */
    @Override
    public void onResultView(int whichTab, Activity a, View v) {
        rootView = v;
        setupViews(whichTab, a);
    }

    /**
     * Highlights one tab without clearing the others. For TAB_RE only the icon changes.
     */
    public void setTabPressed(int whichTab){
        if (whichTab == TAB_KC) {
            kcIcon.setImageResource(R.drawable.znew_icon_kc_pressed);
            kcText.setTextColor(activity.getResources().getColor(R.color.font_title_pressed_color));
        } else if (whichTab == TAB_RE) {
            reIcon.setImageResource(R.drawable.znew_icon_re_pressed);
        } else if (whichTab == TAB_RA) {
            raIcon.setImageResource(R.drawable.znew_icon_ra_pressed);
            raText.setTextColor(activity.getResources().getColor(R.color.font_title_pressed_color));
        } else if (whichTab == TAB_NEWS) {
            newsIcon.setImageResource(R.drawable.znew_icon_news_pressed);
            newsText.setTextColor(activity.getResources().getColor(R.color.font_title_pressed_color));
        } else if (whichTab == TAB_PROFILE) {
            profileIcon.setImageResource(R.drawable.znew_icon_profile_pressed);
            profileText.setTextColor(activity.getResources().getColor(R.color.font_title_pressed_color));
        }
    }

    public void setTabNormal(int whichTab){
        if (whichTab == TAB_KC) {
            kcIcon.setImageResource(R.drawable.znew_icon_kc);
            kcText.setTextColor(activity.getResources().getColor(R.color.font_title_color));
        } else if (whichTab == TAB_RE) {
            reIcon.setImageResource(R.drawable.znew_icon_re);
        } else if (whichTab == TAB_RA) {
            raIcon.setImageResource(R.drawable.znew_icon_ra);
            raText.setTextColor(activity.getResources().getColor(R.color.font_title_color));
        } else if (whichTab == TAB_NEWS) {
            newsIcon.setImageResource(R.drawable.znew_icon_news);
            newsText.setTextColor(activity.getResources().getColor(R.color.font_title_color));
        } else if (whichTab == TAB_PROFILE) {
            profileIcon.setImageResource(R.drawable.znew_icon_profile);
            profileText.setTextColor(activity.getResources().getColor(R.color.font_title_color));
        }
    }

    /**
     * Both branches apply the same color because Button is a TextView. Other view types are
     * ignored.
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

    /**
     * Sets the strip VISIBLE. onDismiss below is the callback that removes it with GONE, which
     * also frees its layout space.
     */
    @Override
    public void onHide() {
        navLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDismiss() {
        navLayout.setVisibility(View.GONE);
    }

    /**
     * Routed through onClick, so when selectedTab is TAB_KC it also calls onBackPressed before
     * opening the profile screen.
     */
    public void selectProfileTab() {
        onClick(profileLayout);
    }

    /**
     * Steps run in a fixed order. First, moving away from the kc tab calls
     * activity.onBackPressed(); tapping kc again while it is current skips this. Next, every tap
     * except one on the re tab resets selectedTab's styling. Last, the tapped tab is highlighted
     * and its screen started. Example: with selectedTab TAB_KC and a tap on newsLayout,
     * onBackPressed runs, the kc tab returns to normal, the news tab is pressed and MenuActivity
     * is brought forward. A tap on reLayout leaves the current tab's pressed styling in place.
     */
    @Override
    public void onClick(View view) {
        Intent i = new Intent();
        if (selectedTab == TAB_KC && view != kcLayout) activity.onBackPressed();
        if (view != reLayout) setTabNormal(selectedTab);
        if (view == reLayout) {

            setTabPressed(TAB_RE);
            i.setClass(activity, HomeARActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(i);

        } else if (view == kcLayout) {

            setTabPressed(TAB_KC);
            i.setClass(activity, VideoActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(i);

        } else if (view == raLayout) {

            setTabPressed(TAB_RA);
            i.setClass(activity, CompassActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(i);

        } else if (view == newsLayout) {

            setTabPressed(TAB_NEWS);
            i.setClass(activity, MenuActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(i);

        } else if (view == profileLayout) {

            // The profile screen opens through MySetting.start with true rather than through an
            // Intent. The tab is highlighted only after that call returns.
            MySetting.start(activity, true);
            setTabPressed(TAB_PROFILE);

        }
    }

    /**
     * Repaints all tabs from selectedTab: the selected tab gets its pressed icon and pressed
     * color, and the others get their footer resource and normal color. The re tab is the
     * exception and gets znew_icon_re_pressed in both branches. Example: with selectedTab TAB_NEWS
     * only news is highlighted, yet the re icon still shows its pressed image.
     */
    @Override
    public void onReady() {
        if (selectedTab==TAB_KC){
            kcIcon.setImageResource(R.drawable.znew_icon_kc_pressed);
            setViewPressed(kcText);
        } else {
            kcIcon.setImageResource(R.xml.znew_footer_kc);
            setViewNormal(kcText);
        }

        if (selectedTab==TAB_RE){
            reIcon.setImageResource(R.drawable.znew_icon_re_pressed);
        } else {
            reIcon.setImageResource(R.drawable.znew_icon_re_pressed);
        }

        if (selectedTab==TAB_RA){
            raIcon.setImageResource(R.drawable.znew_icon_ra_pressed);
            setViewPressed(raText);
        } else {
            raIcon.setImageResource(R.xml.znew_footer_ra);
            setViewNormal(raText);
        }

        if (selectedTab==TAB_NEWS){
            newsIcon.setImageResource(R.drawable.znew_icon_news_pressed);
            setViewPressed(newsText);
        } else {
            newsIcon.setImageResource(R.xml.znew_footer_news);
            setViewNormal(newsText);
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
     * activity and selectedTab are assigned first because the lookups and onReady read them. When
     * rootView is set, every field found in the activity is overwritten by the root's lookup, even
     * when the root lacks that id and returns null. All five tab layouts must therefore exist in
     * whichever source wins, or setOnClickListener throws.
     */
    public void setupViews(int whichTab, Activity a){
        activity = a;
        selectedTab = whichTab;

        navLayout = (LinearLayout)activity.findViewById(R.id.nav_ll);
        raLayout = (LinearLayout)activity.findViewById(R.id.btn_ra_ll);
        raIcon = (ImageView)activity.findViewById(R.id.btn_ra_img);
        raText = (TextView)activity.findViewById(R.id.btn_ra);

        reLayout = (LinearLayout)activity.findViewById(R.id.btn_re_ll);
        reIcon = (ImageView)activity.findViewById(R.id.btn_re_img);

        kcLayout = (LinearLayout)activity.findViewById(R.id.btn_kc_ll);
        kcIcon = (ImageView)activity.findViewById(R.id.btn_kc_img);
        kcText = (TextView) activity.findViewById(R.id.btn_kc);

        newsLayout = (LinearLayout)activity.findViewById(R.id.btn_news_ll);
        newsIcon = (ImageView)activity.findViewById(R.id.btn_news_img);
        newsText = (TextView) activity.findViewById(R.id.btn_news);

        profileLayout = (LinearLayout)activity.findViewById(R.id.btn_profile_ll);
        profileIcon = (ImageView)activity.findViewById(R.id.btn_profile_img);
        profileText = (TextView)activity.findViewById(R.id.btn_profile);

        // views inside the given root view take precedence over the activity's
        if (rootView != null){
            navLayout = (LinearLayout)rootView.findViewById(R.id.nav_ll);
            raLayout = (LinearLayout)rootView.findViewById(R.id.btn_ra_ll);
            raIcon = (ImageView)rootView.findViewById(R.id.btn_ra_img);
            raText = (TextView)rootView.findViewById(R.id.btn_ra);

            reLayout = (LinearLayout)rootView.findViewById(R.id.btn_re_ll);
            reIcon = (ImageView)rootView.findViewById(R.id.btn_re_img);

            kcLayout = (LinearLayout)rootView.findViewById(R.id.btn_kc_ll);
            kcIcon = (ImageView)rootView.findViewById(R.id.btn_kc_img);
            kcText = (TextView) rootView.findViewById(R.id.btn_kc);

            newsLayout = (LinearLayout)rootView.findViewById(R.id.btn_news_ll);
            newsIcon = (ImageView)rootView.findViewById(R.id.btn_news_img);
            newsText = (TextView) rootView.findViewById(R.id.btn_news);

            profileLayout = (LinearLayout)rootView.findViewById(R.id.btn_profile_ll);
            profileIcon = (ImageView)rootView.findViewById(R.id.btn_profile_img);
            profileText = (TextView)rootView.findViewById(R.id.btn_profile);

        }

        // Registering replaces any earlier click listener on these layouts, so calling setupViews
        // again still leaves this instance as their only handler.
        reLayout.setOnClickListener(this);
        raLayout.setOnClickListener(this);
        kcLayout.setOnClickListener(this);
        newsLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);

        // Painting comes last so it acts on the views just bound and the selectedTab just set.
        onReady();
    }

    /**
     * Does nothing. The strip's visibility changes only through onHide and onDismiss.
     */
    @Override
    public void onShow() {}

}
