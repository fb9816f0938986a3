/*
 * Shows the signed-in user's profile, read from Constant.user, and lets each row be edited in a
 * popup anchored to that row. Edits go into the presenter's state (heigh, sex, userName, birth,
 * year/month), either directly or through snap, click and text listeners. Each popup's dismiss
 * listener reads that state back and refreshes the row's text. The commit button asks the
 * presenter to save, and the screen closes only when the presenter calls onUpdateFinished.
 */
package com.zx.xdt_ring.module.more.personal

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.MenuBean
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BaseActivity
import com.zx.xdt_ring.util.StringUtils
import com.zx.xdt_ring.widget.MyItemDecoration
import com.zx.xdt_ring.widget.MyLinearLayoutManager
import com.zx.xdt_ring.widget.MyLinearSnapHelper
import com.zx.xdt_ring.widget.wheel.BirthListAdapter
import com.zx.xdt_ring.widget.wheel.OnWheelChangedListener
import com.zx.xdt_ring.widget.wheel.WheelView
import java.util.regex.Pattern

class PersonalActivity : BaseActivity<PersonalPresenter?, IPersonalView?>(), IPersonalView {

    @BindView(R.id.tv_title)
    lateinit var tvTitle : TextView

    @BindView(R.id.tv_nick_name)
    lateinit var tvNickName : TextView

    @BindView(R.id.tv_birth)
    lateinit var tvBirth : TextView

    @BindView(R.id.tv_height)
    lateinit var tvHeight : TextView

    @BindView(R.id.tv_weight)
    lateinit var tvWeight : TextView

    @BindView(R.id.tv_sex)
    lateinit var tvSex : TextView

    override fun setLayoutId(): Int {
        return R.layout.activity_personal
    }

    /**
     * Fills the rows once from Constant.user, not from the presenter. The birth date must be
     * "year-month-day": "1990-03-07" shows the third entry of R.array.month, then " 07,1990", with
     * the day's leading zero kept. A non-empty value with fewer than three parts throws.
     */
    override fun initData(savedInstanceState: Bundle?) {
        tvTitle.text = getString(R.string.personal_data)
        tvNickName.text = Constant.user.userName
        val birth = Constant.user.birthDate
        if (!StringUtils.isEmpty(birth)) {
            val stringArray = resources.getStringArray(R.array.month)
            val year = birth.split("-")[0]
            val month = birth.split("-")[1]
            val day = birth.split("-")[2]
            tvBirth.text = stringArray[month.toInt() - 1] + " " + day + "," + year
        }
        
        // A stored height or weight of zero shows an empty row. Otherwise the metric value and the
        // converted value both come from the presenter.
        tvHeight.text = if (Constant.user.height.toFloat() == 0.toFloat()) "" else  "${presenter!!.getHeight()}${getString(R.string.cm)}/${presenter!!.getInchHeight()}"
        tvWeight.text = if (Constant.user.weight.toFloat() == 0.toFloat()) "" else  "${presenter!!.getWeight()}${getString(R.string.kg)}/${presenter!!.getbang()}${getString(R.string.bang)}"
        // Sex code 0 shows "--" and 1 shows male. Any other code, not only 2, shows female.
        tvSex.text = when (Constant.user.sex) {
            0 -> "--"
            1 -> getString(R.string.male)
            else -> getString(R.string.female)
        }
    }

    override fun initPresenter(): PersonalPresenter {
        return PersonalPresenter()
    }

