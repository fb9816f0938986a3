/*
 * Keeps a presenter's view and ties its network requests to that view's life: attachView stores
 * the view, and detachView clears it and cancels the requests.
 */
package com.zx.xdt_ring.mvp;

import com.zx.xdt_ring.net.RequestManager;

/**
 * Holds the attached view; getView() is null before attachView and after detachView.
 */
public class BasePresenter<V extends IBaseView> {
    /**
     * volatile, so a worker thread sees the null that detachView writes.
     */
    private volatile V view;

    public void attachView(V view) {
        this.view = view;
    }

    /**
     * Also cancels the requests still running: their NetObserver tags begin with the presenter's class name.
     */
    public void detachView() {
        view = null;
        RequestManager.getInstance().cancelAllRequest(getClass().getSimpleName());
    }

    public V getView() {
        return view;
    }

    public boolean isAttachView() {
        return view != null;
    }
}
