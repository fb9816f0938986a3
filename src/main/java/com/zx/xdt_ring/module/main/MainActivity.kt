/*
 * Main screen host that swaps a home tab and a tasbih tab inside one container, opens an
 * instruction screen from a third button, and forwards EventBus messages to MainPresenter by their
 * numeric type. initData registers for events, builds or restores the tab fragments and shows the
 * home tab. It then asks the presenter to refresh user info and requests location and Bluetooth
 * permissions. Once they are granted, the activity starts the location lookup and stores
 * coordinates through KVUtil. If fine location is held and the logged-in user has a ring MAC, it
 * also starts a BLE scan and connect. onDestroy removes the EventBus registration made in
 * initData.
 */
package com.zx.xdt_ring.module.main

import android.Manifest
import android.location.Address
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.OnClick
import com.zx.xdt_ring.R
import com.zx.xdt_ring.app.MyApplication
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.bean.GoogleLoginBean
import com.zx.xdt_ring.bean.MyZanTaskBean
import com.zx.xdt_ring.ble.BleServiceManager
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.module.instruction.InstructionActivity
import com.zx.xdt_ring.module.main.feature.TabishFragment
import com.zx.xdt_ring.module.main.home.HomeFragment
import com.zx.xdt_ring.module.main.set.SetFragment
import com.zx.xdt_ring.mvp.BaseActivity
import com.zx.xdt_ring.util.KVUtil
import com.zx.xdt_ring.util.LocationUtil
import com.zx.xdt_ring.util.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions

class MainActivity : BaseActivity<MainPresenter, IMainView>(), IMainView, EasyPermissions.PermissionCallbacks {

    /**
     * Indexed by the tab number passed to switchFragment; each tab fragment is added under that
     * number as its tag, which is how initData finds it again after a restore.
     */
    private lateinit var fragments:Array<Fragment>
    @BindView(R.id.tv_pray) lateinit var tvPray:TextView
    @BindView(R.id.tv_tabish) lateinit var tvTabish:TextView
    @BindView(R.id.tv_more) lateinit var tvMore:TextView
    /**
     * The fragment switchFragment last made visible, null until the first switch; it is hidden
     * before another one is shown.
     */
    private var currentShowFragment:Fragment? = null

