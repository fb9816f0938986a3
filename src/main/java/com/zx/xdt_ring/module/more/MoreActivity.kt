/*
 * Shows the profile screen, where Constant.user decides what is shown, with links to about,
 * feedback, settings and personal pages, a confirmed logout and a way to change the head picture.
 * A picture comes from the gallery picker or the camera; either way it is shown in the header at
 * once and handed to MorePresenter.uploadImg, which calls showIcon when the server returns the new
 * icon. EventBus type 8 messages refresh the user name; registration in initData is paired with
 * unregistration in onDestroy.
 */
package com.zx.xdt_ring.module.more

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.FileProvider

import butterknife.BindView
import butterknife.OnClick

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.common.utils.ImageCompress
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.ble.BleServiceManager
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.module.more.about.AboutActivity
import com.zx.xdt_ring.module.more.personal.PersonalActivity
import com.zx.xdt_ring.module.more.reply.FeedBackActivity
import com.zx.xdt_ring.module.ring_set.SettingActivity
import com.zx.xdt_ring.mvp.BaseActivity
import com.zx.xdt_ring.util.GlideEngine
import com.zx.xdt_ring.util.GlideUtil
import com.zx.xdt_ring.util.KVUtil
import com.zx.xdt_ring.util.ObjectIO
import com.zx.xdt_ring.util.RxJob
import com.zx.xdt_ring.util.StringUtils
import com.zx.xdt_ring.widget.ConfirmDialog
import com.zx.xdt_ring.widget.SetHeadImgDialog

import java.io.File
import java.io.IOException

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

/**
 * 更多页面
 */
