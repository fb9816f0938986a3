/*
 * Hosts a feedback form where the user gives a star rating, writes text and attaches up to three
 * images, then hands everything to FeedBackPresenter. Image paths come from the gallery picker, or
 * from onActivityResult, and go to the presenter. The presenter keeps the list and calls
 * onGetImageList to redraw the three thumbnail slots. Picking a picture first needs the storage
 * permission, and EasyPermissions calls back into onPermissionsGranted to continue. Submitting
 * counts the selected stars and sends score and text to the presenter, which calls finishInterface
 * on success.
 */
package com.zx.xdt_ring.module.more.reply

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.zx.xdt_ring.R
import com.zx.xdt_ring.mvp.BaseActivity
import com.zx.xdt_ring.util.GlideEngine
import com.zx.xdt_ring.util.GlideUtil
import com.zx.xdt_ring.util.StringUtils
import pub.devrel.easypermissions.EasyPermissions
import java.io.File

class FeedBackActivity : BaseActivity<FeedBackPresenter, IFeedBackView>(), IFeedBackView, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tv_title)
    lateinit var tvTitle:TextView
    @BindView(R.id.et_content)
    lateinit var etContent:EditText
    @BindView(R.id.iv_reply1)
    lateinit var ivReply1:ImageView
    @BindView(R.id.iv_reply_delete1)
    lateinit var ivDelete1:ImageView
    @BindView(R.id.iv_reply2)
    lateinit var ivReply2:ImageView
    @BindView(R.id.iv_reply_delete2)
    lateinit var ivDelete2:ImageView
    @BindView(R.id.iv_reply3)
    lateinit var ivReply3:ImageView
    @BindView(R.id.iv_reply_delete3)
    lateinit var ivDelete3:ImageView
    @BindView(R.id.iv_star5)
    lateinit var ivStar5:ImageView

    /**
     * Request code checked in onActivityResult for an image returned through an intent; the
     * PictureSelector path in selectLocalPic does not use it.
     */
    private val REQUESTCODE_LOAD_IMAGE = 1

    override fun setLayoutId(): Int {
        return R.layout.activity_reply
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Simulates a tap on the fifth star, so the click handler selects all five and the default
        // score is 5.
        ivStar5.callOnClick()
        tvTitle.text = getString(R.string.reply_info)
    }

    override fun initPresenter(): FeedBackPresenter {
        return FeedBackPresenter()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with this request code and a non-null URI is handled; any other
        // case is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_LOAD_IMAGE) {
                if (data != null) {
                    val selectedImage = data.data
                    val filePathColumn = arrayOf<String>(MediaStore.Images.Media.DATA)
                    if (selectedImage != null) {
                        // Queries the file path column of the picked image, reads the first row,
                        // closes the cursor, and hands the path to the presenter, which adds it
                        // and redraws the slots.
                        val cursor = this.contentResolver.query(selectedImage, filePathColumn, null, null, null)
                        if (cursor != null) {
                            cursor.moveToFirst()
                            val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                            val picturePath = cursor.getString(columnIndex)
                            cursor.close()
                            Log.w("info", "图片地址 " + picturePath)
                            presenter?.addImagePath(picturePath)
                        }
                    }
                }
            }
        }
    }


    @OnClick(R.id.iv_back, R.id.iv_star1, R.id.iv_star2, R.id.iv_star3, R.id.iv_star4, R.id.iv_star5, R.id.iv_reply_delete1, R.id.iv_reply_delete2, R.id.iv_reply_delete3, R.id.iv_select_pic, R.id.btn_commit)
    fun onViewClick(v: View) {
        when(v.id) {
            R.id.btn_commit -> {
                val content = etContent.text.toString()
                // Empty text stops the submit with a message, so a rating alone is never sent.
                if (StringUtils.isEmpty(content)) {
                    showMsg(getString(R.string.pls_input_feedback_content))
                    return
                }
                // the score is the number of selected stars
                val llayout = ivStar5.parent as ViewGroup
                // Counts every selected child of the star row's parent; after a tap on the third
                // star, children 0 to 2 are selected and num is 3.
                val count = llayout.childCount
                var num = 0
                for(i in 0 until count) {
                    val iv = llayout.getChildAt(i)
                    if (iv.isSelected) {
                        num++
                    }
                }
                presenter?.feedback(num, etContent.text.toString())
            }
            R.id.iv_back -> {
                finishInterface()
            }
            R.id.iv_star1,R.id.iv_star2,R.id.iv_star3,R.id.iv_star4,R.id.iv_star5 -> {
                // Maps the tapped star to its zero-based index in the row.
                val pos = when(v.id) {
                    R.id.iv_star1 -> 0
                    R.id.iv_star2 -> 1
                    R.id.iv_star3 -> 2
                    R.id.iv_star4 -> 3
                    else -> 4
                }
                // Selects every star up to and including the tapped one and clears the rest, so
                // tapping star 2 after star 4 leaves two stars selected.
                for(i in 0 until 5) {
                    val llayout = v.parent as ViewGroup
                    llayout.getChildAt(i).isSelected = i <= pos
                }
            }
            // Delete buttons map to list indexes 0 to 2; the presenter ignores an index past the
            // end but still redraws.
            R.id.iv_reply_delete1 -> {
                presenter?.deleteImage(0)
            }
            R.id.iv_reply_delete2 -> {
                presenter?.deleteImage(1)
            }
            R.id.iv_reply_delete3 -> {
                presenter?.deleteImage(2)
            }
            R.id.iv_select_pic -> {
                // Blocks a fourth image; the list belongs to the presenter, so the check reads its
                // size directly.
                if (presenter!!.imgList.size == 3) {
                    showMsg(getString(R.string.msg_pic_max_3))
                } else {
                    selectPic()
                }
            }
        }
    }

    private fun selectPic() {
        // Without the permission, a request is made with code 1, and onPermissionsGranted reopens
        // the picker only for that code.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            selectLocalPic()
        } else {
            EasyPermissions.requestPermissions(this, "", 1, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    private fun selectLocalPic() {
        // Opens the image gallery for a single image with no preselection; each returned item's
        // real path is added to the presenter's list.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setMaxSelectNum(1)
            .setSelectedData(ArrayList())
            .forResult(object :OnResultCallbackListener <LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if (result != null) {
                        for(media in result) {
                            if (media != null) {
                                presenter?.addImagePath(media.realPath)
                            }
                        }
                    }
                }

                // Cancelling leaves the image list unchanged.
                override fun onCancel() {

                }

            })
    }

    /**
     * Hides all three slots first, then shows one slot per entry; after the first of three images
     * is deleted, the remaining two move into slots 1 and 2 and slot 3 stays hidden.
     */
    override fun onGetImageList(imgList: MutableList<String>) {
        ivReply1.visibility = View.INVISIBLE
        ivDelete1.visibility = View.INVISIBLE
        ivReply2.visibility = View.INVISIBLE
        ivDelete2.visibility = View.INVISIBLE
        ivReply3.visibility = View.INVISIBLE
        ivDelete3.visibility = View.INVISIBLE

        // All three thumbnails are loaded at the measured size of the first slot.
        val width = ivReply1.measuredWidth
        val height = ivReply1.measuredHeight
        if (imgList.size > 0) {
            GlideUtil.loadImageFile(this, File(imgList[0]),
                width, height, ivReply1
            )
            ivDelete1.visibility = View.VISIBLE
            ivReply1.visibility = View.VISIBLE
        }
        if (imgList.size > 1) {
            GlideUtil.loadImageFile(this, File(imgList[1]),
                width, height, ivReply2
            )
            ivDelete2.visibility = View.VISIBLE
            ivReply2.visibility = View.VISIBLE
        }
        if (imgList.size > 2) {
            GlideUtil.loadImageFile(this, File(imgList[2]),
                width, height, ivReply3
            )
            ivDelete3.visibility = View.VISIBLE
            ivReply3.visibility = View.VISIBLE
        }
    }

    override fun finishInterface() {
        // Posts finish to the main thread so the presenter can call this from a network callback.
        runOnUiThread {
            finish()
        }

    }


    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if (requestCode == 1) {
            selectLocalPic()
        }
    }

    /**
     * A denial leaves the form as it is, and no picker opens.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }
}
