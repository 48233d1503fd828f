/*
 * Gives an Activity the same lifecycle handling as UmengActivity: an update check and
 * online-parameter fetch in onCreate, view injection after setContentView, and analytics in
 * onResume and onPause. The difference is that pages are named by the string from getPageName,
 * which subclasses must supply. getPageClass returns null.
 */
package General.Umeng.Update;

import General.Umeng.Update.Annotation.ViewInjector;
import General.Umeng.Update.config.UmengPageConfig;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public abstract class UmengActivityPager extends Activity implements UmengPageConfig {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        if (isUpdateEnabled()) {
            // umeng检查更新
            checkUpdate();
        }
        if (isAnalyticsEnabled()) {
            // 获取友盟在线参数
            MobclickAgent.updateOnlineConfig(this);
        }
    }
    
    /**
     * 默认对此Activity的内容进行View注解
     */
    @Override
    public void setContentView(int layoutResID) {
            
            super.setContentView(layoutResID);
            // Injection follows inflation so the annotated views can be found.
            ViewInjector.inject(this);
    }
    
    /**
     * 检查 Update 提示。
     */
    public void checkUpdate() {
        
        // 检查更新
        UmengUpdateAgent.update(this);
        // Lets update checks run on any network, not only Wi-Fi.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
    }
    
    @Override
    public void onResume() {
        
        super.onResume();
        
        if (isAnalyticsEnabled()) {
            // Umeng Analytics
            String page = getPageName();
            // A null or empty name, for example "", skips the page event but still records the
            // session resume. onPause must see the same name so start and end pair up.
            if (page != null && page.length() > 0) {
                MobclickAgent.onPageStart(page);
            }
            MobclickAgent.onResume(this);
        }
    }
    
    @Override
    public void onPause() {
        
        super.onPause();
        
        if (isAnalyticsEnabled()) {
            // Umeng Analytics
            String page = getPageName();
            if (page != null && page.length() > 0) {
                MobclickAgent.onPageEnd(page);
            }
            MobclickAgent.onPause(this);
        }
    }
    
    @Override
    public Class<?> getPageClass() {
        // Not read by this class, which names pages only through getPageName.
        return null;
    }
    
    @Override
    public abstract String getPageName();
    @Override
    public abstract boolean isUpdateEnabled();
    @Override
    public abstract boolean isAnalyticsEnabled();
}
