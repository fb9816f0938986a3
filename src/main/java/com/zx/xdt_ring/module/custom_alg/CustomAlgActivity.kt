/*
 * Edits one CustomAlg record. initData reads the record from the intent's "bundle" extra, fills
 * the name, description and summary texts, and positions two WheelViews: one for the chenli angle,
 * and one shared by the xiaoli angle and xiaoli time modes. Wheel listeners only store the chosen
 * index in fields, and nothing is written to the record until confirm, which validates the inputs,
 * copies them into the record (creating one if none was passed) and hands it to the presenter. The
 * tvTime and tvAngel selected flags decide which list the shared wheel shows and which value is
 * saved. Presenter callbacks post an EventBus message and close the screen.
 */
package com.zx.xdt_ring.module.custom_alg

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.CustomAlg
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.mvp.BaseActivity
import com.zx.xdt_ring.util.CtrlUtils
import com.zx.xdt_ring.util.CustomAniUtil
import com.zx.xdt_ring.util.StringUtils
import com.zx.xdt_ring.widget.ConfirmDialog
import com.zx.xdt_ring.widget.wheel.ListAdapter
import com.zx.xdt_ring.widget.wheel.OnWheelChangedListener
import com.zx.xdt_ring.widget.wheel.WheelView

import org.greenrobot.eventbus.EventBus

/**
 * Acts as the ICustomAlgView for CustomAlgPresenter, which calls onOptSuccess or
 * onDeleteAlgSuccess after a save or a delete.
 */
class CustomAlgActivity : BaseActivity<CustomAlgPresenter, ICustomAlgView>(), ICustomAlgView {

    @BindView(R.id.btn_confirm)
    lateinit var btnConfirm: Button

    @BindView(R.id.btn_delete)
    lateinit var btnDelete: Button

    @BindView(R.id.iv_edit_angel)
    lateinit var ivEditAngel: ImageView

    @BindView(R.id.iv_edit_cl_angel)
    lateinit var ivClEditAngel: ImageView

    @BindView(R.id.et_angel)
    lateinit var etAngel: EditText

    @BindView(R.id.et_cl_angel)
    lateinit var etClAngel: EditText

    @BindView(R.id.et_des)
    lateinit var etDes: EditText

    @BindView(R.id.et_name)
    lateinit var etName: EditText

    @BindView(R.id.iv_indicator_chenli)
    lateinit var ivIndicatorChenli: ImageView

    @BindView(R.id.iv_indicator_xiaoli)
    lateinit var ivIndicatorXiaoli: ImageView

    @BindView(R.id.rl_chenli_angel)
    lateinit var rlChenliAngel: RelativeLayout

    @BindView(R.id.rl_xiaoli_angel)
    lateinit var rlXiaoliAngel: RelativeLayout

    @BindView(R.id.rl_chenli_selector)
    lateinit var rlChenliSelector: RelativeLayout

    @BindView(R.id.rl_xiaoli_selector)
    lateinit var rlXiaoliSelector: RelativeLayout

    @BindView(R.id.ll_xiaoli_selector)
    lateinit var llxiaoliSelector: LinearLayout

    @BindView(R.id.tv_angel)
    lateinit var tvAngel: TextView

    @BindView(R.id.tv_des_chenli_param)
    lateinit var tvDesChenli: TextView

    @BindView(R.id.tv_des_xiaoli_param)
    lateinit var tvDesXiaoli: TextView

    @BindView(R.id.tv_min)
    lateinit var tvMin: TextView

    @BindView(R.id.tv_time)
    lateinit var tvTime: TextView

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    @BindView(R.id.wheel_xiaoli_angel)
    lateinit var wheelAngelX: WheelView

    @BindView(R.id.wheel_chenli_angel)
    lateinit var wheelChenli: WheelView

    /**
     * Display strings for the wheels. initWheelData fills each list once, from initData, and the
     * index fields below point into them.
     */
    private  val chenliAngelList:MutableList<String> = ArrayList()
    private  val xiaoliAngelList:MutableList<String> = ArrayList()
    private  val xiaoliDelayList:MutableList<String> = ArrayList()

