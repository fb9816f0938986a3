/*
 * Declares the app-update lookup, a GET whose four arguments become query parameters and whose
 * VersionBean result arrives wrapped in ResponseBase.
 */
package com.zx.xdt_ring.net.api;

import static com.zx.xdt_ring.net.URLConfig.DOMAIN;
import static com.zx.xdt_ring.net.URLConfig.DOMAIN_SERVICE;

import com.zx.xdt_ring.bean.VersionBean;
import com.zx.xdt_ring.net.response.ResponseBase;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * isNewPlatform is sent as an int query value, not a boolean.
 */
public interface AppAPIService {

    //获取软件版本信息
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/Set/GetAppUpdateInfo")
    Observable<ResponseBase<VersionBean>> getSoftVersion(@Query("type") String type, @Query("version") String version, @Query("equipmentName") String equipmentName,
                                                         @Query("isNewPlatform") int isNewPlatform);

}
