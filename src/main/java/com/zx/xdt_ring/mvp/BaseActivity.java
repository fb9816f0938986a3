/*
 * Each screen supplies a layout id, a presenter and initData, and onCreate runs them in a fixed
 * order after applying the saved language. onDestroy detaches the presenter and closes any loading
 * dialog. Presenters reach the screen through the IBaseView methods here, which move to the UI
 * thread so that callbacks on other threads can call them. Permission results go to
 * EasyPermissions. The showActivity helpers put a Bundle or a boolean under the Constant keys the
 * target screen reads.
 */
package com.zx.xdt_ring.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.zx.xdt_ring.def.Constant;
import com.zx.xdt_ring.util.LanguageUtil;
import com.zx.xdt_ring.util.StringUtils;
import com.zx.xdt_ring.widget.LoadingDialog;

import butterknife.ButterKnife;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of every screen: layout, ButterKnife, presenter, then initData. It is its own IBaseView;
 * calls from worker threads are posted to the UI thread.
 */
public abstract class BaseActivity<P extends BasePresenter, V extends IBaseView> extends AppCompatActivity implements IBaseView {
    public P presenter;
    private LoadingDialog loadingDialog;

    protected abstract int setLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract P initPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever it changes in this context is in place when the
        // layout is inflated.
        LanguageUtil.setLocale(this);
        setContentView(setLayoutId());
        // Must follow setContentView, since ButterKnife finds the views in the inflated layout.
        ButterKnife.bind(this);
        presenter = initPresenter();
        // Attached before initData, so initData can already use the presenter and it can call back
        // into the screen.
        if (presenter != null) presenter.attachView(this);
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the presenter no longer points at the screen; the dialog is closed so it does
        // not outlive its window.
        if (presenter != null) presenter.detachView();
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets EasyPermissions deliver the result to this activity's permission callbacks when it
        // implements them.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public Context getCtx() {
        return this;
    }

    public void showActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(this, cls).putExtra(Constant.BUNDLE, bundle));
    }

    public void showActivity(Class<?> cls, boolean data) {
        startActivity(new Intent(this, cls).putExtra(Constant.DATA_BOOLEAN, data));
    }

    public void showActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(new Intent(this, cls).putExtra(Constant.BUNDLE, bundle), requestCode);
    }

    @Override
    public void showMsg(int resId) {
        showMsg(getString(resId));
    }

    @Override
    public void showMsg(String msg) {
        // Text that StringUtils.isEmpty reports as empty shows no toast.
        if (!StringUtils.isEmpty(msg)) runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void showLoading(int resId) {
        showLoading(getString(resId));
    }

    @Override
    public void showLoading(String msg) {
        runOnUiThread(() -> {
            // A dialog cannot be shown on a finished window, so the call is dropped once the
            // screen is closing.
            if (isFinishing() || isDestroyed()) return;
            // One dialog per screen, created on first use and reused; each call updates its text.
            if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
            loadingDialog.setContent(msg);
        });
    }

    @Override
    public void dismissLoading() {
        runOnUiThread(() -> {
            // Does nothing if no dialog was ever shown or it is already hidden.
            if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        });
    }
}