    @OnClick(R.id.tv_pray, R.id.tv_tabish, R.id.tv_more)
    fun onViewClick(v:View) {
        when(v.id) {
            R.id.tv_pray -> switchFragment(0)
            R.id.tv_tabish -> switchFragment(1)
            // This button opens an activity instead of a tab, so the visible fragment and the
            // selected tab stay as they were.
            R.id.tv_more -> showActivity(InstructionActivity::class.java)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in initData; without it EventBus would keep delivering events
        // to this destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    override fun setLayoutId() = R.layout.activity_main

    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        // Must be built before switchFragment(0), which indexes this array.
        // After a restore the manager already holds the tabs added before: they are reused, and
        // the first switch hides the tasbih tab if it was restored.
        fragments = arrayOf(supportFragmentManager.findFragmentByTag("0") ?: HomeFragment(),
            supportFragmentManager.findFragmentByTag("1") ?: TabishFragment(), SetFragment())
        // On a fresh start this stays null, so the first switch only adds the home tab.
        currentShowFragment = fragments[1].takeIf { it.isAdded }
        switchFragment(0)
        presenter?.refreshUserInfo()

        // Android 12 and later need the runtime Bluetooth scan, advertise and connect permissions;
        // the request code tells onPermissionsGranted which set was asked for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            EasyPermissions.requestPermissions(this, "",
                1,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_ADVERTISE",
                "android.permission.BLUETOOTH_CONNECT"
            )
        } else {
            EasyPermissions.requestPermissions(this, "",
                2,
                Manifest.permission.ACCESS_FINE_LOCATION)
        }


    }

    private fun getLocation() {
        try {
            // Any exception from this registration is only printed, so the location lookup still
            // goes on.
            MyApplication.getInstance().register(this)
        } catch (e:Exception) {
            e.printStackTrace()
        }

        LocationUtil.getInstance(this).setAddressCallback(object :LocationUtil.AddressCallback {
            override fun onGetAddress(address: Address?) {
                if (address != null && address.hasLatitude() && address.hasLongitude()) {
                    // KVUtil takes longitude before latitude, as in every call in this class.
                    KVUtil.getInstance().setLonLatData(address.longitude, address.latitude)
                } else {
                    // Fallback coordinates when no usable address is available
                    KVUtil.getInstance().setLonLatData(114.367471, 22.733457)
                }
                // Posted on both paths, after coordinates have been stored.
                EventBus.getDefault().post(EventMsg(12))
                Log.e("info", "onGetAddress ==== ${address?.latitude} / ${address?.longitude}")
            }

            override fun onGetLocation(lat: Double, lng: Double) {
                Log.e("info", "onGetLocation====${lat} / ${lng}")
                KVUtil.getInstance().setLonLatData(lng, lat)
                // Only this callback pushes the new coordinates through the presenter; the address
                // callback just stores them.
                presenter?.sendLongitudeLat()
                EventBus.getDefault().post(EventMsg(12))
            }
        })
    }

    override fun initPresenter() = MainPresenter()

    private fun switchFragment(index:Int) {
        // Reselecting the visible tab does nothing, so the transaction and the tab highlight are
        // left untouched.
        if (currentShowFragment == fragments[index]){
            return
        }
        val transAction = supportFragmentManager.beginTransaction()
        if (currentShowFragment != null) {
            transAction.hide(currentShowFragment!!)
        }
        if (fragments[index].isAdded) {
            transAction.show(fragments[index])
        } else {
            // The tag is the index as text, which is what initData looks up on restore.
            transAction.add(R.id.fl_container, fragments[index], index.toString())
        }
        currentShowFragment = fragments[index]

        // Commits at once so isAdded is already true at the next switch; allowing state loss lets
        // a switch after the state is saved go through without an exception.
        transAction.commitNowAllowingStateLoss()

        // Only the two tab labels are highlighted; index 2 would clear both.
        tvPray.isSelected = index == 0
        tvTabish.isSelected = index == 1
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(msg:EventMsg) {
        // Types not listed are ignored. Types 15 and 26 expect msg.data to hold a GoogleLoginBean
        // and a MyZanTaskBean; any other payload makes the cast throw.
        when(msg.type) {
            7 -> presenter?.refreshUserInfo()
            15 -> presenter?.loginWithGoogle(msg.data as GoogleLoginBean)
            19 -> presenter?.tryUpdateTaskNum()
            23 -> presenter?.resetTaskInfo()
            26 -> { presenter?.updateHistoryNum(msg.data as MyZanTaskBean) }
            28 -> { presenter?.refreshZanTime() }
            35 -> { presenter?.syncDataToMachine() ;presenter?.trySyncAZanTime() }
            32 -> presenter?.getRemoteData(this)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {

        // Both codes run the same steps: getLocation starts even when only part of the set was
        // granted, while the BLE scan also needs fine location.
        when(requestCode) {
            1 -> {
                val hasFineLocation =
                    EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)
                getLocation()
                if (hasFineLocation) {
                    val macAddress =
                        if (Constant.user == null) "" else Constant.user!!.mac
                    // With no logged-in user the MAC is empty and the scan is skipped.
                    if (!StringUtils.isEmpty(macAddress)) {
                        BleServiceManager.getInstance().scanAndConnect(macAddress)
                    }
                }
            }

            2 -> {
                val hasFineLocation =
                    EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)
                getLocation()
                if (hasFineLocation) {
                    val macAddress =
                        if (Constant.user == null) "" else Constant.user!!.mac
                    if (!StringUtils.isEmpty(macAddress)) {
                        BleServiceManager.getInstance().scanAndConnect(macAddress)
                    }
                }
            }
        }
    }

    /**
     * A denial leaves location and BLE unstarted, and nothing asks again.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }

}
