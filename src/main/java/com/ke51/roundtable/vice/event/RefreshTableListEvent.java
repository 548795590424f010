/*
 * Holds two flags; the no-argument constructor leaves both false, and the other takes
 * clearSelected before showLoadingView.
 */
package com.ke51.roundtable.vice.event;

/**
 * 刷新桌位列表信息
 */
public class RefreshTableListEvent {
    public boolean showLoadingView;
    public boolean clearSelected;

    public RefreshTableListEvent() {
    }

    public RefreshTableListEvent(boolean clearSelected, boolean showLoadingView) {
        this.showLoadingView = showLoadingView;
        this.clearSelected = clearSelected;
    }
}