class MoreActivity : BaseActivity<MorePresenter, IMoreView>(), IMoreView,
    EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tv_user_email)
    lateinit var tvUserEmail: TextView

    @BindView(R.id.tv_user_name)
    lateinit var tvUserName: TextView

    @BindView(R.id.iv_head)
    lateinit var ivHeader : ImageView

    @BindView(R.id.btn_logout)
    lateinit var btnLogout : Button

    /**
     * Target file of the last camera capture; captureImg recreates it and rotateIfRequired reads
     * its EXIF orientation when the result comes back.
     */
    private var outputImage: File? = null
    /**
     * content URI of outputImage given to the camera app; the TAKE_PHOTO branch reads the photo
     * from here, not from the result Intent.
     */
    private var imageUri : Uri? = null
    private val REQUESTCODE_LOAD_IMAGE = 1
    /**
     * Request code captureImg starts the camera with. The permission requests in changeHeadPic
     * also use 1 and 2, but those arrive in onPermissionsGranted, not in onActivityResult.
     */
    private val TAKE_PHOTO = 2

    override fun setLayoutId(): Int {
        return R.layout.activity_more
    }

    /**
     * Registers for EventBus before anything else so onGetEvent can refresh the name; with a user,
     * the icon URL, name and email are shown.
     */
    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        if (Constant.user != null) {
            val width = ivHeader.measuredWidth
            val height = ivHeader.measuredHeight
            GlideUtil.loadImageUrl(
                this, Constant.user!!.headicon, width, height, ivHeader,
                R.mipmap.head_default
            )
            tvUserName.setText(Constant.user!!.userName)
            tvUserEmail.setText(Constant.user!!.userEmail)
        } else {
            // No logged-in user: the logout button is hidden but keeps its space, since INVISIBLE
            // does not remove it from layout.
            btnLogout.visibility = View.INVISIBLE
        }
    }

    override fun initPresenter(): MorePresenter {
        return MorePresenter()
    }

    @OnClick(
        R.id.tv_about,
        R.id.tv_replay,
        R.id.tv_setting,
        R.id.btn_logout,
        R.id.iv_back,
        R.id.iv_head,
        R.id.tv_user_name,
        R.id.tv_user_email
    )
    fun onViewClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.tv_about -> showActivity(AboutActivity::class.java)
            R.id.tv_replay -> showActivity(FeedBackActivity::class.java)
            R.id.tv_setting -> showActivity(SettingActivity::class.java)
            R.id.tv_user_name,
            R.id.tv_user_email -> {
                if (Constant.user != null) {
                    showActivity(PersonalActivity::class.java)
                } else {
                    showMsg(R.string.pls_login)
                }

            }
            R.id.iv_head,
            R.id.iv_select_pic -> {
                if (Constant.user == null) {
                    showMsg(R.string.pls_login)
                } else {
                    changeHeadPic()
                }
            }
            R.id.btn_logout -> {
                ConfirmDialog(this, getString(R.string.tips_confirm_to_logout), object : ConfirmDialog.OnConfirmListener {
                    override fun onConfirm() {
                        // Clears the in-memory user and the objects stored under these keys;
                        // "user_beam" is the key MorePresenter writes the user to after an upload.
                        Constant.user = null
                        ObjectIO.writeObject("user_beam", null)
                        ObjectIO.writeObject("task_list", null)
                        ObjectIO.writeObject("zan_bean", null)
                        ObjectIO.writeObject("speak", null)
                        showMsg(getString(R.string.msg_log_out_success))
                        Constant.user = null
                        // Disconnects the last connected BLE device and forgets it before the
                        // screen closes.
                        BleServiceManager.getInstance()
                            .disConnect(KVUtil.getInstance().lastConnectDevice)
                        KVUtil.getInstance().lastConnectDevice = null

                        // Type 8 is the message onGetEvent handles to refresh the user name; other
                        // registered subscribers receive it as well.
                        EventBus.getDefault().post(EventMsg(8))
                        finish()
                    }

                    override fun onCancel() {
                    }

                }).show()

            }
        }
    }

    /*
     * 打开头像选择Dialog
     */
    private fun changeHeadPic() {
        SetHeadImgDialog(this, object : SetHeadImgDialog.OnSelectPictureListener {
            override fun onSelectImgFromPhone() {
                // Picking from the gallery needs only storage permission; if it is missing,
                // request code 1 makes onPermissionsGranted call selectPic.
                if (EasyPermissions.hasPermissions(this@MoreActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    selectPic()
                } else {
                    EasyPermissions.requestPermissions(
                            this@MoreActivity, "", 1,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
            }

            override fun onCapturePic() {
                // The camera path needs storage and camera permission; request code 2 leads to
                // captureImg once granted.
                if (EasyPermissions.hasPermissions(this@MoreActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                    captureImg()
                } else {
                    EasyPermissions.requestPermissions(
                            this@MoreActivity, "", 2,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    )
                }
            }
        }).show()
    }

    /**
     * Opens the image picker limited to one image with nothing preselected; the result arrives in
     * this callback, not in onActivityResult.
     */
    private fun selectPic() {
        PictureSelector.create(this@MoreActivity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setMaxSelectNum(1)
            .setSelectedData(ArrayList<LocalMedia>())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    result?.forEach {
                        it?.let {
                            // The header shows the local file right away while uploadImg
                            // compresses and uploads it; showIcon later replaces it with the
                            // server icon.
                            val file = File(it.getRealPath())
                            presenter?.uploadImg(file)
                            val width = ivHeader.measuredWidth
                            val height = ivHeader.measuredHeight
                            GlideUtil.loadHeadImageFile(this@MoreActivity, file, width, height, ivHeader)
                        }
                    }
                }

                override fun onCancel() {
                }
            })

    }

    /*
    * 从相机拍摄图片
     */
    private fun captureImg() {
        // Deletes any previous capture and creates an empty file, so the camera always writes to a
        // fresh output_image.jpg in the external cache directory; an IOException is only logged.
        outputImage = File(externalCacheDir, "output_image.jpg")
        try {
            if (outputImage!!.exists()) {
                outputImage!!.delete()
            }
            outputImage!!.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // The authority string must match a FileProvider declared for the app, or getUriForFile
        // throws.
        imageUri = FileProvider.getUriForFile(
            this@MoreActivity,
            "com.zx.xdt_ring.fileprovider", outputImage!!
        )
        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        startActivityForResult(intent, TAKE_PHOTO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Anything but RESULT_OK, such as a cancelled camera, leaves the header unchanged.
        if (resultCode == RESULT_OK) {
            // Gallery result: the image's file path is read from the MediaStore DATA column of the
            // returned content URI.
            if (requestCode == REQUESTCODE_LOAD_IMAGE && data != null) {
                val selectedImage = data.data
                val filePathColumn =
                    arrayOf(MediaStore.Images.Media.DATA)
                if (selectedImage != null) {
                    val cursor = contentResolver.query(
                        selectedImage,
                        filePathColumn, null, null, null
                    )
                    cursor?.moveToFirst()?.let {
                        val columnIndex =
                            cursor.getColumnIndex(filePathColumn[0])
                        val picturePath =
                            cursor.getString(columnIndex)
                        cursor.close()
                        Log.w("info", "图片地址 $picturePath")
                        val tempFile = File(picturePath)
                        // This branch loads the header at the fixed px_60 size instead of the
                        // view's measured size.
                        val size = resources.getDimensionPixelSize(R.dimen.px_60)
                        EventBus.getDefault().post(
                            EventMsg(
                                24,
                                picturePath
                            )
                        )
                        presenter?.uploadImg(tempFile)
                        GlideUtil.loadHeadImageFile(
                            this@MoreActivity,
                            tempFile,
                            size,
                            size,
                            ivHeader
                        )
                    }
                }
            } else if (requestCode == TAKE_PHOTO) {
                // Camera result: the full photo is decoded from imageUri, shown at once, turned
                // upright, then compressed and uploaded.
                try {
                    imageUri?.let {
                        var bitmap = contentResolver.openInputStream(imageUri!!).use {
                            BitmapFactory.decodeStream(it)
                        }
                        GlideUtil.loadImageUri(
                            this@MoreActivity,
                            imageUri!!,
                            ivHeader.measuredWidth,
                            ivHeader.measuredHeight,
                            ivHeader
                        )
                        // BitmapFactory ignores EXIF orientation, so the decoded bitmap is turned
                        // by the capture file's EXIF tag before compression; the old bitmap is
                        // recycled when a rotation happens.
                        bitmap = rotateIfRequired(bitmap)
                        showLoading(R.string.uploading_img)
                        // Compression and upload run off the main thread; head_img.png_ in
                        // cacheDir is overwritten by every capture and is the same name
                        // saveImageToLocal in MorePresenter uses.
                        RxJob().runOnWorkThread {
                            val file = File(cacheDir, "head_img.png_")
                            ImageCompress.nativeCompressBitmap(bitmap, 80, file.absolutePath)
                            EventBus.getDefault().post(
                                EventMsg(
                                    24,
                                    file.absolutePath
                                )
                            )
                            presenter?.uploadImg(file)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 检测图片旋转信息
     *
     * @param bitmap 图片信息
     */
    private fun rotateIfRequired(bitmap: Bitmap): Bitmap? {
        // Orientation comes from outputImage's EXIF data, defaulting to ORIENTATION_NORMAL when
        // the tag is absent; any exception, including a null outputImage, yields null.
        try {
            val path = outputImage?.path
            val ei = ExifInterface(path!!)
            val orientation = ei.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            // Only the three pure rotations are handled; for example ROTATE_90 on a 4000x3000
            // photo returns a 3000x4000 bitmap, while normal or mirrored tags return the input
            // unchanged.
            return when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(bitmap, 90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(bitmap, 180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(bitmap, 270f)
                else -> bitmap
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 旋转图片
     */
    private fun rotateBitmap(bitmap: Bitmap, degree: Float): Bitmap {
        // Builds a filtered rotated copy, then recycles the source, so callers must only use the
        // returned bitmap; a 90 or 270 degree turn swaps width and height.
        val w = bitmap.width
        val h = bitmap.height
        val mtx = Matrix()
        mtx.postRotate(degree)
        val bmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true)
        bitmap.recycle()
        return bmp
    }

    /**
     * 显示上传后的头像
     */
    override fun showIcon(headicon: String?) {
        // MorePresenter calls this after a successful upload, and the work is posted to the UI
        // thread whatever thread the callback comes on. Posting type 8 lets onGetEvent show the
        // user name the server returned.
        runOnUiThread {
            EventBus.getDefault().post(
                EventMsg(8)
            )
            val x = ivHeader.measuredWidth
            val y = ivHeader.measuredHeight
            // The memory cache is skipped so an earlier in-memory copy is not shown, and the image
            // is loaded at the header's measured size.
            val requestOption = RequestOptions()
            requestOption
                .skipMemoryCache(true)
                .override(x, y)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

            // The current drawable is the placeholder, so the locally shown picture stays visible
            // until the server image loads.
            Glide.with(this)
                .load(headicon)
                .apply(requestOption)
                .placeholder(ivHeader.drawable)
                .into(ivHeader)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 刷新用户名称
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(msg: EventMsg) {
        // Type 8 comes from logout and from showIcon; a null or empty user name shows as an empty
        // string.
        if (msg.type == 8) {
            tvUserName.text = if (StringUtils.isEmpty(Constant.user?.userName)) "" else Constant.user?.userName
        }
    }

    /**
     * Codes match the requests in changeHeadPic: 1 for the gallery, 2 for the camera.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String?>) {
        when (requestCode) {
            1 -> selectPic()
            2 -> captureImg()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String?>) {
    }
}
