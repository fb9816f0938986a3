/*
 * Lists nearby Bluetooth LE devices for the user to pick and connect to, and handles the bind and
 * unbind prompts that follow. Startup runs initData, which registers for EventBus messages, wires
 * the list adapter to deviceList and calls checkPermissions. The scan itself starts only once
 * ACCESS_FINE_LOCATION is granted and GPS is on. Scan results, connection success and scan end
 * arrive as EventMsg types 5, 3 and 11 on the main thread and update deviceList, dialogs and the
 * searching label. Tapping a row stops the scan and hands the BleDevice to the presenter, and the
 * global Constant.unBindMode flag decides whether a connection leads to an unbind prompt or to
 * closing the screen.
 */
package com.zx.xdt_ring.module.search_device

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.clj.fastble.BleManager
import com.clj.fastble.data.BleDevice
import com.zx.xdt_ring.R
import com.zx.xdt_ring.app.MyApplication
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.ble.BleServiceManager
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BaseActivity
import com.zx.xdt_ring.mvp.adapter.CommonViewHolder
import com.zx.xdt_ring.mvp.adapter.RecyclerBaseAdapter
import com.zx.xdt_ring.widget.ConfirmDialog
import com.zx.xdt_ring.widget.RecyclerItemDecoration
import com.zx.xdt_ring.widget.TipsDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

class SearchDeviceActivity : BaseActivity<SearchDevicePresenter, ISearchDeviceView>(), ISearchDeviceView, EasyPermissions.PermissionCallbacks {

    private val TAG = this::class.java.simpleName

    /**
     * Used by the permission requests in openBlueTooth and checkPermissions, and checked in
     * onActivityResult, where a RESULT_OK under this code calls openBlueTooth.
     */
    private val REQUEST_CODE_PERMISSION_LOCATION = 99

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    /**
     * Backing list for the adapter, which reads it as mList; entries are added only by type 5
     * events and are never removed here, so it grows for the life of the activity.
     */
    private val deviceList = mutableListOf<BleDevice>()

    @BindView(R.id.tv_searching)
    lateinit var tvSearching: TextView

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    override fun setLayoutId(): Int {
        return R.layout.activity_search_device
    }

    /**
     * The registration here is matched by the unregister in onDestroy; checkPermissions at the end
     * begins the permission, Bluetooth and GPS checks that lead to scanning.
     */
    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        tvTitle.text = getString(R.string.search_device_near)

        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Items are separated by a transparent gap of px_10 pixels.
        val itemDecoration = RecyclerItemDecoration(resources.getDimensionPixelSize(R.dimen.px_10), resources.getColor(R.color.transparent))
        recyclerView.addItemDecoration(itemDecoration)
        // Captured so the click listener inside the anonymous adapter can reach this activity's
        // presenter.
        val activity = this
        recyclerView.adapter = object : RecyclerBaseAdapter<BleDevice>(deviceList, R.layout.item_device_info) {
            override fun convert(holder: CommonViewHolder, position: Int) {
                val item = mList[position]
                val tvDeviceName = holder.getView<TextView>(R.id.et_device_name)
                val tvMac = holder.getView<TextView>(R.id.tv_device_mac)
                // The prefix "XDT_" is removed before "XDT", so both "XDT_QB708" and "XDTQB708"
                // show as "QB708".
                val name = item.name.replace("XDT_", "").replace("XDT", "")
                tvDeviceName.text = name

                // A name is matched by the first test that fits, so branch order matters. For
                // "QB702 Lite" the exact "QB702" test fails and the "702" plus "ite" test picks
                // the lite image; "SQ976 Lite" reaches the lite test before the plain 976 one.
                // Tests without the true flag are case-sensitive, so "sq668" falls through to the
                // default image.
                val imgRes = if (name == "QB702") {
                    R.mipmap.ble702
                } else if (name.contains("702") && name.contains("ite")) {
                    R.mipmap.qb_702_lite
                } else if (name == "QB702 Plus") {
                    R.mipmap.ble702plus
                } else if (name == "QB708") {
                    R.mipmap.qb_708
                } else if (name.contains("SQ") && name.contains("668")) {
                    R.mipmap.sq_668
                } else if (name.contains("QB", true) && name.contains("608")) {
                    R.mipmap.qb_608
                } else if (name.contains("SQ", true) && name.contains("976") && name.contains("lite", true)) {
                    R.mipmap.sq_976lite
                } else if (name.contains("SQ", true) && name.contains("976")) {
                    R.mipmap.sq_976
                } else if (name.contains("QB", true) && name.contains("806")) {
                    R.mipmap.qb_806
                } else {
                    R.mipmap.ble709
                }

                holder.getView<ImageView>(R.id.iv_device).setImageResource(imgRes)

                // Only the displayed text is upper-cased; the BleDevice itself is not changed.
                tvMac.text = item.mac.uppercase()

                holder.itemView.setOnClickListener {
                    // The scan is stopped before the presenter starts its connection attempt.
                    BleManager.getInstance().cancelScan()
                    activity.presenter?.tryConnect(item)
                }
            }
        }

