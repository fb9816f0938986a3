/*
 * Retrofit declarations for calls under the /Azan and /Set paths. Each returns an RxJava
 * Observable of ResponseBase, which NetObserver consumes by passing getData to onSuccess when the
 * code is 0. Every method carries the header built from DOMAIN followed by DOMAIN_SERVICE. All
 * calls except updatePrayTime are GETs whose arguments travel as query parameters, so writes such
 * as deleteCustomAlg or updateAddCustomAlg also put their values in the URL. Query names must
 * match the server exactly, and their casing varies: UserID, UserId and userId all appear.
 */
package com.zx.xdt_ring.net.api;

import static com.zx.xdt_ring.net.URLConfig.DOMAIN;
import static com.zx.xdt_ring.net.URLConfig.DOMAIN_SERVICE;

import com.zx.xdt_ring.bean.AZanTimeBean;
import com.zx.xdt_ring.bean.CommonPrayTimeBean;
import com.zx.xdt_ring.bean.CustomAlg;
import com.zx.xdt_ring.bean.TaskDalyRecord;
import com.zx.xdt_ring.bean.TaskMonthRecord;
import com.zx.xdt_ring.net.response.ResponseBase;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Arguments are bound by position. getAZanData takes longitude before latitude, while
 * getCommonPrayTime takes latitude before longitude, so a caller using both must order the values
 * differently. Retrofit leaves out a query parameter whose value is null, so a null Boolean passed
 * to updateXlsSwitch or updateAZanSwitch, or a null String anywhere, sends the request without
 * that key. The leading slash on each path resolves against the host root of the base URL.
 * updatePrayTime is the only method here with a body, and its content and media type come entirely
 * from the caller's RequestBody.
 */
public interface AZanAPIService {

    //获取智能祈礼列表
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/Azan/Get_AzanTime_ByUserID")
    Observable<ResponseBase<List<AZanTimeBean>>> getAZanData(@Query("UserID") String userId, @Query("year") int year,
                                                             @Query("month") int month, @Query("day") int day, @Query("longitude") double longitude,
                                                             @Query("latitude") double latitude, @Query("time") double time);

    //获取通用祈礼时间
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/Azan/Get_Azan_PrayerTimes")
    Observable<ResponseBase<List<CommonPrayTimeBean>>> getCommonPrayTime(@Query("year") int year,
                                                                         @Query("month") int month, @Query("day") int day, @Query("latitude") double latitude,
                                                                         @Query("longitude") double longitude, @Query("time") double time);

    //获取自定义算法数据
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/Azan/Get_CustomMethodData")
    Observable<ResponseBase<List<CustomAlg>>> getCustomAlgList(@Query("userId") String userId);

    //删除自定义算法
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/Azan/Delete_CustomMethod")
    Observable<ResponseBase<String>> deleteCustomAlg(@Query("userId") String userId,
                                                     @Query("customMethodId") String customMethodId);

    //添加或修改自定义算法
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/Azan/Update_AzanCustomMethod")
    Observable<ResponseBase<String>> updateAddCustomAlg(@Query("userId") String userId,
                                                        @Query("customName") String customName,
                                                        @Query("description") String description,
                                                        @Query("morning_angle") String morning_angle,
                                                        @Query("param_angle") String param_angle,
                                                        @Query("param_time") String param_time,
                                                        @Query("CustomMethod") String CustomMethod);

    //修改礼拜时间
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @POST("/Azan/Adjustment_PrayerTimeRarray")
    Observable<ResponseBase<String>> updatePrayTime(@Body RequestBody requestBody);

    //修改礼拜算法
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/Azan/Update_WorshipAlgorithm_ByUserId")
    Observable<ResponseBase<String>> updateLibaiAlg(@Query("UserId") String userId, @Query("WorshipAlgorithm") int WorshipAlgorithm);

    //修改晡礼算法
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/Azan/Update_AsrRitesAlgorithm_ByUserId")
    Observable<ResponseBase<String>> updateBuliAlg(@Query("UserId") String userId, @Query("AsrRitesAlgorithm") int AsrRitesAlgorithm);

    //修改夏令时开关状态
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/Azan/Update_Azan_SummerTimeSwitch")
    Observable<ResponseBase<String>> updateXlsSwitch(@Query("AzanID") String AzanID, @Query("SwitchStatus") Boolean SwitchStatus);

    //修改总开关状态
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/Azan/Update_Azan_MasterSwitch")
    Observable<ResponseBase<String>> updateAZanSwitch(@Query("AzanID") String AzanID, @Query("SwitchStatus") Boolean SwitchStatus);

    //根据任务id查询日任务完成数据
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/Set/Get_DailyReport")
    Observable<ResponseBase<List<TaskDalyRecord>>> getTaskInfoByDay(@Query("userId") String userId, @Query("taskId") int taskId,
                                                                    @Query("date") String date);

    //根据任务id查询月任务完成数据
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/Set/Get_MonthsReport")
    Observable<ResponseBase<List<TaskMonthRecord>>> getTaskInfoByMonth(@Query("userId") String userId, @Query("taskId") int taskId,
                                                                       @Query("date") String date);

    //重置任务内容
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/Set/TaskReset")
    Observable<ResponseBase<String>> resetTaskInfo(@Query("taskId") String taskId);

    //更新任务记录
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/Set/Insert_TaskRecord")
    Observable<ResponseBase<String>> updateAzanTaskNum(@Query("userId") String userId, @Query("taskId") String taskId,
                                                       @Query("num") int num, @Query("time") String time);

    //删除任务记录
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/Set/Delete_TaskRecord")
    Observable<ResponseBase<String>> deleteAzanTask(@Query("userId") String userId, @Query("taskId") String taskId);

}
