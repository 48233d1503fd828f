/*
 * Shows the safety sub-menu opened from the home screen's safe tile. Each of five tiles starts one
 * screen with the same launch flag: AppManager, IeLogManager, Log, Safe or Setting. As on the home
 * screen, onCreate hides the gallery, seek bar and notice and sends an InviteRequest whose reply
 * goes to NewSafeAdHandler. onClick finds the tapped tile by comparing references with the stored
 * layout fields.
 */
package data.green.request2;

import General.View.AD.AdBanner;
import General.View.AD.AutoGallery;
import General.View.MarqueeText;
import General.View.SeekBarView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import data.green.app.AppManager;
import data.green.app.IeLogManager;
import data.green.child.InviteRequest;
import data.green.setting.Setting;

///////////////////////////////////////////////////////////////////////////
public class NewSafe extends ActivityBase implements View.OnClickListener
{
    private LinearLayout techLinearLayout;
    private LinearLayout ieLinearLayout;
    private LinearLayout phoneLinearLayout;
    private LinearLayout locLinearLayout;
    private LinearLayout settingLinearLayout;
    
    SeekBarView       seekBar;
    AutoGallery       gallery;
    AdBanner          adBanner;
    MarqueeText       notice;
        
    InviteRequest httpTask;
    
    //////////////////////////////////////////
    @Override
    public Bundle getLaunchExtras()
    {
        Bundle extras = new Bundle();
        // Only the layout id is supplied; no title or footer keys are set here.
        extras.putInt("layout", R.layout.new_safe);
        return extras;
    }

    
    //////////////////////////////////////////
    @Override
    public void onDestroy()
    {
        // The notice is assigned late in onCreate, so the null check keeps destroy from failing
        // when creation stopped early.
        if (notice != null)
            notice.pauseScroll();
        super.onDestroy();

    }

    /** Called with the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        techLinearLayout = (LinearLayout) findViewById(R.id.btn_soft);
        techLinearLayout.setOnClickListener(this);

        ieLinearLayout = (LinearLayout) findViewById(R.id.btn_ie);
        ieLinearLayout.setOnClickListener(this);

        phoneLinearLayout = (LinearLayout) findViewById(R.id.btn_phone);
        phoneLinearLayout.setOnClickListener(this);

        locLinearLayout = (LinearLayout) findViewById(R.id.btn_loc);
        locLinearLayout.setOnClickListener(this);

        settingLinearLayout = (LinearLayout) findViewById(R.id.btn_setting);
        settingLinearLayout.setOnClickListener(this);
        
        // Both views are linked and then hidden; nothing in this class makes them visible again.
        gallery = (AutoGallery) findViewById(R.id.Gallery);
        seekBar = (SeekBarView) findViewById(R.id.seekbar);
        gallery.setSeekBar(seekBar);
        gallery.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        
        notice = (MarqueeText) findViewById(R.id.notice);
        notice.setVisibility(View.GONE);
        
        // NewSafeAdHandler is built with this activity so it can act on it when the reply arrives.
        httpTask = new InviteRequest(this, new NewSafeAdHandler(this));
        httpTask.connectionHttp(false);

    }

    ////////////////////////////////////////
    @Override
    public void onClick(View view)
    {
        // Each branch builds a new explicit intent; a click on any other view matches no branch
        // and is ignored.
        if (view == techLinearLayout)
        {
            Intent intent = new Intent();
            intent.setClass(this, AppManager.class);
            intent.setFlags(0x4000000);
            startActivity(intent);
        }        
        else if (view == ieLinearLayout)
        {
            Intent intent = new Intent();
            intent.setClass(this, IeLogManager.class);
            intent.setFlags(0x4000000);
            startActivity(intent);
        }        
        else if (view == phoneLinearLayout)
        {
            Intent intent = new Intent();
            // No import names Log, so this is the Log class of this package, not the platform
            // logger.
            intent.setClass(this, Log.class);
            intent.setFlags(0x4000000);
            startActivity(intent);
        }        
        else if (view == locLinearLayout)
        {
                Intent intent = new Intent();
                intent.setClass(this, Safe.class);
                intent.setFlags(0x4000000);
                startActivity(intent);
        }    
        else if (view == settingLinearLayout)
        {
            Intent intent = new Intent();
            intent.setClass(this, Setting.class);
            intent.setFlags(0x4000000);
            startActivity(intent);
        }
    }
    
    
}