        // Initialised with the application context, before checkPermissions can start any scan.
        BleManager.getInstance().init(MyApplication.getInstance())
        checkPermissions()
    }


    /**
     * When the screen closes in unbind mode, the device is disconnected and the flag cleared, so a
     * later screen does not start in unbind mode. cancelScan is wrapped so that a failure there
     * cannot keep super.onDestroy from running.
     */
    override fun onDestroy() {
        if (Constant.unBindMode) {
            presenter?.tryDisConnect()
            Constant.unBindMode = false
        }
        EventBus.getDefault().unregister(this)
        try {
            BleManager.getInstance().cancelScan()
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    /**
     * Runs on the main thread, so it can touch views and the adapter directly; the when ignores
     * every other type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(msg: EventMsg) {
        when (msg.type) {
            //蓝牙连接成功
            3 -> {
                dismissLoading()
                // In unbind mode, confirming starts the presenter's count; cancelling disconnects
                // and resets both unbindMode and unBindCount.
                if (Constant.unBindMode) {
                    val confirmDialog = ConfirmDialog(this, getString(R.string.click_to_unbind), object : ConfirmDialog.OnConfirmListener {
                        override fun onConfirm() {
                            presenter?.startCount()
                        }

                        override fun onCancel() {
                            presenter?.tryDisConnect()
                            Constant.unBindMode = false
                            Constant.unBindCount = 0
                        }
                    })
                    confirmDialog.show()
                    // Button labels are set after show(), the same order used in showUnbindDialog.
                    confirmDialog.setBtnText(getString(R.string.cancel), getString(R.string.un_bind))
                } else {
                    try {
                        val activity = this
                        // Handler() picks up the main looper because the subscriber runs on the
                        // main thread; after 500 ms the screen closes only if the presenter is
                        // still set.
                        Handler().postDelayed({
                            if (null != activity.presenter) {
                                activity.finish()
                            }
                        }, 500)
                    } catch (e: Exception) {
                    }
                }
            }

            //找到对应的设备更新列表
            5 -> {
                deviceList.add(msg.data as BleDevice)
                if (deviceList.size > 1) {
                    // The sort is descending by rssi, so the nearest ring (-40 dBm) comes before
                    // -90. Each type 5 event appends one entry, and nothing here checks for an
                    // entry with the same MAC.
                    deviceList.sortByDescending {
                        it.rssi
                    }
                }
                // The whole list is redrawn because sorting can move the new entry to any
                // position.
                recyclerView.adapter?.notifyDataSetChanged()
            }

            //搜索结束,更新UI
            11 -> {
                dismissLoading()
                // The not-found message and the hidden label appear only when the scan ended with
                // no results; otherwise the list stays as it is.
                if (deviceList.size == 0) {
                    showMsg(R.string.not_device_found)
                    tvSearching.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun initPresenter(): SearchDevicePresenter {
        return SearchDevicePresenter()
    }

    @OnClick(R.id.iv_back)
    fun onViewClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
        }
    }

    /**
     * Request code 1 is the Bluetooth-enable prompt from openBlueTooth, and 2 is the location
     * settings screen from onPermissionGranted. Both feed back into checkPermissions, so the chain
     * resumes where it stopped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult $requestCode")
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                //resultCode为 -1  蓝牙开启成功
                //resultCode为  0  蓝牙开启失败
                Log.d(TAG, "蓝牙打开成功")
                checkPermissions()
            } else {
                Log.d(TAG, "蓝牙打开失败")
                showMsg(getString(R.string.ble_not_enable))
            }
        } else if (requestCode == 2) {
            checkPermissions()
        } else if (REQUEST_CODE_PERMISSION_LOCATION == requestCode) {
            if (resultCode == RESULT_OK) {
                openBlueTooth()
            }
        }
    }

    /**
     * Asks the system to turn Bluetooth on, with result code 1, but only once the permissions the
     * running Android version needs are held. On Android 12 and later, missing ones are requested
     * with code 99 instead, and that call shows no enable prompt.
     */
    private fun openBlueTooth() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val perms = arrayOf(
                     Manifest.permission.BLUETOOTH_SCAN,  Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT
                )

                var hasPermissions = true
                perms.forEach {
                    val hasPermission = ContextCompat.checkSelfPermission(this, it)
                    if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                        hasPermissions = false
                        ActivityCompat.requestPermissions(this, perms, REQUEST_CODE_PERMISSION_LOCATION)
                    }
                }
                if (hasPermissions) {
                    val mIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    //第二个参数即为用值
                    startActivityForResult(mIntent, 1)
                }
            } else {
                // BLUETOOTH_CONNECT does not exist before Android 12; the request needs BLUETOOTH there.
                val hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH)
                // Without BLUETOOTH the method returns silently and no prompt is shown.
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    return
                }

                val mIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                //第二个参数即为用值
                startActivityForResult(mIntent, 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 检查定位权限
     */
    @SuppressLint("WrongConstant")
    private fun checkPermissions() {
        // On Android 12 and later the three Bluetooth permissions are checked first and requested
        // through EasyPermissions with code 0x01 when missing. If Bluetooth is off on any version,
        // openBlueTooth runs and this method stops; its result comes back through onActivityResult
        // code 1, which calls this method again. Otherwise both branches fall through to the loop
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                EasyPermissions.requestPermissions(this, "", 0x01, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE)
            } else {
                // 检查蓝牙是否开启
                val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                if (!bluetoothAdapter.isEnabled) {
                    openBlueTooth()
                    return
                }
            }
        } else {
            // 检查蓝牙是否开启
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (!bluetoothAdapter.isEnabled) {
                openBlueTooth()
                return
            }
        }

        // Granted entries go straight to onPermissionGranted, where only ACCESS_FINE_LOCATION
        // starts anything. Denied ones are requested together with code 99, and the answer arrives
        // in onRequestPermissionsResult.
        val perms = arrayOf(
             Manifest.permission.BLUETOOTH_SCAN,  Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION
        )
        val permissionDeniedList = ArrayList<String>()
        for (permission in perms) {
            val hasPermission = ContextCompat.checkSelfPermission(this, permission)
            if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(permission)
            } else {
                permissionDeniedList.add(permission)
            }
        }
        if (permissionDeniedList.isNotEmpty()) {
            val deniedPermissions = permissionDeniedList.toTypedArray()
            ActivityCompat.requestPermissions(this, deniedPermissions, REQUEST_CODE_PERMISSION_LOCATION)
        }
    }

    /**
     * Each granted permission in the answer is passed on by itself, so granting location here
     * starts the GPS check and scan even if other entries were denied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION && grantResults.isNotEmpty()) {
            for (i in grantResults.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted(permissions[i])
                }
            }
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // 1 equals the 0x01 code of the EasyPermissions request in checkPermissions, so granting
        // the Bluetooth permissions reruns the whole check.
        if (requestCode == 1)
            checkPermissions()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {

    }

    //检测GPS是否打开
    private fun checkGPSIsOpen(): Boolean {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider counts; a device with network location only is treated as off and
        // gets the settings prompt.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Acts only on ACCESS_FINE_LOCATION; other names do nothing. With GPS off, the dialog sends
     * the user to location settings with code 2, and onActivityResult then reruns
     * checkPermissions. With GPS on, the searching label is shown and the scan starts.
     */
    @SuppressLint("MissingPermission")
    private fun onPermissionGranted(permission: String) {
        when (permission) {
            Manifest.permission.ACCESS_FINE_LOCATION -> {
                Log.e("info", "onPermissionGranted ACCESS_FINE_LOCATION")
                if (!checkGPSIsOpen()) {
                    Log.e("info", "onPermissionGranted 申请打印定位")
                    val confirmDialog = TipsDialog(this, getString(R.string.permission_grant), getString(R.string.scan_ble_need_gprs_open), object : TipsDialog.OnConfirmListener {
                        override fun onConfirm() {
                            try {
                                //启动Activity让用户授权
                                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                startActivityForResult(intent, 2)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
                    confirmDialog.show()
                } else {
                    Log.e("info", "onPermissionGranted 开始搜素")
                    tvSearching.visibility = View.VISIBLE
                    BleServiceManager.getInstance().startScanBle()
                }
            }
        }
    }

    private var checkPermission = false

    /**
     * Opens this app's details page in system settings, addressed by a package URI, and records in
     * checkPermission that the user was sent there.
     */
    private fun gotoPermissionSetting() {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
        checkPermission = true
    }

    /**
     * finish is posted to the UI thread, so the call works from any thread.
     */
    override fun onBindSuccess() {
        runOnUiThread {
            finish()
        }
    }

    /**
     * The first dialog offers unbinding with the message msgId. Confirming connects first when
     * Constant.bleConnected is false. When already connected, it shows a second dialog whose
     * confirm starts the count and whose cancel disconnects and clears both unbind fields, as in
     * the type 3 event.
     */
    override fun showUnbindDialog(msgId: Int) {
        val activity = this
        runOnUiThread {
            val confirmDialog = ConfirmDialog(activity, getString(msgId), object : ConfirmDialog.OnConfirmListener {
                override fun onConfirm() {
                    if (!Constant.bleConnected) {
                        activity.presenter?.connectDevice()
                    } else {
                        val confirmDialog = ConfirmDialog(activity, getString(R.string.click_to_unbind), object : ConfirmDialog.OnConfirmListener {
                            override fun onConfirm() {
                                activity.presenter?.startCount()
                            }

                            override fun onCancel() {
                                activity.presenter?.tryDisConnect()
                                Constant.unBindMode = false
                                Constant.unBindCount = 0
                            }
                        })
                        confirmDialog.show()
                        confirmDialog.setBtnText(getString(R.string.cancel), getString(R.string.confirm))
                    }
                }

                override fun onCancel() {
                }
            })
            confirmDialog.show()

            confirmDialog.setBtnText(getString(R.string.cancel), getString(R.string.un_bind))
        }
    }
}
