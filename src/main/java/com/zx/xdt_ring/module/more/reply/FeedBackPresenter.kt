/*
 * Keeps the list of attached image paths for the feedback screen and submits the feedback. The
 * activity adds and removes paths, and every change pushes the whole list back through
 * onGetImageList. On submit without images, score and text go straight to
 * UserAPIServiceManager.feedBack. With images, each file is first compressed with Luban and turned
 * into a multipart part, and the request is sent once every image has produced a part.
 */
package com.zx.xdt_ring.module.more.reply

import com.zx.xdt_ring.R
import com.zx.xdt_ring.app.MyApplication
import com.zx.xdt_ring.mvp.BasePresenter
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.UserAPIServiceManager
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File

class FeedBackPresenter : BasePresenter<IFeedBackView>() {

    protected val TAG = this.javaClass.simpleName

    /**
     * The activity reads this directly to enforce the limit of three; duplicates are not filtered,
     * so picking the same picture twice stores it twice.
     */
    val imgList = mutableListOf<String>()

    fun addImagePath(picturePath: String) {
        imgList.add(picturePath)
        view?.onGetImageList(imgList)
    }

    /**
     * An index at or past the end removes nothing, but the view is still refreshed.
     */
    fun deleteImage(i: Int) {
        if (i < imgList.size) {
            imgList.removeAt(i)

        }
        view?.onGetImageList(imgList)
    }

    /**
     * score is the number of selected stars (1 to 5) and content is the feedback text.
     */
    fun feedback(score: Int, content: String) {
        // Every callback below closes this loading indicator, whether the request succeeds or
        // fails.
        view?.showLoading(R.string.msg_committing_data)
        // Collects one part per compressed image; with no images, the list is sent empty.
        val images = mutableListOf<MultipartBody.Part>()
        if (imgList.size == 0) {
            UserAPIServiceManager.feedBack(score, content, images, object:NetObserver<String>("$TAG feedback") {
                override fun onSystemError(code: Int, msg: String?) {
                    view?.dismissLoading()
                    view?.showMsg(msg)
                }

                override fun onSuccess(result: String?) {
                    view?.dismissLoading()
                    view?.showMsg(R.string.msg_data_commit_success)
                    view?.finishInterface()
                }
            })
        } else {
            // compress every image; upload once all of them are ready
            for (path: String in imgList) {
                Luban.with(MyApplication.getInstance())
                    .load(path)
                    .setCompressListener(object : OnCompressListener{
                        override fun onStart() {

                        }

                        override fun onSuccess(file: File?) {
                            if (file != null) {
                                // Each part uses the form field name file and the compressed
                                // file's name, with an image media type.
                                val filePart = MultipartBody.Part.createFormData("file", file.name,
                                    RequestBody.create(MediaType.parse("image/*"), file))
                                images.add(filePart)
                                // The upload starts on the callback that makes the count equal the
                                // list size; with three paths, only the third successful
                                // compression sends, and it carries all three parts.
                                if (images.size == imgList.size) {
                                    UserAPIServiceManager.feedBack(score, content, images, object:NetObserver<String>("$TAG feedback") {
                                        override fun onSystemError(code: Int, msg: String?) {
                                            view?.dismissLoading()
                                            view?.showMsg(msg)
                                        }

                                        override fun onSuccess(result: String?) {
                                            view?.dismissLoading()
                                            view?.showMsg(R.string.msg_data_commit_success)
                                            view?.finishInterface()
                                        }
                                    })
                                }
                            } else onError(null)
                        }

                        // The feedback is not sent without all its images; the user is told.
                        override fun onError(e: Throwable?) {
                            view?.dismissLoading()
                            view?.showMsg(R.string.net_request_error)
                        }

                    }).launch()

            }
        }
    }
}
