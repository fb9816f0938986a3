/*
 * Holds the editable profile fields for the personal-info screen and turns them into picker data,
 * display strings and a save request. The init block seeds the fields from Constant.user, falling
 * back to today's date and empty strings. The birth setters push a formatted date back to the view
 * through onSetYmdData. savePersonalData sends the selected list entries and the birth date to
 * UserAPIServiceManager. On success it copies them into Constant.user, persists it and posts an
 * event.
 */
package com.zx.xdt_ring.module.more.personal

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.PopupWindow

import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.bean.MenuBean
import com.zx.xdt_ring.bean.UpdateUserBean
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BasePresenter
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.UserAPIServiceManager
import com.zx.xdt_ring.util.CustomDateUtil
import com.zx.xdt_ring.util.ObjectIO
import com.zx.xdt_ring.util.StringUtils
import com.zx.xdt_ring.widget.wheel.WheelView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.EventBus

class PersonalPresenter : BasePresenter<IPersonalView>() {
    /**
     * Class name used to label the network observer in savePersonalData.
     */
    private val TAG = javaClass.simpleName
    var sex: Int;
    var userName: String;
    var birth: String;
    var year: Int;
    var month:Int;
    var day:Int;
    var weigh: String;
    var heigh: String;
    private val weightList: MutableList<MenuBean> = mutableListOf()
    private val heightList: MutableList<MenuBean> = mutableListOf();
    /**
     * Order matters: birth is set before year, month and day, which parse it through getBirthArr;
     * for example, "1990-05-07" gives 1990, 5 and 7.
     */
    init {
        sex = Constant.user?.sex?:0
        userName = Constant.user?.userName?:""
        birth = Constant.user?.birthDate?:SimpleDateFormat("yyyy-MM-dd").format(Date())
        year = getBirthYear()
        month = getBirthMonth()
        day= getBirthDay()
        weigh = Constant.user?.weight?.toString()?:""
        heigh = Constant.user?.height?.toString()?:""
    }

    /**
     * Throws if no view is attached, so callers that reach here, such as getBirthFormatDate, need
     * a bound view.
     */
    private fun getCtx(): Context {
        return view!!.getCtx()
    }