    /**
     * Record being edited. Null means a new one, which confirm creates.
     */
    private var algBean:CustomAlg? = null
    /**
     * Wheel positions, kept current by the change listeners and read on confirm. The xiaoli angle
     * and time indices are kept separately, so each survives switches between the two modes.
     */
    private var chenliAngelIndex: Int = 0
    private var xiaoliAngelIndex: Int = 0
    private var xiaoliTimeIndex: Int = 0

    override fun setLayoutId(): Int {
        return R.layout.activity_custom_alg_edit
    }

    override fun initData(savedInstanceState: Bundle?) {
        tvTitle.text = getString(R.string.custom_alg)
        rlChenliSelector.isSelected = true
        rlXiaoliSelector.isSelected = true
        var bundle = intent.getBundleExtra("bundle")
        algBean = bundle?.getSerializable("data_string") as CustomAlg?
        etName.setText(algBean?.customName?:"")
        etDes.setText(algBean?.description?:"")
        // Delete is offered only for an existing record whose isSelected is false.
        btnDelete.visibility = if(algBean != null && !algBean!!.isSelected) View.VISIBLE else View.GONE
        var chenliAngel = algBean?.morning_angle?.toString()
        tvDesChenli.text = if(StringUtils.isEmpty(chenliAngel)) "- -" else chenliAngel +" °"
        // The xiaoli summary prefers the angle, then the time in minutes. Each is shown only when
        // its integer value exceeds CtrlUtils.UNUSED, because a saved record stores -999 for the
        // mode it does not use.
        var xiaoliAngel = algBean?.param_angle?.toString()?:"- -"
        var xiaoliTime = algBean?.param_time?:"- -"
        var txt = if(CtrlUtils.strToDouble(xiaoliAngel).toInt() > CtrlUtils.UNUSED) xiaoliAngel+'°' else
            if(CtrlUtils.strToDouble(xiaoliTime).toInt() > CtrlUtils.UNUSED) xiaoliTime +" "+getString(R.string.text_min)
            else "- -"
        tvDesXiaoli.text = txt
        initWheel(wheelChenli)
        initWheel(wheelAngelX)
        var px = resources.getDimensionPixelSize(R.dimen.px_240)
        // Both sections start expanded. The edit icons start cleared, so the wheels and not the
        // text fields supply values.
        rlChenliAngel.isSelected = true
        rlXiaoliAngel.isSelected = true
        startAnim(true, ivIndicatorXiaoli, px, llxiaoliSelector)
        startAnim(true, ivIndicatorChenli, resources.getDimensionPixelSize(R.dimen.px_204), rlChenliSelector)
        ivEditAngel.isSelected = false
        ivClEditAngel.isSelected = false
        // Time mode is chosen only for an existing record whose param_time is in use. This must
        // run before initWheelData, which reads tvTime.isSelected to pick the wheel's list.
        setViewType(algBean != null && CtrlUtils.strToDouble(xiaoliTime).toInt() > CtrlUtils.UNUSED)
        initWheelData()
    }

    override fun initPresenter(): CustomAlgPresenter {
        return CustomAlgPresenter()
    }

    private fun initWheel(wheelView: WheelView) {
        wheelView.setWheelBackground(R.color.transparent)
        wheelView.setWheelForeground(R.color.transparent)
        wheelView.setDrawShadows(false)
    }

    private fun initWheelData() {
        // Builds 31 entries from 10 to 25 in steps of 0.5. An even i yields an Int, so i = 20
        // gives "10 °", i = 21 gives "10.5 °", and i = 50 gives "25 °".
        for (i in 20..50){
            var item = if(i % 2 == 0) (i / 2) else (i / 2 + 0.5)
            chenliAngelList.add("$item °")
            xiaoliAngelList.add("$item °")
        }
        // Builds 19 minute entries from 30 to 120 in steps of 5; for example, i = 3 gives "45".
        for (i in 0 .. 18){
            xiaoliDelayList.add((i * 5 + 30).toString())
        }

        val chenliValue: Any = algBean?.morning_angle?:"10"
        val defChenli = "$chenliValue °"
        wheelChenli.setViewAdapter(ListAdapter(this, chenliAngelList))
        // A whole stored angle prints as "12.0 °", so ".0" is dropped to match the list entry "12
        // °".
        chenliAngelIndex = chenliAngelList.indexOf(if(defChenli.endsWith(".0 °")) defChenli.replace(".0 °"," °") else defChenli)
        if(chenliAngelIndex < 0){
            // No exact entry: pick the one just below the first larger value
            var firstLarger = chenliAngelList.firstOrNull { CtrlUtils.strToDouble(it.replace(" °","")) > CtrlUtils.strToDouble(chenliValue.toString()) }
            // Example: 12.3 finds "12.5 °" at index 5 as the first larger entry, so index 4 ("12
            // °") is selected. A value below 10 gives -1, and a value above 25 finds no entry;
            // both end at index 0.
            if(firstLarger != null) chenliAngelIndex  = chenliAngelList.indexOf(firstLarger)- 1
            if(chenliAngelIndex < 0) chenliAngelIndex = 0
        }
        wheelChenli.setCurrentItem(chenliAngelIndex)
        wheelChenli.addChangingListener(object:OnWheelChangedListener{
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                chenliAngelIndex = newValue
            }
        })

