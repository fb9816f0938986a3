/*
 * Compresses a chosen head picture with Luban and uploads it through UserAPIServiceManager, then
 * copies the returned name and icon into Constant.user, persists it under "user_beam" and hands
 * the icon to the view's showIcon. Compression and network errors both dismiss the loading
 * indicator and show a message. saveImageToLocal is a separate helper that writes a bitmap as PNG
 * into the app cache.
 */
package com.zx.xdt_ring.module.more

import android.graphics.Bitmap

import com.zx.xdt_ring.R
import com.zx.xdt_ring.app.MyApplication
import com.zx.xdt_ring.bean.UserBean
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BasePresenter
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.UserAPIServiceManager
import com.zx.xdt_ring.util.ObjectIO

import java.io.File
import java.io.FileOutputStream

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class MorePresenter : BasePresenter<IMoreView>() {

    private val TAG = javaClass.simpleName

    /**
     * Writes the bitmap as PNG to head_img.png_ in the app cache, overwriting any earlier file;
     * PNG is lossless, so quality 80 has no effect. Returns null if anything throws.
     */
    fun saveImageToLocal(bitmap: Bitmap) : File? {
        try {
            val file = File(
                MyApplication.getInstance().cacheDir, "head_img.png_"
            )
            FileOutputStream(file).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos)
                fos.flush()
            }
            return file
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * A null file does nothing. Otherwise the loading indicator shows and Luban compresses the
     * file; the upload starts only from Luban's onSuccess.
     */
    public fun uploadImg(tempFile: File?) {
        if (tempFile != null) {
            getView()?.showLoading(R.string.uploading_img)
            Luban.with(MyApplication.getInstance())
                .load(tempFile.absolutePath)
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(file: File?) {
                        file?.let {
                            UserAPIServiceManager.uploadHeadImg(it, object :
                                NetObserver<UserBean>(TAG + "uploadImg") {
                                override fun onSystemError(
                                    code: Int,
                                    msg: String?
                                ) {
                                    getView()?.dismissLoading()
                                    getView()?.showMsg(msg)
                                }

                                // Only the name and icon are copied into the current user, and the
                                // user is written to storage before the view is told.
                                override fun onSuccess(result: UserBean) {
                                    getView()?.dismissLoading()
                                    // After a logout during the upload there is no user to update.
                                    val user = Constant.user ?: return
                                    user.userName = result.userName
                                    user.headicon = result.headicon
                                    ObjectIO.writeObject("user_beam", Constant.user)
                                    getView()?.showIcon(result.headicon)
                                }
                            })
                        }
                    }

                    override fun onError(e: Throwable?) {
                        getView()?.dismissLoading()
                        getView()?.showMsg(R.string.net_request_error)
                    }
                }).launch()
        }
    }
}
