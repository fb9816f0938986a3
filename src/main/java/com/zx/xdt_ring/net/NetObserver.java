/*
 * Base RxJava observer for calls returning ResponseBase. It registers each subscription with
 * RequestManager under a caller-supplied tag and reduces every outcome to one of two callbacks. A
 * body with code 0 goes to onSuccess with its data. A nonzero code, an HTTP error or a thrown
 * exception goes to onSystemError with a number and a message. The tag is removed after each
 * result, which disposes the subscription.
 */
package com.zx.xdt_ring.net;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.zx.xdt_ring.R;
import com.zx.xdt_ring.app.MyApplication;
import com.zx.xdt_ring.net.response.ResponseBase;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 请求返回时的回调
 */
public abstract class NetObserver<T> implements Observer<ResponseBase<T>> {

    private final String TAG = getClass().getSimpleName();
    private String tag;

    public NetObserver(String tag) {
        this.tag = tag;
    }

    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    private static final int REQUEST_ERROR = 400;    //网络请求错误

    /**
     * Removing first disposes any earlier call still registered under the same tag. This keeps at
     * most one live request per tag, so two observers sharing a tag cancel each other.
     */
    @Override
    public void onSubscribe(Disposable d) {
        /* 先取消已有的 */
        removeRequest();
        /* 保存到管理类 */
        RequestManager.getInstance().addRequest(tag, d);
    }

    @Override
    public void onNext(ResponseBase<T> tResponseBase) {

        if (tResponseBase == null) {
            return;
        }

        // Any nonzero code counts as a failure, and the server's own code and message are passed
        // on unchanged.
        if (tResponseBase.getCode() != 0) {
            int errCode = tResponseBase.getCode();
            onSystemError(errCode, tResponseBase.getMessage());
            Log.d("网络请求异常----------------", tResponseBase.getMessage());
        } else {
            onSuccess(tResponseBase.getData());
        }
        //从管理类中移除请求
        removeRequest();
    }

    @Override
    public void onError(Throwable e) {
        /* 清除请求管理类中的标记符 */
        removeRequest();

        e.printStackTrace();
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            switch (httpException.code()) {
                // Only HTTP 400 gets the request-error text. Any other status, such as 404 or 500,
                // gets the connection-error text, with the real status passed on.
                case REQUEST_ERROR:
                    onSystemError(httpException.code(), MyApplication.getInstance().getString(R.string.net_request_error));
                    break;
                default:
                    onSystemError(httpException.code(), MyApplication.getInstance().getString(R.string.net_connect_error));
                    break;
            }
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            // Non-HTTP failures get local codes 100 to 103. Parse failures are the only ones with
            // their own message.
            onSystemError(100, MyApplication.getInstance().getString(R.string.parse_error));
        } else if (e instanceof ConnectException) {
            onSystemError(101, MyApplication.getInstance().getString(R.string.net_error));
        } else if (e instanceof SSLHandshakeException) {
            onSystemError(102, MyApplication.getInstance().getString(R.string.net_error));
        } else {
            onSystemError(103, MyApplication.getInstance().getString(R.string.net_error));
        }
    }

    @Override
    public void onComplete() {
        //空方法
    }

    private void removeRequest() {
        RequestManager.getInstance().removeRequest(tag);
    }

    public abstract void onSuccess(T data);

    public abstract void onSystemError(int errCode, String errMsg);
}