        // Mirrors the tv_time and tv_angel click branches, so the shared wheel opens on the list
        // for the mode setViewType just chose.
        if(tvTime.isSelected){
            tvMin.visibility = View.VISIBLE
            setViewType(true)
            val defTime = algBean?.param_time?:"0"
            wheelAngelX.removeChangingListener(angelListener)
            wheelAngelX.removeChangingListener(timeListener)
            wheelAngelX.setViewAdapter(ListAdapter(this, xiaoliDelayList))
            // The default "0" is not in the delay list, so a record without a time lands on index
            // 0, which is "30".
            if(xiaoliTimeIndex == 0) xiaoliTimeIndex = xiaoliDelayList.indexOf(defTime)
            if(xiaoliTimeIndex < 0) xiaoliTimeIndex = 0
            wheelAngelX.currentItem = xiaoliTimeIndex
            wheelAngelX.addChangingListener(timeListener)
        }else{
            val angel = algBean?.param_angle?.toString()?:"10"
            // A time-mode record holds -999.0 here, which becomes "-999 °". Its first larger entry
            // is at index 0, so the wheel falls back to "10 °".
            val defAngel = (if(angel.endsWith(".0")) angel.replace(".0","") else angel) +" °"
            wheelAngelX.setViewAdapter(ListAdapter(this, xiaoliAngelList))
            xiaoliAngelIndex= xiaoliAngelList.indexOf(defAngel)
            if(xiaoliAngelIndex < 0){
                var firstLarger = xiaoliAngelList.firstOrNull { CtrlUtils.strToDouble(it.replace(" °","")) > CtrlUtils.strToDouble(angel) }
                if(firstLarger != null) xiaoliAngelIndex  = xiaoliAngelList.indexOf(firstLarger)- 1
                if(xiaoliAngelIndex < 0) xiaoliAngelIndex = 0
            }
            wheelAngelX.currentItem = xiaoliAngelIndex
            wheelAngelX.addChangingListener(angelListener)
        }
    }

    /**
     * This listener is attached only while the wheel shows xiaoliAngelList, so positions are never
     * stored against the delay list.
     */
    private val angelListener = object :OnWheelChangedListener{
        override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
            xiaoliAngelIndex = newValue
        }
    }

    /**
     * This listener is attached only while the wheel shows xiaoliDelayList.
     */
    private val timeListener = object : OnWheelChangedListener {
        override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
            xiaoliTimeIndex = newValue
        }
    }

    /**
     * Switches the shared xiaoli section between time and angle mode. etAngel's visibility is set
     * after setXiaoliAngelEditView, so time mode hides the field even when its edit icon is
     * selected.
     */
    private fun setViewType(time: Boolean){
        tvTime.isSelected = time
        tvAngel.isSelected = !time
        setXiaoliAngelEditView(ivEditAngel.isSelected)
        ivEditAngel.visibility = if(time) View.INVISIBLE else View.VISIBLE
        etAngel.visibility = if(time || !(ivEditAngel.isSelected)) View.INVISIBLE else View.VISIBLE
        setChenliAngelEditView(ivClEditAngel.isSelected)
    }

    /**
     * A selected edit icon shows the text field and the back icon, and confirm then reads the
     * typed angle instead of the wheel.
     */
    private fun setXiaoliAngelEditView(show: Boolean) {
        if (show) {
            etAngel.visibility = View.VISIBLE
            ivEditAngel.setImageResource(R.mipmap.ic_edit_alg_back)
        } else {
            etAngel.visibility = View.INVISIBLE
            ivEditAngel.setImageResource(R.mipmap.ic_edit_alg)
        }
    }

    private fun setChenliAngelEditView(show: Boolean) {
        if (show) {
            etClAngel.visibility = View.VISIBLE
            ivClEditAngel.setImageResource(R.mipmap.ic_edit_alg_back)
        } else {
            etClAngel.visibility = View.INVISIBLE
            ivClEditAngel.setImageResource(R.mipmap.ic_edit_alg)
        }
    }

    @OnClick(R.id.rl_chenli_angel, R.id.btn_delete, R.id.iv_edit_angel,
            R.id.iv_edit_cl_angel, R.id.btn_confirm, R.id.rl_xiaoli_angel, R.id.iv_back, R.id.tv_angel, R.id.tv_time)
    fun onClick(v: View){
        when(v.id){
            R.id.tv_time ->{
                // Clicking the mode that is already active does nothing, so the stored index and
                // listeners stay as they are.
                if(v.isSelected) return
                tvMin.visibility = View.VISIBLE
                setViewType(true)

                val defTime = algBean?.param_time?:"0"
                // Removing both listeners before adding one keeps a single listener attached, so
                // wheel moves update only the time index.
                wheelAngelX.removeChangingListener(angelListener)
                wheelAngelX.removeChangingListener(timeListener)
                wheelAngelX.setViewAdapter(ListAdapter(this, xiaoliDelayList))
                // No matching entry (as for a new alg) falls back to the first one, as in
                // initWheelData, so the wheel shows what confirm saves.
                if(xiaoliTimeIndex == 0) xiaoliTimeIndex = xiaoliDelayList.indexOf(defTime)
                if(xiaoliTimeIndex < 0) xiaoliTimeIndex = 0
                wheelAngelX.currentItem = xiaoliTimeIndex
                wheelAngelX.addChangingListener(timeListener)
            }
            R.id.tv_angel ->{
                if(v.isSelected) return
                setViewType(false)
                tvMin.visibility = View.GONE

                wheelAngelX.removeChangingListener(timeListener)
                wheelAngelX.removeChangingListener(angelListener)
                wheelAngelX.setViewAdapter(ListAdapter(this, xiaoliAngelList))
                // Restores the angle position chosen earlier, because switching modes never resets
                // xiaoliAngelIndex.
                wheelAngelX.currentItem = xiaoliAngelIndex
                wheelAngelX.addChangingListener(angelListener)
            }
            R.id.iv_edit_angel -> {
                ivEditAngel.isSelected = !ivEditAngel.isSelected
                setXiaoliAngelEditView(ivEditAngel.isSelected)
            }
            R.id.iv_edit_cl_angel -> {
                ivClEditAngel.isSelected = !ivClEditAngel.isSelected
                setChenliAngelEditView(ivClEditAngel.isSelected)
            }
            R.id.rl_chenli_angel ->{
                var px = resources.getDimensionPixelSize(R.dimen.px_204)
                // Animates toward the opposite of the current selected state and then flips that
                // state, so each tap expands or collapses the section.
                startAnim(!v.isSelected,ivIndicatorChenli, px, rlChenliSelector)
                v.isSelected = !v.isSelected
            }
            R.id.rl_xiaoli_angel ->{
                // View.setSelected on a ViewGroup passes the state down to its child views. The
                // edit icon's flag, which decides whether confirm uses the typed angle, is
                // therefore saved before the toggle and restored after it.
                var isChecked = ivEditAngel.isSelected
                var px = resources.getDimensionPixelSize(R.dimen.px_240)
                startAnim(!v.isSelected,ivIndicatorXiaoli, px, llxiaoliSelector)
                v.isSelected = !v.isSelected
                ivEditAngel.isSelected = isChecked
            }
            R.id.btn_confirm ->{
                var name = etName.text.toString()
                var des = etDes.text.toString()
                // Name and description are required, and the record is left untouched until both
                // are present.
                if(StringUtils.isEmpty(name) || StringUtils.isEmpty(des)){
                    showMsg(getString(R.string.msg_pls_set_data))
                    return
                }
                if(algBean == null) algBean = CustomAlg()
                algBean!!.customName = name
                algBean!!.description = des
                // Guards the list lookups below against a negative index left by a failed indexOf.
                if(xiaoliAngelIndex < 0) xiaoliAngelIndex = 0
                if(xiaoliTimeIndex < 0) xiaoliTimeIndex = 0
                // Typed values are used only when their edit icon is selected, and the typed
                // xiaoli angle only in angle mode. Wheel entries such as "10.5 °" lose the degree
                // sign and space to give "10.5".
                var chenliAngel = if(ivClEditAngel.isSelected) etClAngel.text.toString()
                else chenliAngelList[chenliAngelIndex].replace("°","").replace(" ","")
                var xiaoliAngel = if(ivEditAngel.isSelected && tvAngel.isSelected) etAngel.text.toString()
                else xiaoliAngelList[xiaoliAngelIndex].replace("°","").replace(" ","")
                // An empty typed field falls back to "10", the lowest wheel value.
                if(StringUtils.isEmpty(chenliAngel)) chenliAngel = "10"
                if(StringUtils.isEmpty(xiaoliAngel)) xiaoliAngel = "10"

                // Each angle is checked with CtrlUtils.compare against "25" and "10", the wheel's
                // end values. The xiaoli check applies only in angle mode, because a time-mode
                // save replaces that angle with -999.
                if(CtrlUtils.compare(chenliAngel,"25") || CtrlUtils.compare("10",chenliAngel)){
                    showMsg(R.string.custom_angel_invalid)
                    return
                }
                if((CtrlUtils.compare(xiaoliAngel,"25") || CtrlUtils.compare("10",xiaoliAngel))
                        && tvAngel.isSelected){
                    showMsg(R.string.custom_angel_invalid)
                    return
                }
                // The time is read in either mode but stored only when time mode is selected.
                var xiaoliTime = xiaoliDelayList[xiaoliTimeIndex]
                algBean!!.morning_angle = CtrlUtils.strToDouble(chenliAngel)
                // -999 marks the trigger mode that is not in use
                algBean!!.param_angle = if(tvAngel.isSelected) CtrlUtils.strToDouble(xiaoliAngel) else -999.0
                algBean!!.param_time = if(tvTime.isSelected) xiaoliTime else "-999"
                // The record is changed in place before the presenter call, and onOptSuccess
                // closes the screen after the save.
                presenter?.saveUpdateData(algBean!!)
            }
            R.id.btn_delete ->{
                // The presenter is asked to delete only after the user confirms; cancelling leaves
                // everything as it was.
                var dialog = ConfirmDialog(this, getString(R.string.delete_alg_tips), object:ConfirmDialog.OnConfirmListener{
                    override fun onCancel() {
                    }
                    override fun onConfirm() {
                        if(algBean != null){
                            presenter?.deleteAlg(algBean!!)
                        }
                    }
                })
                dialog.show()
            }

            R.id.iv_back ->{
                finish()
            }
        }
    }

    /**
     * Expands or collapses expandView by scaling its layout height between 0 and height over 200
     * ms, while the indicator is passed to CustomAniUtil.startRotateAnim. For a height of 240 px,
     * a value of 0.5 sets 120 px. The view turns GONE only at exactly 0, where a collapse ends.
     */
    private fun startAnim(isShow: Boolean, ivIndicator: ImageView, height: Int, expandView: ViewGroup) {
        var uti = CustomAniUtil()
        uti.startRotateAnim(isShow,ivIndicator)
        var start = if (!isShow) 1f else 0f
        var end = if (!isShow) 0f else 1f
        val anim = ObjectAnimator.ofFloat(start, end)
        anim.addUpdateListener {
            val value = it.animatedValue as Float
            var params = expandView.layoutParams
            params.height = (height * value).toInt()
            expandView.layoutParams = params
            if (value == 0f) expandView.visibility = View.GONE else expandView.visibility = View.VISIBLE
        }
        anim.duration = 200
        anim.interpolator = AccelerateInterpolator()
        anim.start()
    }

    /**
     * Save and delete both post EventMsg(31) on the default EventBus and then finish.
     */
    override fun onOptSuccess() {
        showMsg(getString(R.string.save_success))
        EventBus.getDefault().post(EventMsg(31))
        finish()
    }

    override fun onDeleteAlgSuccess(algBean: CustomAlg) {
        showMsg(getString(R.string.msg_data_commit_success))
        EventBus.getDefault().post(EventMsg(31))
        finish()
    }
}
