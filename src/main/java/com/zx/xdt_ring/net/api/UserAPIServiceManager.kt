/*
 * Wraps the user API service from the NetWorkManager singleton so that each server action is one
 * call. Each method builds its arguments, often adding the logged-in user's id from Constant.user.
 * It then calls the matching service method and subscribes the caller's NetObserver to the result.
 * Requests run on the io scheduler and results come back on the Android main thread. The object
 * keeps no state of its own: the service is fetched from NetWorkManager on every call, and where
 * an endpoint takes a body, Gson builds that JSON body.
 */
package com.zx.xdt_ring.net.api

import com.google.gson.Gson
import com.zx.xdt_ring.bean.AuthCodeRet
import com.zx.xdt_ring.bean.MyZanTaskBean
import com.zx.xdt_ring.bean.ResetPwdBean
import com.zx.xdt_ring.bean.SpeakTimeBean
import com.zx.xdt_ring.bean.UpdateUserBean
import com.zx.xdt_ring.bean.UserBean
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.NetWorkManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Stateless, so methods need no setup and can be called in any order, but the ones that read
 * Constant.user send that user's id only if a user has been set beforehand.
 */
object UserAPIServiceManager {
    fun getEmailCode(email: String, type: Int, observer: NetObserver<String>) {
        val mUserApiService = NetWorkManager.getInstance().userApiService
        // subscribeOn acts on the upstream wherever it sits in the chain, so the request still
        // runs on the io pool even though observeOn comes first; observeOn then delivers the
        // observer's callbacks on the main thread.
        mUserApiService.getEmailCode(email, type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    fun login(email: String, pwd: String, observer: NetObserver<UserBean>) {
        val mUserApiService = NetWorkManager.getInstance().userApiService
        mUserApiService.login(email, pwd).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe(observer)
    }

    fun resetPwd(email: String, authCOde: String, pwd: String, observer: NetObserver<String>) {
        val mUserApiService = NetWorkManager.getInstance().userApiService
        // Unlike login, this endpoint takes a single JSON body, so the three arguments are copied
        // into a ResetPwdBean; by default Gson leaves out any field that is null.
        val bean = ResetPwdBean()
        bean.email = email
        bean.emailCode = authCOde
        bean.pwd = pwd
        val gson = Gson()
        val jStr = gson.toJson(bean)
        // The body is labelled application/json, so the JSON produced from ResetPwdBean is the
        // whole request payload.
        val requestBody = RequestBody.create(MediaType.parse("application/json"), jStr)
        mUserApiService.resetPwd(requestBody).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    fun googleLogin(
        email: String,
        userName: String,
        imgUrl: String,
        observer: NetObserver<UserBean>
    ) {
        val mUserApiService = NetWorkManager.getInstance().userApiService
        mUserApiService.googleLogin(email, userName, imgUrl)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe(observer)
    }

    fun getUserInfo(observer: NetObserver<UserBean>) {
        val mUserApiService = NetWorkManager.getInstance().userApiService
        // If no user is set, the elvis gives an empty string instead of throwing, and the request
        // is still sent; toString turns either result into the String the service takes.
        val userId = Constant.user?.id ?:""
        mUserApiService.getUserInfo(userId.toString()).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe(observer)
    }

    fun registerUser(
        email: String,
        authCode: String?,
        pwd: String,
        observer: NetObserver<UserBean>
    ) {
        val mUserApiService = NetWorkManager.getInstance().userApiService
        // authCode is nullable and is passed through unchanged, including null; no check is made
        // on it here.
        mUserApiService.registerUser(email, authCode, pwd).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe(observer)
    }

    fun checkEmailRegisterState(email: String, observer: NetObserver<Boolean>) {
        val mUserApiService = NetWorkManager.getInstance().userApiService
        mUserApiService.checkEmailState(email).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe(observer)
    }

    fun checkAuthCode(email: String, code: String, observer: NetObserver<List<AuthCodeRet>>) {
        val mUserApiService = NetWorkManager.getInstance().userApiService
        mUserApiService.checkAuthCode(email, code).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)

    }

    fun uploadHeadImg(file: File, observer: NetObserver<UserBean>) {
        val mUserApiService = NetWorkManager.getInstance().userApiService
        val userId = Constant.user?.id ?:""

        val part = MultipartBody.Part.createFormData(
            "file",
            file.name,
            RequestBody.create(MediaType.parse("image/*"), file)
        )
        // The user id travels as a separate argument next to the part, using the same empty-string
        // fallback when no user is set.
        mUserApiService.uploadHeadImg(userId.toString(), part)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)

    }

    fun getSpeakTime(observer: NetObserver<List<SpeakTimeBean>>) {
        val mUserApiService = NetWorkManager.getInstance().userApiService
        val userId = Constant.user?.id ?:""
        mUserApiService.getSpeakTime(userId.toString())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    fun setSpeakTime(startTime:String,
                     endTime:String,
                     interval:Int,
                     observer: NetObserver<String>){
        val mUserApiService = NetWorkManager.getInstance().userApiService
        val userId = Constant.user?.id ?:""
        // Start and end times are sent as the caller's strings and interval as given; no format or
        // range checks happen here.
        mUserApiService.setSpeakTime(userId.toString(),startTime,endTime,interval)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    fun feedBack(
        score: Int,
        content: String,
        files: MutableList<MultipartBody.Part>,
        observer: NetObserver<String>
    ) {
        val mUserApiService = NetWorkManager.getInstance().userApiService
        val userId = Constant.user?.id ?:""
        // The request always carries at least one part
        if (files.size==0){
            // Placeholder part with an empty field name and an empty value.
            val part = MultipartBody.Part.createFormData(
                "",
                ""
            )
            files.add(part)
        }
        mUserApiService.feedback(userId.toString(), score, content, files)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    fun addOrUpdateTask(
        targetNum: Int,
        taskName: String,
        vibMode: Int,
        taskId: String?,
        observer: NetObserver<String>
    ) {
        val mUserApiService = NetWorkManager.getInstance().userApiService
        val userId = Constant.user?.id ?:""
        // Argument order differs from this method's signature: targetNum comes first here but goes
        // after taskName in the service call, and taskId may be null and is passed on unchanged.
        mUserApiService.addOrUpdateTask(userId.toString(), taskName, targetNum, vibMode, taskId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    fun getZanTaskList(observer: NetObserver<List<MyZanTaskBean>>) {
        val mUserApiService = NetWorkManager.getInstance().userApiService
        val userId = Constant.user?.id ?:""
        // Returns the tasks as a list of MyZanTaskBean, keyed only by the current user's id.
        mUserApiService.getTaskList(userId.toString())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    fun updateTaskState(tskId: String, observer: NetObserver<String>) {
        val mUserApiService = NetWorkManager.getInstance().userApiService
        val userId = Constant.user?.id ?:""
        // tskId is forwarded as given, next to the user id.
        mUserApiService.updateTaskState(userId.toString(), tskId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    fun updateUserInfo(user: UpdateUserBean, observer: NetObserver<String>) {
        val mUserApiService = NetWorkManager.getInstance().userApiService
        // No id from Constant.user is added here; only what the UpdateUserBean holds goes into the
        // JSON body.
        val gson = Gson()
        val jStr = gson.toJson(user)
        val requestBody = RequestBody.create(MediaType.parse("application/json"), jStr)
        mUserApiService.updateUserInfo(requestBody).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }
    fun updateDeviceName(name:String,observer: NetObserver<String>){
        val mUserApiService = NetWorkManager.getInstance().userApiService
        val userId = Constant.user?.id ?:""
        // The new name goes with the user id; no check is made on the name here.
        mUserApiService.updateDeviceName(userId.toString(),name)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }
    fun unBindDevice(mac:String,observer: NetObserver<String>) {
        val mUserApiService = NetWorkManager.getInstance().userApiService
        val userId = Constant.user?.id ?:""
        // The device is identified by its mac string together with the user id.
        mUserApiService.unbindDevice(userId.toString(),mac)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }
    fun bindDevice(mac:String,name:String,nickName:String,observer: NetObserver<String>){
        val mUserApiService = NetWorkManager.getInstance().userApiService
        val userId = Constant.user?.id ?:""
        // The service takes name before mac, the reverse of this method's parameters, so callers
        // must keep to this method's order; nickName is passed last.
        mUserApiService.bindDevice(userId.toString(),name,mac,nickName)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    fun setLanguage(language:Int,observer: NetObserver<String>){
        val mUserApiService = NetWorkManager.getInstance().userApiService
        val userId = Constant.user?.id ?:""
        // The language is sent as the caller's int code with no mapping or validation here.
        mUserApiService.setLanguage(userId.toString(),language)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }
}
