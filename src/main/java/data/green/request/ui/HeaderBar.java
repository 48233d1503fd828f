/*
 * Drives the header bar of an activity or sliding fragment page: back button, title, right action
 * icon, and a search field with its button. A constructor or bind looks the views up and makes
 * this object their click listener. bindTitle then chooses icons and visibility from the title
 * resource kept in titleRes. Each button carries its drawable or string id as a view tag, and
 * onClick dispatches on that tag rather than on the view, so any code that changes an icon must
 * also set the matching tag.
 */
package data.green.request.ui;

import General.Listener.IndexFilter;
import General.View.SlidingMenu.Act.SlidingFragment;
import General.View.SlidingMenu.Base.SlidingHeader;
import General.View.menu.RequestMenu;
import General.View.menu.TieMenu;
import General.util.InputUtils;
import General.util.PhoneNumberValidator;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import data.green.request2.R;

import ground.tie.ui.Post;
import ground.tie.ui.home.SearchActivity;

/**
 * 支持侧滑的fragment中每页header栏
 *
 */

public class HeaderBar implements SlidingHeader
        , View.OnClickListener {

    private ImageView leftButton;
    private TextView titleText;
    private ImageView rightButton;
    private EditText searchInput;
    private ImageView searchButton;
    private Activity activity;
    private LinearLayout headerLayout;
    /**
     * String resource id of the current title, which bindTitle and the search click compare
     * against. It stays 0 after the String constructor, so none of the per-screen branches match.
     */
    private int titleRes;

    /**
     * Creates a header with no views; bind must supply them before setRightClickListener or
     * onClick are used.
     */
    public HeaderBar() {

    }

    /**
     * Looks the views up in the activity's own layout and loads the title from string resource
     * menuId. The id is stored in titleRes before bindTitle runs, so the per-screen branch for
     * that id applies.
     */
    public HeaderBar(Activity activity, int menuId) {
        this.activity = activity;

        headerLayout = (LinearLayout) activity
                .findViewById(R.id.head_ll);
        leftButton = (ImageView) activity.findViewById(R.id.left);
        leftButton.setOnClickListener(this);

        rightButton = (ImageView) activity.findViewById(R.id.right);
        rightButton.setOnClickListener(this);

        titleText = (TextView) activity.findViewById(R.id.title);

        searchInput = (EditText) activity
                .findViewById(R.id.search);
        searchButton = (ImageView) activity
                .findViewById(R.id.search_btn);
        // The search button's tag is its icon id, which onClick maps to the search action.
        searchButton.setTag(R.drawable.znew_icon_search);
        searchButton.setOnClickListener(this);

        this.titleRes = menuId;
        String title = activity.getString(menuId);
        this.bindTitle(title);
    }

    /**
     * Same lookup with a literal title. Because titleRes is not set, bindTitle only applies the
     * default back and more icons, with the right button hidden.
     */
    public HeaderBar(Activity activity, String title) {
        this.activity = activity;

        headerLayout = (LinearLayout) activity
                .findViewById(R.id.head_ll);
        leftButton = (ImageView) activity.findViewById(R.id.left);
        leftButton.setOnClickListener(this);

        rightButton = (ImageView) activity.findViewById(R.id.right);
        rightButton.setOnClickListener(this);

        titleText = (TextView) activity.findViewById(R.id.title);

        searchInput = (EditText) activity
                .findViewById(R.id.search);
        searchButton = (ImageView) activity
                .findViewById(R.id.search_btn);
        searchButton.setTag(R.drawable.znew_icon_search);
        searchButton.setOnClickListener(this);

        this.bindTitle(title);
    }

    public void setTitle(String title) {
        if (titleText != null)
            titleText.setText(title);
    }

    /**
     * Fragment-page variant: the SlidingFragment is kept as the activity and views are found under
     * the page root. A menuId of 0 or less leaves the title and button icons untouched.
     */
    @Override
    public void bind(SlidingFragment controller, View root,
                     int menuId) {
        this.activity = controller;
        headerLayout = (LinearLayout) root
                .findViewById(R.id.head_ll);
        leftButton = (ImageView) root.findViewById(R.id.left);
        leftButton.setOnClickListener(this);

        rightButton = (ImageView) root.findViewById(R.id.right);
        rightButton.setOnClickListener(this);

        titleText = (TextView) root.findViewById(R.id.title);

        searchInput = (EditText) root.findViewById(R.id.search);
        searchButton = (ImageView) root
                .findViewById(R.id.search_btn);
        searchButton.setTag(R.drawable.znew_icon_search);
        searchButton.setOnClickListener(this);
        if (menuId > 0)
            this.setTitleId(menuId);
    }

    @Override
    public void setTitleId(int menuId) {
        this.titleRes = menuId;
        if (menuId > 0) {
            String title = activity.getString(menuId);
            this.bindTitle(title);
        }
    }

    /**
     * 设置右侧图标点击事件
     */
    public void setRightClickListener(View.OnClickListener clickListener) {
        // A null listener is ignored, so this header's own onClick stays on the right button.
        if (clickListener != null) {
            rightButton.setOnClickListener(clickListener);
        }
    }

    /**
     * 隐藏标题栏
     */
    public void hideHeader() {
        if (headerLayout != null)
            headerLayout.setVisibility(View.GONE);
    }

    public void showHeader() {
        if (headerLayout != null)
            headerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the buttons to the back and more icons with matching tags and hides the right one,
     * then adjusts them by titleRes. Example: on re_info a logged-out user sees the more icon,
     * while a logged-in user sees a visible delete icon.
     */
    public void bindTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }

        if (leftButton != null) {
            leftButton.setImageResource(R.drawable.re_ic_back);
            leftButton.setTag(R.drawable.re_ic_back);
        }

        if (rightButton != null) {
            rightButton.setImageResource(R.drawable.re_ic_more);
            rightButton.setTag(R.drawable.re_ic_more);
        }
        if (rightButton != null) {
            rightButton.setVisibility(View.INVISIBLE);
        }
        if (titleRes == R.string.re_info) {
            if (rightButton != null && !data.green.request.model.AppConfig.isLogin()) {
                rightButton.setVisibility(View.VISIBLE);
            } else if (rightButton != null && data.green.request.model.AppConfig.isLogin()) {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setImageResource(R.drawable.re_ic_del);
                rightButton.setTag(R.drawable.re_ic_del);
            }
        } else if (titleRes == R.string.re_home_new) {
            showRight();
            showSearch();
        } else if (titleRes == R.string.re_az_new) {
            hideRight();
        } else if (titleRes == R.string.re_menu_new) {
            hideRight();
        } else if (titleRes == R.string.child_footer_news) {
            hideLeft();
            hideRight();
        } else if (titleRes == R.string.child_footer_kc) {
            hideLeft();
            hideRight();
        } else if (titleRes == R.string.child_footer_ra) {
            // The tag becomes a string id while the more icon stays, so a click opens TieMenu
            // instead of RequestMenu.
            rightButton.setTag(R.string.child_footer_ra);
            hideLeft();
            showSearch();
            showRight();
        } else if (titleRes == R.string.child_footer_ra_search) {
            rightButton.setTag(R.string.child_footer_ra);
            showSearch();
            showRight();
        } else if (titleRes == R.string.child_footer_ra_info) {
            // Post icon with its tag; clicking it starts Post with type_ask.
            rightButton.setImageResource(R.drawable.re_ic_post);
            rightButton.setTag(R.drawable.re_ic_post);
            showRight();
        } else if (titleRes == R.string.re_search) {
            hideLeft();
            hideRight();
        }
    }

    /**
     * The search field takes the title's place. The title goes INVISIBLE, so it keeps its space,
     * and the field drops focus.
     */
    public void showSearch() {
        if (searchInput != null) {
            searchInput.setVisibility(View.VISIBLE);
            searchInput.clearFocus();
        }
        if (searchButton != null) {
            searchButton.setVisibility(View.VISIBLE);
        }
        if (titleText != null) {
            titleText.setVisibility(View.INVISIBLE);
        }

    }

    public void hideSearch() {
        if (searchButton != null) {
            searchButton.setVisibility(View.INVISIBLE);
        }
        if (searchInput != null) {
            searchInput.setVisibility(View.INVISIBLE);
        }
        if (titleText != null) {
            titleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets icon and tag together so onClick can map the new icon. It also shows the button and
     * re-registers this object, replacing any listener set through setRightClickListener.
     */
    public void setRightIcon(int resId) {
        if (rightButton != null) {
            rightButton.setImageResource(resId);
            rightButton.setTag(resId);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(this);
        }
    }

    public void hideLeftAndRight() {
        if (leftButton != null)
            leftButton.setVisibility(View.INVISIBLE);
        if (rightButton != null)
            rightButton.setVisibility(View.INVISIBLE);
    }

    public void hideLeft() {
        if (leftButton != null)
            leftButton.setVisibility(View.INVISIBLE);
    }

    public void hideRight() {
        if (rightButton != null)
            rightButton.setVisibility(View.INVISIBLE);
    }

    public void showRight() {
        if (rightButton != null)
            rightButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The action is picked by the Integer tag of the clicked view, not by the view itself.
        int tag = (Integer) v.getTag();
        if (tag == R.drawable.re_ic_back) {
            activity.finish();
        } else if (tag == R.drawable.re_ic_post) {
            Post.start(activity, "type_ask");
        } else if (tag == R.string.child_footer_ra) {
            TieMenu menu = new TieMenu(activity, null);
            menu.show(v);
        } else if (tag == R.drawable.re_ic_more) {
            RequestMenu menu = new RequestMenu(activity,
                    null);
            menu.show(v);
        } else if (tag == R.drawable.re_ic_add) {
            // setRightIcon(re_ic_add) gives the right button this tag, and a click on it opens the
            // AR scanner.
            ARScanner.startScanner(activity, false);
        } else if (tag == R.drawable.znew_icon_search) {
            String key = searchInput.getText().toString(); // 得到输入框的值
            // When isEmpty reports the key empty, only a toast is shown and no search screen
            // opens.
            if (PhoneNumberValidator.isEmpty(key)) {
                General.util.Logger.showToastResource(activity,
                        R.string.ground_search_null); // 输入框为空，提示相应信息
            } else {
                // 隐藏软键盘
                InputUtils.hideKeyboard(activity,
                        searchInput);
                // The home page searches within RequestActivity; any other titleRes, including 0
                // from the String constructor, opens SearchActivity.
                if (titleRes == R.string.re_home_new) {
                    RequestActivity.showSearch(activity, key);
                } else {
                    SearchActivity.start(activity, key);
                }
            }

        }
    }


    /**
     * This header keeps no index filter or state, so both interface hooks do nothing.
     */
    @Override
    public void setIndexFilter(IndexFilter filter) {

    }

    @Override
    public void reset() {

    }
}
