/*
 * Base FragmentActivity with the same onCreate update check, online-parameter fetch and view
 * injection as UmengActivity. Its onResume and onPause send only session resume and pause calls,
 * with no page events. getPageClass and getPageName both return null and nothing here reads them,
 * so subclasses decide only whether updates and analytics are on.
 */
package General.Umeng.Update;

import General.Umeng.Update.Annotation.ViewInjector;
import General.Umeng.Update.config.UmengPageConfig;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

/**
 * 抽象 FragmentActivity 类。
 */
public abstract class UmengFragmentActivity extends FragmentActivity implements UmengPageConfig {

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
        // Runs after inflation so annotated views resolve; other setContentView overloads skip
        // injection.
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
            MobclickAgent.onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (isAnalyticsEnabled()) {
            // Umeng Analytics
            MobclickAgent.onPause(this);
        }
    }

    @Override
    public Class<?> getPageClass() {
        return null;
    }

    @Override
    public String getPageName() {
        return null;
    }
    
    @Override
    public abstract boolean isUpdateEnabled();
    @Override
    public abstract boolean isAnalyticsEnabled();
    
}
