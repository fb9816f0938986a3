/*
 * Shows the ring's status screen and a grid of feature menus. All values come from shared static
 * state in Constant and KVUtil. setDeviceState redraws every view from that state; it runs in
 * initData, again when the fragment is shown after being hidden, and on most EventBus messages,
 * which arrive on the main thread. Clicks either change Constant state, send a sync command
 * through BleServiceManager and redraw, or open a feature activity; on Android 12 and above the
 * ring-setting entry first checks the Bluetooth runtime permissions. Registering with EventBus in
 * initData and unregistering in onDestroy must stay paired.
 */
package com.zx.xdt_ring.module.main.feature

import android.Manifest
import android.animation.ObjectAnimator
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.bean.MyZanTaskBean
import com.zx.xdt_ring.ble.BleCmdUtil
import com.zx.xdt_ring.ble.BleServiceManager
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.module.more.RingSettingActivity
import com.zx.xdt_ring.module.my_zan.MyZanActivity
import com.zx.xdt_ring.module.screen_off.ScreenLightActivity
import com.zx.xdt_ring.module.search_device.SearchDeviceActivity
import com.zx.xdt_ring.module.speak_remind.SpeakRemindActivity
import com.zx.xdt_ring.module.zan_in_time.ZanInTimeActivity
import com.zx.xdt_ring.mvp.BaseFragment
import com.zx.xdt_ring.util.KVUtil
import com.zx.xdt_ring.util.StringUtils
import com.zx.xdt_ring.widget.CircleProgressBar
import com.zx.xdt_ring.widget.TabishMenuView
import com.zx.xdt_ring.widget.TabishMenuView1
import com.zx.xdt_ring.widget.TabishMenuView2
import com.zx.xdt_ring.widget.TabishMenuView3
import com.zx.xdt_ring.widget.TabishMenuView4
import com.zx.xdt_ring.widget.TabishMenuView5
import com.zx.xdt_ring.widget.TabishMenuView6

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

