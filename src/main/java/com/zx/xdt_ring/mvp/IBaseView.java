/*
 * The feedback calls every screen offers: messages, a loading indicator and its dismissal.
 */
package com.zx.xdt_ring.mvp;

/**
 * What every screen offers its presenter. Presenters call these from worker threads too.
 */
public interface IBaseView {
    void showMsg(int resId);

    void showMsg(String msg);

    void showLoading(int resId);

    void showLoading(String msg);

    void dismissLoading();
}
