package com.sylefen.saas_reconfiguration.function.list;

import android.content.Context;
import android.util.AttributeSet;

import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;

/**
 * The later screens' pull-to-refresh list: XListView with a RefreshListener and load-more switch.
 */
public class RefreshListView extends XListView {
    /** The kind of empty view the screen asked for (not drawn here) */
    private int emptyViewType;

    public RefreshListView(Context context) {
        super(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyView(int type) {
        emptyViewType = type;
    }

    public void setLoadMoreAble(boolean enable) {
        setPullLoadEnable(enable);
    }

    public void setRefreshListener(final RefreshListener listener) {
        setXListViewListener(new IXListViewListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }

            @Override
            public void onLoadMore() {
                listener.onLoadMore();
            }
        });
    }

    /** Ends both pull states */
    public void finishLoading() {
        stopRefresh();
        stopLoadMore();
    }

    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