    fun getPopupWindow(view: View, width: Int, height: Int): PopupWindow {
        val popupWindow = PopupWindow(width, height)
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.contentView = view
        val colorDrawable = ColorDrawable()
        // Replaces the BitmapDrawable set above, so this empty ColorDrawable is the background
        // that takes effect.
        popupWindow.setBackgroundDrawable(colorDrawable)
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        return popupWindow
    }
    fun initWheelView(wheelView: WheelView){
        wheelView.setWheelBackground(R.color.transparent)
        wheelView.setWheelForeground(R.color.transparent)
        wheelView.setDrawShadows(false)
    }
    /***
     * parts of the yyyy-MM-dd birth date
     */
    fun getBirthYear(): Int{
        return this.getBirthArr()[0].toInt()
    }
    fun getBirthMonth(): Int{
        return this.getBirthArr()[1].toInt()
    }
    fun getBirthDay(): Int{
        return this.getBirthArr()[2].toInt()
    }
    /**
     * Overwrites birth with today's date when the string does not split into exactly three parts.
     * The parts are not checked to be numbers, so toInt in the callers can still throw.
     */
    private fun getBirthArr(): List<String> {
        val birthArr = birth.split("-")
        if (birthArr.isEmpty() || birthArr.size != 3) {
            birth = SimpleDateFormat("yyyy-MM-dd").format(Date())
        }
        return birth.split("-")
    }
    fun getMonthList(): List<String> {
        val list = mutableListOf<String>()
        for (i in 1..12) {
            list.add(i.toString())
        }
        return list
    }
    /**
     * Days 1 through the maxDayOfMonth that CustomDateUtil reports for the given year and month.
     */
    fun getDayList(year: Int,month: Int): List<String> {
        val dayList = mutableListOf<String>()
        val customDateUtil = CustomDateUtil(year, month, 1)
        val maxDayOfMonth = customDateUtil.maxDayOfMonth
        for (i in 1..maxDayOfMonth) {
            dayList.add(i.toString())
        }
        return dayList
    }
    /**
     * Years from 1970 through the current calendar year, inclusive.
     */
    fun getYearList(): List<String> {
        val yearList = mutableListOf<String>()
        val calendar: Calendar = Calendar.getInstance(Locale.ENGLISH)
        val startYear = 1970
        val endYear = calendar[Calendar.YEAR]
        for (i in startYear..endYear) {
            yearList.add(i.toString())
        }
        return yearList
    }
    /**
     * Unlike setBirthMonth, the year and day setters do not rewrite birth; getCommonBirth rebuilds
     * the date from year, month and day when saving.
     */
    fun setBirthYear(year: String) {
        this.year = year.toInt()
        view?.onSetYmdData(getBirthFormatDate())
    }
    fun setBirthMonth(month: Int){
        this.month = month
        view?.onSetYmdData(getBirthFormatDate())
        birth = getCommonBirth()
    }
    fun setBirthDay(day: Int){
        this.day = day
        view?.onSetYmdData(getBirthFormatDate())
    }
    /**
     * month must be 1..12 to index R.array.month. For example, month 5, day 7 and year 1990 give
     * the fifth array entry followed by " 07,1990".
     */
    fun getBirthFormatDate(): String {
        val month_arr: Array<String> = getCtx().resources.getStringArray(R.array.month)
        return month_arr[month - 1] + " " + (if (day < 10) "0$day" else day) + "," + year
    }
    /**
     * Zero-pads month and day, so 1990, 5, 7 gives "1990-05-07".
     */
    private fun getCommonBirth(): String {
        return "$year-${if(month < 10) "0$month" else month}-${if(day < 10) "0$day" else day}"
    }
    /**
     * Built once, from 30 to 200 in steps of 0.5: even i gives "35", odd i gives "35.5". An entry
     * is selected when its label equals weigh without a trailing ".0" (getWeight).
     */
    fun getWeightList(): List<MenuBean> {
        // The list is filled only on the first call, so isSelected reflects weigh at that moment;
        // later setWeight calls do not change which entry is selected.
        if (weightList.size == 0){
            // Integer division halves i: 60 gives "30" and 61 gives "30.5".
            for (i in 60..400){
                val bean = MenuBean()
                val intVal = i % 2 == 0
                bean.lab = if (intVal){(i / 2).toString()
                }else{"${i / 2}.5"}
                bean.isSelected = bean.lab == getWeight()
                this.weightList.add(bean)
            }
        }
        return weightList
    }
    fun getWeight(): String {
        // Strips a trailing ".0" so a stored "65.0" matches the list label "65"; "65.5" is
        // returned unchanged.
        return if (this.weigh.endsWith(".0")) this.weigh.substring(0, this.weigh.indexOf(".0")) else this.weigh
    }
    fun setWeight(lab: String?) {
        this.weigh = if (StringUtils.isEmpty(lab)) "" else lab!!
    }
    fun getHeightList(): List<MenuBean> {
        if (heightList.size == 0){
            for (i in 80..350){
                val bean = MenuBean()
                bean.lab = i.toString()
                // Selection compares against Constant.user's height truncated to an Int, not
                // against the heigh field that setHeight changes; for example, 175.0 marks "175".
                bean.isSelected = i == Constant.user!!.height.toInt()
                this.heightList.add(bean)
            }
        }
        return heightList
    }
    fun getHeight(): String {
        return if (this.heigh.endsWith(".0")) this.heigh.substring(0, this.heigh.indexOf(".0")) else this.heigh
    }
    fun setHeight(lab: String) {
        this.heigh = lab
    }
    /**
     * Saved height and weight come from whichever list entries have isSelected set, and default to
     * 0.0 when none does. The heigh and weigh fields are not read here.
     */
    fun savePersonalData(){
        view?.showLoading(R.string.msg_committing_data)
        var data = UpdateUserBean()
        data.height = getHeightList().find { it.isSelected }?.lab?.toDouble()?:0.0
        data.weight = getWeightList().find { it.isSelected }?.lab?.toDouble()?:0.00
        data.userName = userName
        data.sex = sex
        data.userId = Constant.user?.id?.toString()
        data.birthDate = getCommonBirth()
        UserAPIServiceManager.updateUserInfo(data, object : NetObserver<String>(TAG + " savePersonalInfo"){
            override fun onSuccess(t: String) {
                view?.dismissLoading()
                view?.showMsg(R.string.msg_data_commit_success)
                view?.onUpdateFinished()
                // Constant.user is changed only after the server reports success, then written
                // under the "user_beam" key and announced with an EventMsg.
                Constant.user!!.height = data.height
                Constant.user!!.weight = data.weight
                Constant.user!!.birthDate = data.birthDate
                Constant.user!!.sex = data.sex
                Constant.user!!.userName = this@PersonalPresenter.userName
                ObjectIO.writeObject("user_beam", Constant.user)
                EventBus.getDefault().post(EventMsg(8))
            }
            // On failure Constant.user is left unchanged and the server's message is shown.
            override fun onSystemError(code: Int, msg: String?) {
                view?.dismissLoading()
                view?.showMsg(msg)
            }
        })
    }
    fun getInchHeight(): String {
        if (StringUtils.isEmpty(heigh)) return ""
        // The centimetres are truncated to a whole number before converting, so "175.9" is treated
        // as 175.
        val reInch: Double = heigh.toFloat().toInt() * 0.3937
        // Feet, then the inches left over, e.g. 175 (68.90 inches) gives 5′8.90″.
        val inch =
            if ((reInch % 12) > 0) "%.2f".format(reInch % 12) else 0
        return "${(reInch / 12).toInt()}\u2032$inch\u2033"
    }
    fun getbang(): String {
        // Converts kilograms to pounds with the factor 2.2046; for example, "70" gives "154.3",
        // and an empty weight gives "0".
        if (StringUtils.isEmpty(weigh)) return "0"
        return "%.1f".format((2.2046 * weigh.toFloat()))
    }
}
