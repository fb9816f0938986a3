/*
 * Retrofit declarations for account, profile, device-binding, reminder and task calls. Each
 * returns an RxJava Observable of ResponseBase and carries the DOMAIN plus DOMAIN_SERVICE header.
 * Three body styles are used. The @FormUrlEncoded methods login, registerUser and checkAuthCode
 * send their @Field values in a form body. The @Multipart methods uploadHeadImg and feedback send
 * file parts, while userId and the other scalars stay in the query string. resetPwd and
 * updateUserInfo post a caller-built RequestBody as it is. Everything else is a GET with query
 * parameters, including changes such as bindDevice, unbindDevice and setSpeakTime.
 */
package com.zx.xdt_ring.net.api;

import static com.zx.xdt_ring.net.URLConfig.DOMAIN;
import static com.zx.xdt_ring.net.URLConfig.DOMAIN_SERVICE;

import com.zx.xdt_ring.bean.AuthCodeRet;
import com.zx.xdt_ring.bean.MyZanTaskBean;
import com.zx.xdt_ring.bean.SpeakTimeBean;
import com.zx.xdt_ring.bean.UserBean;
import com.zx.xdt_ring.net.response.ResponseBase;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UserAPIService {

    //登录
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @FormUrlEncoded
    @POST("/User/UserLogin")
    Observable<ResponseBase<UserBean>> login(@Field("Email") String Email, @Field("Pwd") String Pwd);

    //google登录
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/User/GoogleAccountLogin")
    Observable<ResponseBase<UserBean>> googleLogin(@Query("Email") String Email, @Query("userName") String userName,
                                                   @Query("googleAvatar") String googleAvatar);

    //发送邮箱验证码
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/User/GetEmailCode")
    Observable<ResponseBase<String>> getEmailCode(@Query("Email") String email, @Query("type") int type);

    //检测邮箱是否已注册
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/User/CheckEmailIsRegister")
    Observable<ResponseBase<Boolean>> checkEmailState(@Query("Email") String Email);

    //用户注册
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @FormUrlEncoded
    @POST("/User/RegisterAccount")
    Observable<ResponseBase<UserBean>> registerUser(@Field("Email") String Email, @Field("EmailCode") String EmailCode, @Field("Pwd") String Pwd);

    //检测邮箱验证码
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @FormUrlEncoded
    @POST("/User/GetSMSCodeByEmail")
    Observable<ResponseBase<List<AuthCodeRet>>> checkAuthCode(@Field("Email") String Email, @Field("Code") String Code);

    //用户重置密码
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @POST("/User/ModifyPasswordBySMSCode")
    Observable<ResponseBase<String>> resetPwd(@Body RequestBody requestBody);

    //通过user_id获取用户数据
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/User/UserInfoById")
    Observable<ResponseBase<UserBean>> getUserInfo(@Query("UserId") String userId);

    //上传用户头像
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @Multipart
    @POST("/User/UploadUserHeadPic")
    Observable<ResponseBase<UserBean>> uploadHeadImg(@Query("userId") String userId, @Part MultipartBody.Part file);

    //修改用户信息
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @POST("/User/ModifyUserInfo")
    Observable<ResponseBase<String>> updateUserInfo(@Body RequestBody requestBody);

    //用户反馈
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @Multipart
    @POST("/Set/Customer_Feedback")
    Observable<ResponseBase<String>> feedback(@Query("userId") String userId, @Query("starRating") int starRating,
                                              @Query("textContent") String textContent, @Part() List<MultipartBody.Part> file);

    //绑定戒指
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/Set/DeviceConnection")
    Observable<ResponseBase<String>> bindDevice(@Query("userId") String userId, @Query("BLEName") String BLEName, @Query("MAC") String MAC, @Query("deviceName") String deviceName);

    //解绑戒指
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/Set/DeviceUnbundling")
    Observable<ResponseBase<String>> unbindDevice(@Query("userId") String userId, @Query("MAC") String MAC);


    //获取用户提醒信息
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/Set/Get_UserReminderData")
    Observable<ResponseBase<List<SpeakTimeBean>>> getSpeakTime(@Query("userId") String userId);

    //设置提醒信息
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/Set/Update_UserReminder")
    Observable<ResponseBase<String>> setSpeakTime(@Query("userId") String userId, @Query("startTime") String startTime,
                                                  @Query("endTime") String endTime, @Query("intervals") int intervals);

    //设置语言
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/Set/update_UserLanguage")
    Observable<ResponseBase<String>> setLanguage(@Query("userId") String userId, @Query("languageId") int languageId);

    //设置戒指名称
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/Set/update_deviceName")
    Observable<ResponseBase<String>> updateDeviceName(@Query("userId") String userId, @Query("deviceName") String deviceName);

    //查询用户自定义任务
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/Set/Get_UserListTask")
    Observable<ResponseBase<List<MyZanTaskBean>>> getTaskList(@Query("userId") String userId);

    //更新用户任务状态
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/Set/Update_TaskStatus")
    Observable<ResponseBase<String>> updateTaskState(@Query("userId") String userId, @Query("taskId") String taskId);

    //添加或修改用户自定义任务
    @Headers(DOMAIN + DOMAIN_SERVICE)
    @GET("/Set/Update_UserTask")
    Observable<ResponseBase<String>> addOrUpdateTask(@Query("userId") String userId, @Query("taskName") String taskName,
                                                     @Query("targetNum") int targetNum, @Query("vibrationMethod") int vibrationMethod, @Query("taskId") String taskId);
}