class TabishFragment : BaseFragment<TabishPresenter, ITabishView>(), ITabishView,
    EasyPermissions.PermissionCallbacks {


    /**
     * Uses the runtime class's simple name, so a subclass would log under its own name.
     */
    private val TAG = this.javaClass.simpleName



    /**
     * The bound views are lateinit; reading one before view binding has run throws
     * UninitializedPropertyAccessException.
     */
    @BindView(R.id.menu_find_ring)
    lateinit var menuFindRing: TabishMenuView5

    @BindView(R.id.menu_phone_remind)
    lateinit var phoneRemind: TabishMenuView3

    /**
     * Same widget type as phoneRemind, but its switch is redrawn in setDeviceState from
     * Constant.zanBean rather than from KVUtil.
     */
    @BindView(R.id.menu_libai_remind)
    lateinit var libaiRemind: TabishMenuView3

    @BindView(R.id.menu_screen_set)
    lateinit var menuScreenSet: TabishMenuView6

    @BindView(R.id.menu_zan_in_time)
    lateinit var zanInTimeMenu: TabishMenuView
    @BindView(R.id.menu_my_zan)
    lateinit var myZanMenu: TabishMenuView1
    @BindView(R.id.menu_screen)
    lateinit var menuScreen: TabishMenuView2
    @BindView(R.id.menu_speak_remind)
    lateinit var menuSpeakTime: TabishMenuView4

    @BindView(R.id.progress_battery)
    lateinit var progressBattery: CircleProgressBar

    @BindView(R.id.tv_ring_name)
    lateinit var tvRingName: TextView

    @BindView(R.id.iv_ring)
    lateinit var ivRing: ImageView

    @BindView(R.id.tv_connect)
    lateinit var tvConnect: TextView

    /**
     * Its isSelected flag records which orientation the icon currently shows; startAnimation
     * compares against it to skip redundant flips.
     */
    @BindView(R.id.iv_big_icon_ori)
    lateinit var ivOri: ImageView

    override fun setLayoutId(): Int {
        return R.layout.fragment_tabish
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Registration comes before the first redraw so that events sent after this point also
        // update the views.
        EventBus.getDefault().register(this)
        setDeviceState()

        // The switch starts from the stored value, and every change is written back to KVUtil
        // and, while connected, sent to the ring.
        phoneRemind.setAZanSwitch(KVUtil.getInstance().phoneRemind)

        phoneRemind.setOnStateChangedListener {
            KVUtil.getInstance().phoneRemind = it
            if (Constant.bleConnected) {
                BleServiceManager.getInstance().sendMsg(BleCmdUtil.getPhoneRemindCmd())
            }
        }

        // The new state goes to ringParam when it exists. While connected it also goes to zanBean
        // for a logged-in user, and a sync command is sent. The presenter is told in every case,
        // connected or not.
        libaiRemind.setOnStateChangedListener { zanStatus: Boolean ->
            if (Constant.ringParam != null) {
                Constant.ringParam.setaZanSwitch(zanStatus)
            }
            if (Constant.bleConnected) { //设置到设备
                if (Constant.user == null) {
                    Constant.ringParam.setaZanSwitch(zanStatus)
                } else {
                    val zanBean = Constant.zanBean
                    if (zanBean != null) {
                        zanBean.`switch` = if (zanStatus) 1 else 0
                    }
                }
                BleServiceManager.getInstance().sendMsg(BleCmdUtil.getSyncDataCmd())
            }
            if (presenter != null) {
                presenter.updateAZanSwitch(zanStatus)
            }
        }


    }

    override fun initPresenter(): TabishPresenter {
        return TabishPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, the bus would keep a reference to the fragment and deliver events to views
        // that no longer exist.
        EventBus.getDefault().unregister(this)
    }

    @OnClick(
        R.id.menu_find_ring,
        R.id.menu_libai_remind,
        R.id.menu_my_zan,
        R.id.menu_screen_set,
        R.id.menu_speak_remind,
        R.id.tv_connect,
        R.id.tv_ring_name,
        R.id.rl_ring_setting,
        R.id.menu_zan_in_time,
        R.id.layout_big,
    )
    fun onViewClick(v: View) {
        // Dispatches on the clicked view's id; ids that are not in the @OnClick list never reach
        // here.
        when (v.id) {
            // Toggles screenOri: 1 becomes 0, and any other value (0, 2, …) becomes 1. The sync
            // command carries the change to the ring, and setDeviceState then flips the icon
            // through startAnimation.
            R.id.layout_big -> {
                if (Constant.bleConnected) {
                    if (Constant.ringParam.screenOri == 1) {
                        Constant.ringParam.screenOri = 0
                    } else {
                        Constant.ringParam.screenOri = 1
                    }
                    //更新设备
                    BleServiceManager.getInstance().sendMsg(BleCmdUtil.getSyncDataCmd())
                    setDeviceState()
                } else {
                    showMsg(R.string.ble_disconnected)
                }
            }
            R.id.menu_screen_set -> {
                showActivity(ScreenLightActivity::class.java)
            }
            R.id.menu_find_ring -> {
                if (!Constant.bleConnected) {
                    showMsg(R.string.ble_disconnected)
                    return
                }
                // isSelected acts as a busy flag. It is set here and cleared only by onCountDown
                // when the count reaches 0, so repeated taps during a search are ignored.
                if (v.isSelected) {
                    return
                }
                findRingStartAnim()
                v.isSelected = !v.isSelected
                presenter?.searchRing()
            }
            R.id.menu_my_zan -> {
                if (Constant.user == null) {
                    showMsg(getString(R.string.pls_login))
                } else {
                    showActivity(MyZanActivity::class.java)
                }
            }
            R.id.menu_speak_remind -> {
                showActivity(SpeakRemindActivity::class.java)
            }
            R.id.menu_zan_in_time -> {
                showActivity(ZanInTimeActivity::class.java)
            }
            // These three views share one path. A login is required. An empty or missing MAC means
            // no ring is bound yet, so the search screen opens; otherwise ring settings open.
            R.id.tv_ring_name, R.id.rl_ring_setting, R.id.tv_connect -> {
                if (Constant.user == null) {
                    showMsg(getString(R.string.pls_login))
                } else {
                    // Android 12 (API 31) and above need the three Bluetooth runtime permissions
                    // before either screen is opened.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (EasyPermissions.hasPermissions(
                                requireContext(),
                                Manifest.permission.BLUETOOTH_SCAN,
                                Manifest.permission.BLUETOOTH_ADVERTISE,
                                Manifest.permission.BLUETOOTH_CONNECT
                            )
                        ) {
                            if (StringUtils.isEmpty(Constant.user?.MAC)) {
                                showActivity(SearchDeviceActivity::class.java)
                            } else {
                                showActivity(RingSettingActivity::class.java)
                            }
                        } else {
                            // Request code 1 is the code onPermissionsGranted checks; the
                            // rationale text is empty.
                            EasyPermissions.requestPermissions(
                                requireActivity(),
                                "",
                                1,
                                Manifest.permission.BLUETOOTH_SCAN,
                                Manifest.permission.BLUETOOTH_ADVERTISE,
                                Manifest.permission.BLUETOOTH_CONNECT
                            )
                        }
                    } else {
                        if (StringUtils.isEmpty(Constant.user?.MAC)) {
                            showActivity(SearchDeviceActivity::class.java)
                        } else {
                            showActivity(RingSettingActivity::class.java)
                        }
                    }
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // State may have changed while the fragment was hidden, so it is redrawn each time it
        // becomes visible again.
        if (!hidden) {
            setDeviceState()
        }
    }

    private fun setDeviceState() {
        // Redraws every view from Constant and KVUtil. It reads only shared state and can be
        // called any number of times.
        setZanNumber()

        Log.e(TAG, "${Constant.bleConnected} 电量 ${Constant.ringParam?.battery}")
        if (Constant.bleConnected) {
            // The battery value is multiplied by 10 for the progress bar; for example, battery 7
            // gives progress 70. A missing ringParam gives 0.
            progressBattery.progress = (Constant.ringParam?.battery ?: 0) * 10
            // The name shows only when both deviceName and MAC are non-empty; if either is missing
            // it shows "--".
            tvRingName.text =
                if (StringUtils.isEmpty(Constant.user?.deviceName) || StringUtils.isEmpty(Constant.user?.MAC)) "--" else Constant.user?.deviceName
            Log.e(
                TAG,
                "戒指名称：" + tvRingName.text + "," + Constant.user?.deviceName + "," + Constant.user?.MAC
            )
            tvConnect.visibility = View.INVISIBLE
            // The orientation icon updates only while connected; when disconnected it keeps its
            // last orientation.
            startAnimation(Constant.ringParam?.screenOri == 1)
        } else {
            Log.e(TAG, "戒指名称：未连接")
            progressBattery.progress = 0
            tvRingName.text = "--"
            tvConnect.visibility = View.VISIBLE
        }
        val zanBean = Constant.zanBean
        // The switch is on only when zanBean exists and its switch equals 1; a null zanBean shows
        // off.
        libaiRemind.setAZanSwitch(zanBean != null && zanBean.`switch` == 1)

        // The ring icon and the connect label use opposite selected states, so exactly one of them
        // is highlighted.
        ivRing.isSelected = Constant.bleConnected
        tvConnect.isSelected = !Constant.bleConnected

        // Each missing part shows as "--". With no speakTime at all, the text is "--  -  --".
        menuSpeakTime.setSpeakTime(
            (Constant.speakTime?.startHourMin
                ?: "--") + "  -  " + (Constant.speakTime?.endHourMin ?: "--")
        )
        val screenTime: String
        // Indexes 0 to 4 pick a label; any other value, including a negative one, falls back to
        // the five-minute label, the same as 4.
        screenTime = when (Constant.screenOffIndex) {
            0 -> getString(R.string.ten_sec)
            1 -> getString(R.string.thirty_sec)
            2 -> getString(R.string.one_min)
            3 -> getString(R.string.two_min)
            4 -> getString(R.string.five_min)
            else -> getString(R.string.five_min)
        }
        menuScreenSet.setSpeakTime(screenTime)

        var currentTask: MyZanTaskBean? = null
        // The first task with ck_status 1 wins. No user, a null list or an empty list leaves the
        // menu at "- -".
        if (Constant.taskList != null && Constant.taskList.size > 0 && Constant.user != null) {
            for (item in Constant.taskList) {
                if (item.ck_status == 1) {
                    currentTask = item
                    break
                }
            }
        }
        if (currentTask != null) {
            myZanMenu.setTitle(currentTask.taskName ?: "- -")
            myZanMenu.setContent(
                if (currentTask.intime == null) "- -" else currentTask.intime.split(" ")[0])
            myZanMenu.setNum(currentTask.targetNum.toString())
        } else {
            myZanMenu.setTitle("- -")
            myZanMenu.setContent("- -")
            myZanMenu.setNum("- -")
        }
        var device = KVUtil.getInstance().lastConnectDevice
        // The device name is compared ignoring case. For this device the menu hides only while
        // connected and reappears after disconnecting.
        if (device != null && device.name != null && device.name.equals(
                "QB708",
                ignoreCase = true
            )
        ) { //QB708 也不要息屏显示选项了
            if (Constant.bleConnected) {
                menuScreen.visibility = View.GONE
            } else {
                menuScreen.visibility = View.VISIBLE
            }
        } else {
            menuScreen.visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(msg: EventMsg) {
        // Events are ignored until a presenter exists.
        if (presenter == null) return
        when (msg.type) {
            // Only type 1 shows the disconnected message; all four types redraw the full screen.
            1, 7, 9, 10 -> {
                if (msg.type == 1) {
                    showMsg(R.string.ble_disconnected)
                }
                setDeviceState()
            }
            3 -> {
                if (presenter != null) {
                    showMsg(R.string.ble_connected)
                    setDeviceState()
                }
            }
            8 -> setDeviceState()
            18, 19 -> setZanNumber()

            // These types refresh only the counter and the task menu. The task is chosen the same
            // way as in setDeviceState, except that no logged-in user is required here.
            13, 20, 22 -> {
                setZanNumber()
                var currentTask: MyZanTaskBean? = null
                if (Constant.taskList != null && Constant.taskList.size > 0) {
                    for (item in Constant.taskList) {
                        if (item.ck_status == 1) {
                            currentTask = item
                            break
                        }
                    }
                }
                if (currentTask != null) {
                    myZanMenu.setTitle(currentTask.taskName ?: "- -")
                    myZanMenu.setContent(
                        ( if(currentTask.intime == null) "- -" else currentTask.intime.split(" ")[0] ))
                    myZanMenu.setNum(currentTask.targetNum.toString())
                } else {
                    myZanMenu.setTitle("- -")
                    myZanMenu.setContent("- -")
                    myZanMenu.setNum("- -")
                }
            }
            // Updates only the battery bar, with the same ×10 scaling as setDeviceState.
            25 -> progressBattery.progress =
                (Constant.ringParam?.battery ?: 0) * 10

            23 -> setDeviceState()
        }
    }

    private fun setZanNumber() {
        // The count is 0 when there is no user, no current task, a negative taskId, or a taskId
        // missing from taskList; otherwise it is completedNum. Example: current task id 5 with
        // completedNum 12, and taskList containing id 5, gives 12.
        val zanNum: Int =
            if (Constant.user == null || Constant.currentTask == null || Constant.currentTask.taskId < 0) 0 else {
                val currentTask = Constant.taskList?.find { it.taskId == Constant.currentTask.taskId }
                if (currentTask == null) 0 else {
                    Constant.currentTask.completedNum
                }
            }

        Log.d(
            TAG,
            "setZanNumber: ${zanNum} " + (Constant.currentTask?.taskId ?: (-11)) + " / " + (Constant.currentTask?.completedNum
                ?: (-1))
        )
        Log.d(
            TAG,
            "setZanNumber: 当前任务ID： " + Constant.taskList?.find { it.taskId == Constant.currentTask?.taskId }?.taskId
        )
        // 0 is shown as "--", so a genuine count of zero looks the same as no task.
        zanInTimeMenu.setContent(if (zanNum == 0) "--" else zanNum.toString())
    }


    private fun startAnimation(mIsOri: Boolean) {
        // Returning early when the icon already matches keeps repeated redraws from replaying the
        // flip.
        if (ivOri.isSelected == mIsOri) return
        ivOri.isSelected = mIsOri
        // 绕X轴翻转图标
        val anim: ObjectAnimator
        // true rotates about the X axis from 0° to 180°, and false from 180° back to 0°, so each
        // direction starts from where the other ends.
        anim = ObjectAnimator.ofFloat(
            ivOri, "rotationX", if (mIsOri) 0f else 180f, if (mIsOri) 180f else 0f
        )
         anim.interpolator = LinearInterpolator();//匀速
        anim.duration = 200
        anim.start()
    }

    /**
     * 文字的动画效果
     */
    override fun onCountDown(count: Int) {
        // The count may arrive off the main thread, so the update is posted to the UI thread; if
        // the fragment is detached (activity is null), it is dropped. At 0 the busy flag is
        // cleared, the big icon returns and scale_in reverses the scale_out played on the tap.
        activity?.run {
            runOnUiThread {
                menuFindRing.setContent("$count")
                if (count == 0) {
                    menuFindRing.isSelected = false
                    menuFindRing.setBigIconVisible()
                    menuFindRing.setContent("")
                    findRingEndAnim()
                }
            }
        }
    }

    private fun findRingStartAnim() {
        // requireContext throws if the fragment is not attached; it is called only from a click
        // handler.
        val scaleAnimation: Animation = AnimationUtils.loadAnimation(requireContext(), R.anim.scale_out)
        menuFindRing.startIconAnim(scaleAnimation)
    }

    private fun findRingEndAnim() {
        val scaleAnimation: Animation = AnimationUtils.loadAnimation(requireContext(), R.anim.scale_in)
        menuFindRing.startIconAnim(scaleAnimation)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == 1) {
            // All three permissions are checked again because the callback can report a subset.
            // Once all are held, it navigates the same way as the click does.
            if (EasyPermissions.hasPermissions(
                    requireContext(),
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            ) {
                if (StringUtils.isEmpty(Constant.user?.MAC)) {
                    showActivity(SearchDeviceActivity::class.java)
                } else {
                    showActivity(RingSettingActivity::class.java)
                }
            } else {
                // If some permissions are still missing on Android 12 and above, they are
                // requested again with the same code 1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    EasyPermissions.requestPermissions(
                        requireActivity(),
                        "",
                        1,
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_ADVERTISE,
                        Manifest.permission.BLUETOOTH_CONNECT
                    )
                }
            }
        }
    }

    /**
     * A denial is ignored: no message appears and no screen opens.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }

}
