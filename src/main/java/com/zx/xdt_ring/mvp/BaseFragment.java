/*
 * Ties a fragment's view, presenter and permission results together. The presenter is made and
 * attached in onCreateView and detached in onDestroy, and EasyPermissions receives the permission
 * results. The IBaseView calls look up the current host activity on every call instead of keeping
 * a reference to it.
 */
package com.zx.xdt_ring.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the tab fragments: layout, ButterKnife, presenter, then initData. Its IBaseView calls go to
 * the host activity (a BaseActivity), which posts them to the UI thread.
 */
public abstract class BaseFragment<P extends BasePresenter, V extends IBaseView> extends Fragment implements IBaseView {
    /**
     * Null until onCreateView runs, and stays null when initPresenter returns null, which is why
     * every use is null-checked.
     */
    public P presenter;

    protected abstract int setLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract P initPresenter();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(setLayoutId(), container, false);
        ButterKnife.bind(this, view);
        presenter = initPresenter();
        if (presenter != null) presenter.attachView(this);
        initData(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the presenter's getView() is null and its tagged requests are cancelled, so a
        // late response finds no view.
        if (presenter != null) presenter.detachView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets EasyPermissions pass the result to this fragment, e.g. to a subclass implementing
        // its permission callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void showActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * Null once the fragment has left its activity; the calls below are then dropped.
     */
    private IBaseView host() {
        // instanceof is false for null, so a fragment without an activity gets null rather than an
        // exception.
        return getActivity() instanceof IBaseView ? (IBaseView) getActivity() : null;
    }

    @Override
    public void showMsg(int resId) {
        IBaseView host = host();
        if (host != null) host.showMsg(resId);
    }

    @Override
    public void showMsg(String msg) {
        IBaseView host = host();
        if (host != null) host.showMsg(msg);
    }

    @Override
    public void showLoading(int resId) {
        IBaseView host = host();
        if (host != null) host.showLoading(resId);
    }

    @Override
    public void showLoading(String msg) {
        IBaseView host = host();
        if (host != null) host.showLoading(msg);
    }

    @Override
    public void dismissLoading() {
        IBaseView host = host();
        if (host != null) host.dismissLoading();
    }
}
