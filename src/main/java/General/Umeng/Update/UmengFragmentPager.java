/*
 * Fragment counterpart of UmengActivityPager. When analytics is enabled, it starts and ends a page
 * event named by getPageName in onResume and onPause, with no session calls. Updates are off,
 * getPageClass returns null, and views are injected only through injectViews. Subclasses must
 * supply the page name, the analytics switch and onActivityResult.
 */
package General.Umeng.Update;

import General.Umeng.Update.Annotation.ViewInjector;
import General.Umeng.Update.config.UmengPageConfig;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * 抽象 Fragment 类。
 */
public abstract class UmengFragmentPager extends Fragment implements UmengPageConfig {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
    }
    
    /**
     * 默认对此FragmentView的内容进行View注解
     */
    public void injectViews(View view) {
        
        // Requires the inflated root view, so it must be called after the fragment's view exists.
        ViewInjector.injectFragment(this, view);
    }
    
    @Override
    public void onResume() {
        
        super.onResume();
        
        if (isAnalyticsEnabled()) {
            // Umeng Analytics
            String page = getPageName();
            // A null or empty name skips the event; onPause must see the same name for start and
            // end to pair.
            if (page != null && page.length() > 0) {
                MobclickAgent.onPageStart(page);
            }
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
        }
    }
    
    @Override
    public Class<?> getPageClass() {
        return null;
    }
    
    @Override
    public boolean isUpdateEnabled() {
        return false;
    }
    
    @Override
    public abstract String getPageName();
    @Override
    public abstract boolean isAnalyticsEnabled();
    @Override
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    
}
