/*
 * Builds the home screen: onCreate starts the update check, sets the safe tile's label and icon
 * from the stored user type, and wires eleven tiles to onClick. It then starts a loading dialog
 * and an ad request, and hides the gallery, seek bar and notice. The loading dialog reports to
 * NewMainCallback and the InviteRequest reply goes to NewMainAdHandler, each built with this
 * activity. onClick finds the tapped tile by comparing references with the stored tile fields, so
 * every field must be assigned in onCreate before clicks arrive. openHomeAR is static, so any
 * Context can open the AR home.
 */
package data.green.request2;

import General.View.AD.AdBanner;
import General.View.AD.AutoGallery;
import General.util.LayoutUtils;
import General.View.MarqueeText;
import General.View.SeekBarView;
import General.util.BackgroundTaskDialog;
import General.util.DialogUtils;
import General.util.TaskCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;

import data.green.base.my.UserBase;
import data.green.child.InviteRequest;
import data.green.request.model.AppConfig;
import data.green.request.ui.HomeARActivity;
import data.green.store.Store;
import data.green.web.Web;

import ground.tie.ui.home.CompassActivity;

///////////////////////////////////////////////////////////////////////////
public class NewMain extends ActivityBase implements View.OnClickListener
{
    private FrameLayout newsButton;
    private FrameLayout safeButton;
    private FrameLayout storeButton;
    private FrameLayout studyButton;
    private FrameLayout userButton;

    /**
     * The text shown here also decides, in onClick, which screen the safe tile opens, so it acts
     * as branch state as well as a label.
     */
    private TextView  safeText;
    private ImageView safeIcon;

    private FrameLayout techButton;
    private FrameLayout bbsButton;
    private FrameLayout schoolButton;
    private FrameLayout playButton;
    private FrameLayout heartButton;
    private FrameLayout helpButton;    
    
    private UserBase user;
    
    SeekBarView       seekBar;
    AutoGallery       gallery;
    AdBanner          adBanner;
    MarqueeText       notice;
        
    InviteRequest httpTask;

    /**
     * Handed to the BackgroundTaskDialog started in onCreate; NewMainCallback is built with this
     * activity so it can act on it when loading ends.
     */
    TaskCallback loadCallback = new NewMainCallback(this);

    /**
     * Static, so the value outlives this instance: onCreate writes it only while it is zero or
     * negative, and later instances keep the first value written.
     */
    public static int alertDialogId = 0;

    //////////////////////////////////////////
    @Override
    public Bundle getLaunchExtras()
    {
        Bundle extras = new Bundle();
        // Carries the layout id under the "layout" key, the same key PreferenceActivityBase reads
        // for its own screens.
        extras.putInt("layout", R.layout.new_main);
        return extras;
    }

    
    //////////////////////////////////////////
    @Override
    public void onDestroy()
    {
        // The notice is only assigned near the end of onCreate, so this null check keeps destroy
        // from failing when creation stopped early.
        if (notice != null)
            notice.pauseScroll();
        super.onDestroy();

    }

