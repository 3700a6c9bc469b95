package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout interface (not served by any registry):
 * the members BaseListFragment calls on its pull-to-refresh / load-more container.
 */
public interface RefreshLayout {

    /**
     * The library's interface declares many more members than these.
     */
    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    /**
     * Ends the refresh at once.
     */
    RefreshLayout finishRefresh();

    /**
     * Ends the refresh after delayed ms.
     */
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadmore();

    RefreshLayout finishLoadmore(int delayed);

    /**
     * Starts a refresh as a pull would; false when refresh is off or one is already running.
     */
    boolean autoRefresh();
}
