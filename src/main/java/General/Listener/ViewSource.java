/*
 * Provides a View, with initialize and release marking the start and end of the data source's
 * lifetime.
 */
package General.Listener;

import android.view.View;

/**
 * 视图数据的提供者
 */
public interface ViewSource {
    View getView();


    /**
     * 初始化数据源
     */
    void initialize();

    /**
     * 释放数据源
     */
    void release();

}
