/*
 * Screen for creating or editing one task with a name, a target count and a vibration method.
 * initData reads an optional MyZanTaskBean from the intent, fills the fields from it and hands it
 * to the presenter. With no bean, it sets up a new task. The confirm click checks the inputs and
 * passes name, count and vibration type to the presenter. The delete click calls deleteData, and
 * each success callback closes the screen. EventBus is registered in initData and unregistered in
 * onDestroy. Events of type 3 re-apply the model-dependent vibration options. The chosen vibration
 * is kept only as the visibility of the two check icons.
 */
package com.zx.xdt_ring.module.zan_remind_set

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.zx.xdt_ring.R
import com.zx.xdt_ring.app.MyApplication
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.bean.MyZanTaskBean
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BaseActivity
import com.zx.xdt_ring.util.StringUtils

import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZanRemindSetActivity : BaseActivity<ZanRemindSetPresenter, IZanRemindSetView>(), IZanRemindSetView {

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    @BindView(R.id.et_task_name)
    lateinit var etTaskName: EditText

    @BindView(R.id.et_zan_count)
    lateinit var etZanCount: EditText

    @BindView(R.id.iv_vibrate_twice)
    lateinit var ivVibrateTwice: ImageView

    @BindView(R.id.iv_vibrate_sec)
    lateinit var  ivVibrateSec:ImageView

    @BindView(R.id.ll_vibrate_sec)
    lateinit var  llVibrateSec:LinearLayout

    @BindView(R.id.btn_delete)
    lateinit var btnDelete: Button

    @BindView(R.id.tv_vibrate_twice)
    lateinit var  tvVibrateTwice:TextView

    @BindView(R.id.tv_long_vibrate)
    lateinit var  tvLongVibrate:TextView

    //限制输入汉字，字母，数字
    var typeFilter: InputFilter =
        InputFilter { source, start, end, dest, dstart, dend ->
            val regex = "[0-9a-zA-Z\\u4e00-\\u9fa5]+"
            // The filter returns an empty string to drop the whole inserted chunk unless every
            // character is a digit, a Latin letter or a CJK ideograph. It returns null to keep the
            // input unchanged. Pasting "ab c" inserts nothing, because of the space.
            val p =
                Pattern.compile(regex)
            val m = p.matcher(source.toString())
            if (!m.matches()) "" else null
        }

    override fun setLayoutId(): Int {
        return R.layout.activity_zan_set
    }

    override fun initData(state: Bundle?) {
        // Registration pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        // Runs before the bean's vibration is shown, because it also overwrites the icon
        // visibility and label selection.
        setViewState()
        tvTitle.text = getString(R.string.zan_remind_set);
        val bundle = intent.getBundleExtra("bundle")
        // A missing bundle or key gives null, which leads to the new-task branch.
        val zanBean: MyZanTaskBean? =
            bundle?.getSerializable("data_string") as MyZanTaskBean?//获取到传递的数据

        if (zanBean != null) {
            etTaskName.setText(zanBean.taskName)
            etZanCount.setText(zanBean.targetNum.toString())
            // A vibrationMethod of 0 selects the first option, and any other value selects long
            // vibration. This matches the 0/1 encoding read back on confirm.
            var vibrateState: Boolean = if (zanBean.vibrationMethod == 0) true else false
            showVibrateState(vibrateState)

            presenter?.setZanBean(zanBean)
            // Delete is hidden when the task list holds exactly one task or when ck_status is 1.
            if ((Constant.taskList != null && Constant.taskList.size == 1) || zanBean.ck_status == 1) {
                btnDelete.visibility = View.GONE
            }
        } else {
            // A new task has nothing to delete.
            btnDelete.visibility = View.GONE

            showVibrateState(true)
        }

        etTaskName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                Log.d("info", "---" + s?.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                Log.d("info", "---" + s?.toString())
                val content: String? = s?.toString()

                // This sees the text before the edit. If it holds any Chinese character the cap is
                // 16, otherwise 32. A first Chinese character typed into a 20-letter name is
                // therefore still checked against 32, and only later edits see 16.
                var isZh:Boolean =false
                if(content != null){
                    for(ch in content){
                        if(StringUtils.isChineseChar(ch.toString())){
                            isZh =true
                        }
                    }
                }

                // Both filters are rebuilt on every edit, so the character filter stays in place
                // alongside the changing length cap.
                etTaskName.filters = arrayOf<InputFilter>(typeFilter, InputFilter.LengthFilter(if(isZh) 16 else 32))//最大输入长度
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

        })
    }

    @OnClick(R.id.ll_vibrate_twice, R.id.ll_vibrate_sec, R.id.iv_back, R.id.btn_confirm, R.id.btn_delete)
    fun onViewClick(view: View) {
        when (view.id) {

            R.id.ll_vibrate_twice -> {
                showVibrateState(true)
            }

            R.id.ll_vibrate_sec -> {
                showVibrateState(false)
            }

            R.id.iv_back -> {
                finish()
            }

            R.id.btn_confirm -> {
                var name = etTaskName.text.toString()
                var targetNum = etZanCount.text.toString()

                // The vibration type is read back from the icon state: 1 when long vibration is
                // shown, else 0.
                var vibrateType = if (ivVibrateSec.visibility ==  View.VISIBLE) 1 else 0
                // Either field being empty, as judged by StringUtils.isEmpty, stops the save.
                if (StringUtils.isEmpty(name) || StringUtils.isEmpty(targetNum)) {
                    showMsg(R.string.msg_pls_set_data)
                    return
                }
                // The same call is made for new and existing tasks, and the count is passed as the
                // raw text.
                presenter?.addZanBean(name, targetNum, vibrateType)
            }

            R.id.btn_delete -> {
                presenter?.deleteData()
            }
        }
    }

    /**
     * Exactly one check icon is visible and exactly one label is selected after this call.
     */
    private fun showVibrateState(isVibrateTwice: Boolean) {

        ivVibrateTwice.visibility = if (isVibrateTwice) View.VISIBLE else View.INVISIBLE
        ivVibrateSec.visibility = if (isVibrateTwice) View.INVISIBLE else View.VISIBLE

        tvVibrateTwice.isSelected = isVibrateTwice
        tvLongVibrate.isSelected = !isVibrateTwice
    }

    override fun initPresenter(): ZanRemindSetPresenter {
        return ZanRemindSetPresenter()
    }

    override fun onAddZanBeanSuccess() {
        // runOnUiThread makes finish run on the main thread, whichever thread delivers the
        // callback.
        this@ZanRemindSetActivity.runOnUiThread {
            finish()
        }
    }

    override fun onDeleteSuccess() {
        this@ZanRemindSetActivity.runOnUiThread {
            finish()
        }
    }

    override fun onUpdateZanBeanSuccess() {
        this@ZanRemindSetActivity.runOnUiThread {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(events: EventMsg) {
        // Other event types are ignored. Type 3 resets the selection to the model default,
        // replacing any choice made on screen.
        if (events.type == 3) {
            setViewState()

        }
    }

    /**
     * On the three named models, the first option reads "three times" and the long-vibration row
     * is removed. Elsewhere it reads "two times" and long vibration is preselected.
     */
    private fun setViewState() {
        val vibratesThreeTimes =
            MyApplication.getInstance().isQb708 ||
                    MyApplication.getInstance().isQb608 ||
                    MyApplication.getInstance().isSQ976

        tvVibrateTwice.text =
            if (vibratesThreeTimes) getString(R.string.vabrite_three_times) else getString(R.string.vabrite_two_times)
        llVibrateSec.visibility = if (vibratesThreeTimes) View.GONE else View.VISIBLE

        // With the row gone on those models, the first option must be the visible one, so confirm
        // yields 0.
        ivVibrateTwice.visibility = if (vibratesThreeTimes) View.VISIBLE else View.INVISIBLE
        ivVibrateSec.visibility = if (vibratesThreeTimes) View.INVISIBLE else View.VISIBLE

        tvVibrateTwice.isSelected = vibratesThreeTimes
        tvLongVibrate.isSelected = !vibratesThreeTimes
    }
}
