/*
 * Base Fragment that reports page start and end to analytics under the simple name of getPageClass
 * when isAnalyticsEnabled is true. It makes no session resume or pause calls and never checks for
 * updates, because isUpdateEnabled returns false. View injection happens only when a subclass
 * calls injectViews with its inflated view. Subclasses must implement onActivityResult.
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
public abstract class UmengFragment extends Fragment implements UmengPageConfig {
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 默认对此FragmentView的内容进行View注解
     */
    public void injectViews(View view) {
        // Needs the fragment's inflated root view, so it can only run once that view exists.
        ViewInjector.injectFragment(this, view);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        if (isAnalyticsEnabled()) {
            // Umeng Analytics
            Class<?> page = getPageClass();
            // A null page class skips both events; start and end use the same simple name.
            if (page != null) {
                MobclickAgent.onPageStart(page.getSimpleName());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        
        if (isAnalyticsEnabled()) {
            // Umeng Analytics
            Class<?> page = getPageClass();
            if (page != null) {
                MobclickAgent.onPageEnd(page.getSimpleName());
            }
        }
    }
    
    @Override
    public String getPageName() {
        return null;
    }
    
    @Override
    public boolean isUpdateEnabled() {
        return false;
    }
    
    @Override
    public abstract Class<?> getPageClass();
    @Override
    public abstract boolean isAnalyticsEnabled();
    @Override
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    
}
