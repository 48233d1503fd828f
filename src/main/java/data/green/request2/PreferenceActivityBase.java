/*
 * Base class for preference screens. A subclass overrides getLaunchExtras to return resource ids
 * under the KEY_ constants. onCreate reads those ids to load preference XML, set a layout and
 * build the header through SoftHeadController. It passes this as the ActivityCallback, and onClose
 * and openHomePage answer the header's buttons.
 */
package data.green.request2;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import data.green.app.SoftHeadController;
import General.util.IntentUtils;

/////////////////////////////////////////////////////////////////////
public class PreferenceActivityBase extends PreferenceActivity implements ActivityCallback
{
    /**
     * Assigned in onCreate, so it stays null until the activity is created.
     */
    public  Context context;
 
    public static final String KEY_TITLE = "title";// 标题名
    public static final String KEY_LAYOUT = "layout";// 界面
    public static final String KEY_XML = "xml";// 界面gongneng
    public static final String KEY_BTN_LEFT = "btn_left";
    public static final String KEY_BTN_RIGHT = "btn_right";
    /////////////////////////界面初始化参数/////////////////////////////////////
    @Override
    public Bundle getLaunchExtras()
    {
        // onCreate reads the returned Bundle without a null check, so any subclass that is
        // launched must override this and return a Bundle.
        return null;
    }
    @Override
    public void onLoadData()
    {

    }
    
    
    ///////////////////按键处理///////////////////////////////////
    @Override
    public void onClose()
    {
        // Closing only finishes this activity; no result is set.
        finish();
    }
    @Override
    public void openHomePage()
    {
        // Uses the context field, which is set only once onCreate has run.
        IntentUtils.openUri(context, "http://baidu.com");
    }
   
    
    ///////////////////状态处理///////////////////////////////////
    @Override
    public void onRestart()
    {
        super.onRestart();
    }
    @Override
    public void onPause()
    {
        super.onPause();
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    
    ///////////////////构造处理///////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;
        
        Bundle extras = getLaunchExtras();
        // Missing keys give -1, and only positive ids load XML or a layout. The title and button
        // ids go to the header as they are, even when they are -1.
        int layout = extras.getInt(KEY_LAYOUT, -1);
        int xml = extras.getInt(KEY_XML, -1);
        int title = extras.getInt(KEY_TITLE, -1);
        int btnLeft = extras.getInt(KEY_BTN_LEFT, -1);
        int btnRight = extras.getInt(KEY_BTN_RIGHT, -1);
        
        if (xml > 0)
            addPreferencesFromResource(xml);
        if (layout > 0)
            setContentView(layout);

        // 头部
        SoftHeadController softHead = new SoftHeadController(this, title, this);
        // The left and right extras become the header's hide and invite buttons.
        softHead.updateHideButton(btnLeft);      
        softHead.updateInviteButton(btnRight);      
    }

}
