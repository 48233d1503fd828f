/*
 * Base Activity that ties update checks, analytics and view injection into the lifecycle, with
 * subclasses switching features on through isUpdateEnabled and isAnalyticsEnabled. onCreate checks
 * for updates and fetches online parameters. setContentView injects annotated views after
 * inflating. onResume and onPause pair page start and end events, named by the simple name of
 * getPageClass, with session resume and pause calls.
 */
package General.Umeng.Update;

import General.Umeng.Update.Annotation.ViewInjector;
import General.Umeng.Update.config.UmengPageConfig;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

/**
 * 抽象 Activity 类。
 */
public abstract class UmengActivity extends Activity implements UmengPageConfig {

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
        // Injection runs after super.setContentView so the layout's views already exist; the other
        // setContentView overloads are not overridden and skip injection.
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
            Class<?> page = getPageClass();
            // A null page class skips the page event while session tracking still runs; onPause
            // uses the same name so start and end pair up.
            if (page != null) {
                MobclickAgent.onPageStart(page.getSimpleName());
            }
            MobclickAgent.onResume(this);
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
            MobclickAgent.onPause(this);
        }
    }
    
    @Override
    public String getPageName() {
        // Unused here, since pages are named from getPageClass.
        return null;
    }
    
    @Override
    public abstract Class<?> getPageClass();
    @Override
    public abstract boolean isUpdateEnabled();
    @Override
    public abstract boolean isAnalyticsEnabled();
}