    /** Called with the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
         
        Main.init(this);
        //umeng升级参数
        UmengUpdateAgent.update(this);
        // 是否仅在WIFI下升级
        UmengUpdateAgent.setUpdateOnlyWifi(false);

        // Stores the screen width in pixels, for example 720 on a 720-pixel-wide screen, and only
        // on the first creation.
        if (alertDialogId <= 0)
            alertDialogId = LayoutUtils.getActivityScreenWidth(this);
                
        int safeTextId = R.string.main_safe_name;
        int safeIconId = R.drawable.new_icon_safe;
        user = UserBase.getUser(this);
        // Type 2 swaps in the school label and the invite icon; every other type keeps the default
        // safe label and icon.
        if (user.mUserType == 2)
        {
            safeTextId = R.string.main_safe_school;
            safeIconId = R.drawable.new_icon_invite;
        }

        safeText = (TextView) findViewById(R.id.btn_safe_textview);
        safeIcon = (ImageView) findViewById(R.id.btn_safe_icon);

        safeText.setText(safeTextId);
        safeIcon.setImageResource(safeIconId);
        
        newsButton = (FrameLayout) findViewById(R.id.btn_news);
        newsButton.setOnClickListener(this);

        safeButton = (FrameLayout) findViewById(R.id.btn_safe);
        safeButton.setOnClickListener(this);

        storeButton = (FrameLayout) findViewById(R.id.btn_store);
        storeButton.setOnClickListener(this);

        studyButton = (FrameLayout) findViewById(R.id.btn_stude);
        studyButton.setOnClickListener(this);

        userButton = (FrameLayout) findViewById(R.id.btn_user);
        userButton.setOnClickListener(this);

        techButton = (FrameLayout) findViewById(R.id.btn_tech);
        techButton.setOnClickListener(this);

        bbsButton = (FrameLayout) findViewById(R.id.btn_bbs);
        bbsButton.setOnClickListener(this);

        schoolButton = (FrameLayout) findViewById(R.id.btn_school);
        schoolButton.setOnClickListener(this);

        playButton = (FrameLayout) findViewById(R.id.btn_play);
        playButton.setOnClickListener(this);

        heartButton = (FrameLayout) findViewById(R.id.btn_heart);
        heartButton.setOnClickListener(this);

        helpButton = (FrameLayout) findViewById(R.id.btn_help);
        helpButton.setOnClickListener(this);
        
        //必要的初始化需要loading时，需要弹出异步
        new BackgroundTaskDialog(
                        context,
                        "初始化",
                        "资源初始化...",
                        loadCallback);
        
        // The gallery is tied to the seek bar, then both are hidden; nothing in this class shows
        // them again.
        gallery = (AutoGallery) findViewById(R.id.Gallery);
        seekBar = (SeekBarView) findViewById(R.id.seekbar);
        gallery.setSeekBar(seekBar);
        gallery.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        
        notice = (MarqueeText) findViewById(R.id.notice);
        notice.setVisibility(View.GONE);
        
        // The reply to this request goes to NewMainAdHandler, which holds this activity.
        httpTask = new InviteRequest(this, new NewMainAdHandler(this));
        httpTask.connectionHttp(false);

        
    }

    ////////////////////////////////////////
    @Override
    public void onClick(View view)
    {
        // Tiles are matched by reference, so a view that is not one of the stored fields falls
        // through every branch and nothing happens.
        if (view == newsButton)
        {
            Web.startWithUrl(this, "http://www.school.example/wap/tsjy.asp", R.string.name_tech);
        }
        else if (view == safeButton)
        {
            // Compares the shown label with the default safe text: for user type 2 the label is
            // the school text, so this test fails and the web page opens instead of NewSafe.
            if (safeText.getText().toString().equals(getString(R.string.main_safe_name)))
            {
                Intent intent = new Intent();
                
                intent.setClass(this, NewSafe.class);
                // The same launch flag is set on every screen this class opens.
                intent.setFlags(0x4000000);
    
                startActivity(intent);
            }
            else
                Web.startWithUrl(this, "http://www.school.example/wap/mxtj.asp", R.string.name_home3);
        }        
        else if (view == storeButton)
        {
            Intent intent = new Intent();
            intent.setClass(this, Store.class);
            intent.setFlags(0x4000000);
            startActivity(intent);
        }
        else if (view == studyButton)
        {
            Web.startWithUrl(this, "http://www.school.example/wap/down_cate.asp", R.string.name_book);
        }
        else if (view == userButton)
        {
            // The user tile opens no screen; it only shows an icon dialog with a not-open message.
            DialogUtils.showIconDialog(context, getString(R.string.app_name),
                            getString(R.string.xiaoxintong_no_open),
                            R.drawable.general_dialog_menu_generic);  
        }
        else if (view == techButton)
        {
            Web.startWithUrl(this, "http://www.school.example/wap/msjt.asp", R.string.name_home2);
        }
        else if (view == bbsButton)
        {
            Intent intent = new Intent();
            intent.setClass(this, CompassActivity.class);
            intent.setFlags(0x4000000);
            startActivity(intent);
            
        }
        else if (view == schoolButton)
        {
            openHomeAR(this);
        }
        else if (view == playButton)
        {
            Web.startWithUrl(this, "http://www.school.example/asp/xly.asp", R.string.name_home3);
        }
        else if (view == heartButton)
        {
            DialogUtils.showIconDialog(context, getString(R.string.app_name),
                            getString(R.string.xinling_no_open),
                            R.drawable.general_dialog_menu_generic);
        }
        else if (view == helpButton)
        {
            Main.showHelp(context);
        }
    }
    
    /**
     * AppConfig.init runs before HomeARActivity starts, so the AR screen can rely on the
     * configuration being loaded; the launch flag matches the other tiles.
     */
    public static void openHomeAR(Context context)
    {
        AppConfig.init(context);
        
        Intent intent = new Intent();
        intent.setClass(context, HomeARActivity.class);
        intent.setFlags(0x4000000);
        context.startActivity(intent);
    }

    
}