    /**
     * Each row's own view is passed on as the anchor, so its popup opens over that row.
     */
    @OnClick(R.id.iv_back, R.id.btn_commit, R.id.ll_nick_name, R.id.ll_sex, R.id.ll_birth, R.id.ll_height, R.id.ll_weight)
    fun onViewClick(v : View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.ll_nick_name -> showEditUserNamePopup(v)
            R.id.ll_sex -> showEditSexPopup(v)
            R.id.ll_birth -> showEditUserBirthPopup(v)
            R.id.ll_height -> showEditHeightPopup(v)
            R.id.ll_weight -> showEditWeightPopup(v)
            // Saving only starts the update. The screen stays open until onUpdateFinished is
            // called.
            R.id.btn_commit -> presenter?.savePersonalData()
        }
    }

    private fun showEditHeightPopup(v: View?) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_update_height, null, false)
        // Every popup is full width and gets its size from the presenter. It is shown below the
        // row, then pulled up by a negative y offset so it overlaps the row.
        val popup: PopupWindow = presenter!!.getPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.px_110))
        popup.showAsDropDown(v, 0, -resources.getDimensionPixelSize(R.dimen.px_102))
        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
        val tvHi: TextView = view.findViewById(R.id.tv_weight_height)
        tvHi.text = "${presenter!!.getHeight()}${getString(R.string.cm)}/${presenter!!.getInchHeight()}"
        val heightList: List<MenuBean> = presenter!!.getHeightList()
        // Labels are matched against heigh with ".0" removed, so "170.0" matches "170". With no
        // match, menuBean is null and indexOf returns -1.
        val menuBean = heightList.firstOrNull { it.getLab() == presenter!!.heigh.replace(".0", "") }

        recyclerView.addItemDecoration(MyItemDecoration())
        recyclerView.layoutManager = MyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = HeightAdapter(heightList)
        // The snap helper is given the list, the activity and the preview label tvHi. The dismiss
        // listener expects the snapped height to be in the presenter by then.
        val snapHelper = MyLinearSnapHelper(HeightSnapListener(heightList, this, tvHi))
        snapHelper.attachToRecyclerView(recyclerView)

        // Scrolling is posted so it runs after the list has been laid out. The target is the found
        // index plus 2; with no match it becomes 1. Any exception is only printed.
        recyclerView.post {
            try {
                recyclerView.scrollToPosition(heightList.indexOf(menuBean) + 2)
            } catch (e : Exception) {
                e.printStackTrace()
            }
        }
        // The popup has no confirm step. On dismiss the row simply shows whatever height the
        // presenter holds.
        popup.setOnDismissListener {
            tvHeight.text = "${presenter!!.getHeight()}${getString(R.string.cm)}/${presenter!!.getInchHeight()}"
        }
    }

    private fun showEditWeightPopup(v: View?) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_update_weight, null, false)
        val popup: PopupWindow = presenter!!.getPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.px_110))
        popup.showAsDropDown(v, 0, -resources.getDimensionPixelSize(R.dimen.px_90))
        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
        val tvWei: TextView = view.findViewById(R.id.tv_weight_height)
        tvWei.text = "${presenter!!.getWeight()}${getString(R.string.kg)}/${presenter!!.getbang()}${getString(R.string.bang)}"
        val weightList: List<MenuBean> = presenter!!.getWeightList()
        // Unlike the height popup, the label is compared with getWeight() as is, with no ".0"
        // stripping. The match, if any, is marked selected before the adapter is built.
        val menuBean = weightList.find { it.getLab() == presenter!!.getWeight() }
        menuBean?.setSelected(true)
        recyclerView.layoutManager = MyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.addItemDecoration(MyItemDecoration())
        recyclerView.adapter = WeightAdapter(weightList)
        val snapHelper = MyLinearSnapHelper(WeightSnapListener(weightList, this, tvWei))
        snapHelper.attachToRecyclerView(recyclerView)
        // Same posted scroll as for height: a missing match gives indexOf -1 and scrolls to
        // position 1.
        recyclerView.post {
            try {
                recyclerView.scrollToPosition(weightList.indexOf(menuBean) + 2)
            } catch (e : Exception) {
                e.printStackTrace()
            }
        }
        popup.setOnDismissListener {
            tvWeight.text = "${presenter!!.getWeight()}${getString(R.string.kg)}/${presenter!!.getbang()}${getString(R.string.bang)}"
        }
    }

    private fun showEditSexPopup(v: View?) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_update_sex, null, false)
        val popup: PopupWindow = presenter!!.getPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.px_110))
        popup.showAsDropDown(v, 0, -resources.getDimensionPixelSize(R.dimen.px_90))

        val llSexFemale : LinearLayout = view.findViewById(R.id.ll_sex_female)
        val llSexMale : LinearLayout = view.findViewById(R.id.ll_sex_male)
        val ivSelectMale : ImageView = view.findViewById(R.id.iv_select)
        val ivSelectFeMale : ImageView = view.findViewById(R.id.iv_select_female)

        // Presenter sex 2 preselects female and 1 preselects male. Any other value leaves both
        // rows unselected and both ticks hidden.
        llSexFemale.isSelected = presenter!!.sex == 2
        llSexMale.isSelected = presenter!!.sex == 1

        ivSelectFeMale.visibility = if (llSexFemale.isSelected) View.VISIBLE else View.INVISIBLE
        ivSelectMale.visibility = if (llSexMale.isSelected) View.VISIBLE else View.INVISIBLE

        // One listener is shared by both rows and gets both rows and both ticks, so it can switch
        // the selection between them.
        val sexClickListener = SexClickListener(llSexFemale, ivSelectFeMale, llSexMale, ivSelectMale, this)
        llSexFemale.setOnClickListener(sexClickListener)
        llSexMale.setOnClickListener(sexClickListener)

        // The row text comes from the popup's selection state, not from the presenter. Female is
        // checked first, and "--" is shown if neither row is selected.
        popup.setOnDismissListener {
            tvSex.text = if (llSexFemale.isSelected) getString(R.string.female) else if (llSexMale.isSelected) getString(R.string.male) else "--"
        }
    }

    private fun showEditUserNamePopup(v: View?) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_update_user_name, null, false)
        val popup: PopupWindow = presenter!!.getPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.px_110))
        popup.showAsDropDown(v, 0, -resources.getDimensionPixelSize(R.dimen.px_90))

        val etName : EditText = view.findViewById(R.id.et_nick_name)
        // The watcher is added before setText, so the prefilled name also passes through it.
        etName.addTextChangedListener(UserNameWatcher(etName, this))
        etName.setText(presenter!!.userName)

        // An empty name only shows a message. Both the row and presenter.userName keep their old
        // values.
        popup.setOnDismissListener {
            val nickName = etName.text.toString()
            if (StringUtils.isEmpty(nickName)) {
                showMsg(getString(R.string.nick_name_can_not_be_null))
                return@setOnDismissListener
            }
            tvNickName.text = nickName
            presenter?.userName = nickName
        }
    }

    private fun showEditUserBirthPopup(v: View?) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_update_birth, null, false)
        val popup: PopupWindow = presenter!!.getPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.px_135))
        popup.showAsDropDown(v, 0, -resources.getDimensionPixelSize(R.dimen.px_102))

        // This local tvBirth hides the activity's tvBirth field. Every date update in this method
        // goes to the popup's label, not to the row.
        val tvBirth : TextView = view.findViewById(R.id.tv_birth)
        tvBirth.text = presenter!!.birth

        val wheelMonth = view.findViewById<WheelView>(R.id.wheel_month)
        val wheelDay = view.findViewById<WheelView>(R.id.wheel_day)
        val wheelYear = view.findViewById<WheelView>(R.id.wheel_year)
        presenter?.initWheelView(wheelMonth)
        presenter?.initWheelView(wheelDay)
        presenter?.initWheelView(wheelYear)
        
        wheelMonth.setViewAdapter(BirthListAdapter(ctx, presenter!!.getMonthList()))
        // Wheel positions are zero-based, so position i means month i+1.
        wheelMonth.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                Log.d("info", "month ${newValue + 1}")
                presenter?.setBirthMonth(newValue + 1)
                // The day list is rebuilt for the presenter's year and month. The day wheel is
                // clamped first: day 31 (index 30) in a 30-day month moves to index 29. Only then
                // is its adapter replaced.
                val dayOfMonth = presenter!!.getDayList(presenter!!.year, presenter!!.month)
                if (wheelDay.currentItem >= dayOfMonth.size) {
                    wheelDay.setCurrentItem(dayOfMonth.size - 1)
                }
                wheelDay.setViewAdapter(BirthListAdapter(this@PersonalActivity, dayOfMonth))
                tvBirth.text = presenter!!.getBirthFormatDate()
            }
        })
        // The first day list uses getBirthYear/getBirthMonth, so the day wheel starts with the
        // right length before any change.
        val dayList = presenter!!.getDayList(presenter!!.getBirthYear(), presenter!!.getBirthMonth())
        wheelDay.setViewAdapter(BirthListAdapter(ctx, dayList))
        wheelDay.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                presenter!!.setBirthDay(newValue + 1)
                tvBirth.text = presenter!!.getBirthFormatDate()
                Log.d("info", "day ${newValue + 1}")
            }
        })
        val yearList = presenter!!.getYearList()

        wheelYear.setViewAdapter(BirthListAdapter(ctx, yearList))
        wheelYear.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                // The logged year assumes the list starts at 1970. The presenter, however, gets
                // the value read from yearList at that position.
                Log.d("info", "year ${newValue + 1970}")
                // A year change can alter February's length, so the same clamp-then-replace step
                // as for the month is repeated.
                presenter!!.setBirthYear(yearList[newValue])
                val dayOfMonth = presenter!!.getDayList(presenter!!.year, presenter!!.month)
                if (wheelDay.currentItem >= dayOfMonth.size) {
                    wheelDay.setCurrentItem(dayOfMonth.size - 1)
                }
                wheelDay.setViewAdapter(BirthListAdapter(this@PersonalActivity, dayOfMonth))
                tvBirth.text = presenter!!.getBirthFormatDate()
            }
        })
        // Starting positions are set last, after all adapters and listeners are in place. Each
        // presenter value is turned from one-based to a zero-based index, day first, then month.
        wheelDay.setCurrentItem(presenter!!.getBirthDay() - 1)
        wheelMonth.setCurrentItem(presenter!!.getBirthMonth() - 1)
        // the year wheel starts at 1970
        wheelYear.setCurrentItem(presenter!!.getBirthYear() - 1970)
    }

    /**
     * The presenter's callback for a formatted date. It writes to the row field, not to the popup
     * label.
     */
    override fun onSetYmdData(date: String) {
        tvBirth.text = date
    }

    /**
     * Finishing is wrapped in runOnUiThread so the callback can be made from any thread.
     */
    override fun onUpdateFinished() {
        runOnUiThread {
            finish()
        }
    }

    override fun getCtx(): Context {
        return this
    }

    var typeFilter =
        InputFilter { source, start, end, dest, dstart, dend ->
            val p = Pattern.compile("[0-9a-zA-Z|\u4e00-\u9fa5]+")
            val m = p.matcher(source.toString())
            // The whole chunk must match: "ab" is kept (null), but a pasted "a b" is dropped
            // entirely (""). A deletion's empty source also returns "", which removes nothing
            // extra.
            if (!m.matches()) "" else null
        }
}
