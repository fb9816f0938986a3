/*
 * Process-wide registry mapping a request tag to its RxJava Disposable, so calls can be cancelled
 * by exact tag or by tag substring. The single instance comes from a holder class that is loaded
 * on first use.
 */
package com.zx.xdt_ring.net;

import com.zx.xdt_ring.util.StringUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 网络请求管理类，用于取消或保存请求
 */

public class RequestManager {

    private static class Singleton {
        private static final RequestManager INSTANCE = new RequestManager();
    }

    private Map<String, Disposable> requestMap = new HashMap<>();

    //添加请求
    public void addRequest(String tag, Disposable d) {
        getRequestMap().put(tag, d);
    }

    //移除请求
    public void removeRequest(String tag) {
        // Disposing on removal is what cancels the request; an unknown tag does nothing.
        if (getInstance().getRequestMap().containsKey(tag)) {
            Disposable d = getRequestMap().get(tag);
            if (d != null) {
                d.dispose();
            }
            getRequestMap().remove(tag);
        }
    }

    //取消标记中包含baseTag的所有请求
    public void cancelAllRequest(String baseTag) {
        // The loop iterates over a copy, so removing from the live map inside it cannot throw
        // ConcurrentModificationException. Matching is by substring: a base tag "Home" cancels
        // both "HomeList" and "MyHome".
        Map<String, Disposable> tempMap = new HashMap<>();
        tempMap.putAll(getRequestMap());
        Set<String> tagSet = tempMap.keySet();

        for (String tag : tagSet) {
            if (!StringUtils.isEmpty(tag) && tag.contains(baseTag)) {
                Disposable d = tempMap.get(tag);
                if (d != null) {
                    d.dispose();
                }
                getRequestMap().remove(tag);
            }
        }
    }

    public static RequestManager getInstance() {
        return Singleton.INSTANCE;
    }

    public Map<String, Disposable> getRequestMap() {
        return requestMap;
    }
}
