/*
 * Shows four instruction images stacked on one screen, choosing the Arabic, Russian or English
 * image set from the stored language type. On setup, each image view is sized to nine tenths of
 * the screen width, with a height of 1.99 times that width. Each view is then given its image for
 * positions 0 to 3. The presenter holds no logic, and the back button simply closes the screen.
 */
package com.zx.xdt_ring.module.instruction

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import butterknife.BindView
import butterknife.OnClick
import com.zx.xdt_ring.R
import com.zx.xdt_ring.mvp.BaseActivity
import com.zx.xdt_ring.util.LanguageUtil

class InstructionActivity : BaseActivity<InstructionPresenter, IInstructionView>(), IInstructionView {

    @BindView(R.id.iv_ins1)
    lateinit var ivIns1: ImageView
    @BindView(R.id.iv_ins2)
    lateinit var ivIns2: ImageView
    @BindView(R.id.iv_ins3)
    lateinit var ivIns3: ImageView
    @BindView(R.id.iv_ins4)
    lateinit var ivIns4: ImageView

    override fun setLayoutId(): Int {
        return R.layout.activity_instruction
    }

    override fun initData(savedInstanceState: Bundle?) {
        val width = resources.displayMetrics.widthPixels * 9 / 10
        setViewSize(ivIns1, width, 0)
        setViewSize(ivIns2, width, 1)
        setViewSize(ivIns3, width, 2)
        setViewSize(ivIns4, width, 3)
    }

    private fun setViewSize(v: ImageView, width: Int, resIndex: Int) {
        val type = LanguageUtil.getLanguageType()
        val idArr: Array<Int>
        // 0: Arabic, 5: Russian, anything else: English
        idArr = when(type){
            0->ids_ar
            5->ids_ru
            else->ids_en
        }
        // Posted to the view's queue, so the size and image are applied on a later pass of the UI
        // thread.
        v.post {
            val param: ViewGroup.LayoutParams = v.layoutParams
            // With a 972 px width, this gives 972 * 1.99 = 1934.28, truncated to 1934 px.
            param.height = (width * 1.99).toInt()
            v.layoutParams = param
            v.setBackgroundResource(idArr[resIndex])
        }
    }

    override fun initPresenter(): InstructionPresenter {
        return InstructionPresenter()
    }

    private val ids_en = arrayOf(R.mipmap.ins_en1, R.mipmap.ins_en2, R.mipmap.ins_en3, R.mipmap.ins_en4)
    private val ids_ar = arrayOf(R.mipmap.ins_ar1, R.mipmap.ins_ar2, R.mipmap.ins_ar3, R.mipmap.ins_ar4)
    private val ids_ru = arrayOf(R.mipmap.ins_ru1, R.mipmap.ins_ru2, R.mipmap.ins_ru3, R.mipmap.ins_ru4)

    @OnClick(R.id.iv_back)
    fun onClick(v: View) {
        if (R.id.iv_back == v.id)
            finish()
    }
}
