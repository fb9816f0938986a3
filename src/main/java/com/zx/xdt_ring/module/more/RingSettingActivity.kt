/*
 * Shows settings for the bound ring and drives its Bluetooth connection, unbinding, renaming and
 * firmware upgrade from one screen. initData fills the views from Constant.user,
 * Constant.ringParam and the last connected device, registers on the default EventBus, runs the
 * permission check and asks the presenter for a version check with false. Clicks either go to the
 * presenter (unbind, save name, version check) or to openBleAndScan, which allows scanning only
 * once Android 12+ Bluetooth permissions are held and the adapter is on. Results come back as
 * presenter callbacks through ISettingView, which switch to the UI thread, and as EventBus
 * messages handled on the main thread by onGetEvent. Both paths feed one shared LoadingDialog.
 */
package com.zx.xdt_ring.module.more

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.OnClick

import com.clj.fastble.BleManager
import com.clj.fastble.data.BleDevice
import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.bean.VersionBean
import com.zx.xdt_ring.ble.BleServiceManager
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.module.device_manager.DeviceManagerActivity
import com.zx.xdt_ring.module.language.LanguageActivity
import com.zx.xdt_ring.mvp.BaseActivity
import com.zx.xdt_ring.util.KVUtil
import com.zx.xdt_ring.util.StringUtils
import com.zx.xdt_ring.widget.LoadingDialog
import com.zx.xdt_ring.widget.TipsDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements EasyPermissions.PermissionCallbacks so that granted EasyPermissions requests end in
 * onPermissionsGranted, which retries the connection.
 */
class RingSettingActivity: BaseActivity<RingSettingPresenter, ISettingView>(), ISettingView , EasyPermissions.PermissionCallbacks{

    @BindView(R.id.tv_version)
    lateinit var tvRingVersion: TextView

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    @BindView(R.id.et_device_name)
    lateinit var etDeviceName : TextView

    @BindView(R.id.tv_device_mac)
    lateinit var tvDeviceMac: TextView

    @BindView(R.id.tv_bind)
    lateinit var tvBind: TextView

    @BindView(R.id.btn_connect)
    lateinit var btnConnect: Button

    @BindView(R.id.tv_indicator)
    lateinit var tvIndicator: TextView

    /**
     * Single loading dialog shared by download and upgrade messages; showProgress creates it on
     * first use and onDestroy dismisses it.
     */
    private var progressDialog : LoadingDialog? = null


    /**
     * Request code for the combined permission request in checkPermissions; the enable-Bluetooth
     * prompt and the EasyPermissions requests use 1, and location settings use 2.
     */
    private val REQUEST_CODE_PERMISSION_LOCATION = 99
    private val TAG = javaClass.simpleName
    override fun setLayoutId(): Int {
        return R.layout.activity_setting_ring
    }

    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        tvTitle.text = getString(R.string.setting)
        // The bind row's text also acts as state: onViewClick starts an unbind only when the row
        // reads un_bind, so with an empty MAC a tap does nothing.
        tvBind.text = if(StringUtils.isEmpty(Constant.user.MAC))getString(R.string.txt_bind) else getString(R.string.un_bind)
        // The stored name shows only when both deviceName and MAC are non-empty; otherwise the
        // field shows "--".
        etDeviceName.text = if(!StringUtils.isEmpty(Constant.user?.deviceName) && !StringUtils.isEmpty(Constant.user?.MAC))Constant.user?.deviceName else "--"
        tvDeviceMac.text = KVUtil.getInstance().lastConnectDevice?.mac ?: ""
        val ringParam = Constant.ringParam
        tvRingVersion.text = ringParam?.hwVersion
        // The connect button is hidden while connected; an EventBus message of type 1 makes it
        // visible again.
        if(Constant.bleConnected)btnConnect.visibility = View.INVISIBLE
        // This may launch the enable-Bluetooth prompt or a permission request before the version
        // check below; a tap on ll_version passes true instead of false.
        checkPermissions()
        presenter?.checkNewVersion(false)
    }

    override fun initPresenter(): RingSettingPresenter {
        return RingSettingPresenter()
    }

    @OnClick(R.id.iv_back, R.id.iv_edit, R.id.rl_bind, R.id.rl_language, R.id.btn_save, R.id.tv_device_manager,
        R.id.ll_version, R.id.btn_connect)
    /**
     * Dispatches every bound view by id; iv_edit is bound but has no branch, so tapping it does
     * nothing here.
     */
    fun onViewClick(v: View){
        when(v.id){
            R.id.iv_back -> finish()
            R.id.rl_language -> showActivity(LanguageActivity::class.java)
            R.id.rl_bind ->{
                // Confirming calls the presenter's unBindDevice. The dialog is moved to the bottom
                // of its window and raised by the px_36 dimension.
                if(tvBind.text.toString() == getString(R.string.un_bind)) {
                    TipsDialog(this, getString(R.string.text_continue), getString(R.string.tips_unbind)
                    , object : TipsDialog.OnConfirmListener{
                                override fun onConfirm() {
                                    // 解绑操作
                                    presenter?.unBindDevice()
                                }
                            }).apply { show() }.window?.let { window->
                                val params = window.attributes
                                params.gravity = Gravity.BOTTOM
                                params.y = resources.getDimension(R.dimen.px_36).toInt()
                                window.attributes = params
                    }
                }
            }
            R.id.tv_device_manager -> showActivity(DeviceManagerActivity::class.java)
            R.id.btn_save ->{
                val name = etDeviceName.text.toString()
                // An empty name is rejected with a message and never reaches the presenter.
                if(StringUtils.isEmpty(name)){
                    showMsg(getString(R.string.msg_pls_input_device_name))
                    return
                }
                presenter?.saveDeviceName(name)
            }
            R.id.ll_version ->{
                presenter?.checkNewVersion(true)
            }
            R.id.btn_connect ->{
                openBleAndScan()
            }
        }
    }

    /**
     * On Android 12 and above, missing scan, connect or advertise permissions are requested and
     * the method returns. If Bluetooth is off, on any version, the enable prompt is shown and the
     * method returns. Scanning starts only when both checks pass.
     */
    private fun openBleAndScan(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            //申请权限
            val perms = arrayOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE
            )
            if (EasyPermissions.hasPermissions(this, *perms)) {
                //已经打开权限
                val ba: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                if (!ba.isEnabled) {
                    //蓝牙没开，打开蓝牙
                    openBlueTooth()
                    return
                }
            } else {
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(
                    this, "",
                    1, Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_ADVERTISE
                )
                // Nothing is scanned until the permissions are granted.
                return
            }

        } else {
            val ba: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (!ba.isEnabled) {
                //蓝牙没开，打开蓝牙
                openBlueTooth()
                return
            }
        }
        //已绑定的设备直接搜索并连接，否则开始搜索
        val mac = Constant.user?.MAC
        if(StringUtils.isEmpty(mac)){
            BleServiceManager.getInstance().startScanBle()
        }else{
            BleServiceManager.getInstance()
                .scanAndConnect(mac)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult $requestCode")
        // Request 1 is the enable-Bluetooth prompt: on success the permission check reruns so
        // scanning can go on, on refusal a message is shown. Request 2 returns from location
        // settings and reruns the check, which tests GPS again.
        when (requestCode) {
            1 -> if (resultCode == RESULT_OK) {
                Log.d(TAG, "蓝牙打开成功")
                checkPermissions()
            } else {
                Log.d(TAG, "蓝牙打开失败")
                showMsg(getString(R.string.ble_not_enable))
            }
            2 -> {//打开定位
                checkPermissions()
            }
            else -> {
            }
        }
    }

    //打开蓝牙
    private fun openBlueTooth() {
        //调用系统方法打开蓝牙
        try {
            // Any exception from building or launching the prompt is caught and only logged.
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            // Before Android 12 the request needs BLUETOOTH, granted at install; BLUETOOTH_CONNECT
            // does not exist there.
            if (ActivityCompat.checkSelfPermission(this,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Manifest.permission.BLUETOOTH_CONNECT
                    else Manifest.permission.BLUETOOTH
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                //没有连接权限时不发起打开请求
                return
            }
            // The user's answer arrives in onActivityResult under request code 1.
            startActivityForResult(enableBtIntent, 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 检查蓝牙是否打开并申请所需权限
     */
    private fun checkPermissions() {
        // First makes sure Bluetooth is on, returning after the prompt is launched. Unlike
        // openBleAndScan, missing Android 12 permissions do not return here; control falls through
        // to the combined request below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            //申请权限
            val perms = arrayOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE
            )
            if (EasyPermissions.hasPermissions(this, *perms)) {
                //已经打开权限
                val ba: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                if (!ba.isEnabled) {
                    //蓝牙没开，打开蓝牙
                    openBlueTooth()
                    return
                }
            }
        } else {
            val ba: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (!ba.isEnabled) {
                //蓝牙没开，打开蓝牙
                openBlueTooth()
                return
            }
        }
        //申请蓝牙及定位权限
        val perms = arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        // Each permission already granted is handled at once by onPermissionGranted, and the rest
        // are requested in one call. Example: if only ACCESS_FINE_LOCATION is granted, a GPS check
        // or scan follows for it, and the other three are requested together.
        val deniedPermissionList: MutableList<String> = ArrayList()
        for (permission in perms) {
            //如果有某个权限没有被允许，那么就去申请
            val isPermissionGranted = ContextCompat.checkSelfPermission(this, permission)
            if (isPermissionGranted == PackageManager.PERMISSION_GRANTED) {
                this.onPermissionGranted(permission)
            } else {
                deniedPermissionList.add(permission)
            }
        }
        if (deniedPermissionList.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                deniedPermissionList.toTypedArray(),
                REQUEST_CODE_PERMISSION_LOCATION
            )
        }
    }

    /**
     * 检查定位是否打开
     */
    private fun checkGPSIsOpen(): Boolean {
        val locationManager =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider counts; network location being on still returns false.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    private fun onPermissionGranted(permission: String) {
        // Only ACCESS_FINE_LOCATION has an effect. With GPS off, a dialog offers location settings
        // under request code 2, whose return reruns checkPermissions. With GPS on, a scan starts
        // unless already connected.
        when (permission) {
            Manifest.permission.ACCESS_FINE_LOCATION -> {
                Log.e("info", "onPermissionGranted ACCESS_FINE_LOCATION")
                if (!checkGPSIsOpen()) {
                    //if 定位没开
                    Log.e("info", "onPermissionGranted 申请打印定位")
                    TipsDialog(this, getString(R.string.permission_grant), getString(R.string.scan_ble_need_gprs_open)
                            , object : TipsDialog.OnConfirmListener{
                                override fun onConfirm() {
                                    try {
                                        val intent =
                                            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                        startActivityForResult(intent, 2)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }).show()
                } else {
                    //if 定位开
                    Log.e("info", "onPermissionGranted 开始搜素")
                    if(!Constant.bleConnected)BleServiceManager.getInstance().startScanBle()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Closes the screen on the UI thread once the presenter reports the unbind.
     */
    override fun onUnBindSuccess() {
        runOnUiThread {
            finish()
        }
    }

    override fun dismissDownloading() {
        runOnUiThread {
            progressDialog?.dismiss()
        }
    }

    override fun showDownloading(progress: Int) {
        try {
            val str = getString(R.string.msg_downloading)
            // The progress is inserted as text, so 42 fills msg_downloading's placeholder with
            // "42".
            val format = String.format(str, progress.toString())
            showProgress(format)
            // With outside-touch cancelling off, a tap beside the dialog does not hide the
            // download status.
            progressDialog?.setCanceledOnTouchOutside(false)
        }catch (e : Exception) {
            e.printStackTrace()
        }
    }

    override fun showUpgradeProgress(progress: Int) {
        runOnUiThread {
            // 100 counts as completion: a success message is shown and the dialog dismissed. Any
            // other value replaces the upgrading text.
            if(progress == 100){
                showMsg(getString(R.string.msg_upgrade_success))
                progressDialog?.dismiss()
            }else{
                try {
                    val str = getString(R.string.msg_upgrading)
                    val format = String.format(str, progress.toString())
                    showProgress(format)
                }catch (e : Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun dismissUpgradeProgress() {
        runOnUiThread {
            progressDialog?.dismiss()
        }
    }

    override fun showUpgradeDialog(result: VersionBean) {
        runOnUiThread {
            val str = getString(R.string.tips_upgrade)
            // Fills tips_upgrade with result.version; confirming hands the same VersionBean to the
            // presenter's startDownLoad.
            var message = String.format(str, result.version)
            TipsDialog(this, getString(R.string.upgrade), message
                ,object : TipsDialog.OnConfirmListener{
                    override fun onConfirm() {
                        presenter?.startDownLoad(result)
                    }
                }).apply { show() }.window?.let { window ->
                val params = window.attributes
                params.gravity = Gravity.BOTTOM
                params.y = resources.getDimension(R.dimen.px_36).toInt()
                window.attributes = params
            }
        }
    }

    /**
     * The whole body runs on the UI thread, so callers on any thread can use it. The one dialog is
     * created if absent, shown if hidden, and its text replaced each time.
     */
    private fun showProgress(content: String) {
        runOnUiThread {
            if (progressDialog == null) {
                progressDialog = LoadingDialog(this)
            }
            if (!progressDialog!!.isShowing) {
                progressDialog!!.show()
            }
            progressDialog!!.setContent(content)
        }
    }

    /**
     * Required by ISettingView; this screen has nothing to do here.
     */
    override fun onStartSendData() {
    }

    override fun showIndicator() {
        runOnUiThread {
            tvIndicator.visibility = View.VISIBLE
        }

    }

    /**
     * Runs on the main thread, so views are touched directly. Registration happens in initData and
     * ends in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(msg :EventMsg){
        when(msg.type){
            1 ->{
                btnConnect.visibility = View.VISIBLE
            }
            27 ->{
                // Type 27 carries a Boolean, and only true lets the presenter continue the
                // upgrade; any other payload type throws a ClassCastException at this cast.
                val isFull = msg.data as Boolean
                if(isFull){
                    presenter?.continueUpgrade()
                }
            }
            34 ->{
                // Type 34 follows the same rule as showUpgradeProgress: 100 ends with success, and
                // any other value updates the upgrading text.
                val progress = msg.data as Int
                if(progress == 100){
                    dismissUpgradeProgress()
                    showMsg(getString(R.string.msg_upgrade_success))
                }else{
                    val str = getString(R.string.msg_upgrading)
                    val format = String.format(str, progress.toString())
                    showProgress(format)
                }
            }
            33 -> {
                dismissUpgradeProgress()
                // Type 33 closes the progress dialog and reports failure.
                showMsg(R.string.msg_upgrade_failed)
            }
            5 -> {
                // Type 5 carries a found BleDevice. Its MAC is compared with the bound MAC,
                // ignoring case, and a null bound MAC never matches. On a match the device is
                // stored before checkPermissionAndConnect reads it.
                val device = msg.data as com.clj.fastble.data.BleDevice
                //搜索到已绑定的设备时发起连接
                if (device.mac.equals(Constant.user?.MAC,ignoreCase = true)){
                    try {
                        this.device = device
                        checkPermissionAndConnect()
                    }catch (e : Exception){
                        e.printStackTrace()
                    }
                }
            }
            3 ->{
                // Type 3 closes the screen.
                finish()
            }
        }
    }

    private fun checkPermissionAndConnect(){
        // Uses the same checks as openBleAndScan. Once they pass, it stops any running scan before
        // connecting to the stored device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            //申请权限
            val perms = arrayOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE
            )
            if (EasyPermissions.hasPermissions(this, *perms)) {
                //已经打开权限
                val ba: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                if (!ba.isEnabled) {
                    //蓝牙没开，打开蓝牙
                    openBlueTooth()
                    return
                } else {
                    BleManager.getInstance().cancelScan()
                    BleServiceManager.getInstance().connect(device)
                }
            } else {
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(
                    this, "",
                    1, Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_ADVERTISE
                )
            }

        } else {
            val ba: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (!ba.isEnabled) {
                //蓝牙没开，打开蓝牙
                openBlueTooth()
                return
            }else{
                BleManager.getInstance().cancelScan()
                BleServiceManager.getInstance().connect(device)
            }
        }
    }

    /**
     * Last found device whose MAC matched the bound one in a type 5 message;
     * checkPermissionAndConnect reads it.
     */
    private var device : BleDevice? = null
    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops events from reaching the destroyed activity, and dismissing the
        // dialog keeps it from outliving its window.
        EventBus.getDefault().unregister(this)
        progressDialog?.dismiss()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Retries the connection with whatever device currently holds.
        checkPermissionAndConnect()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {

    }

    override fun showLatestVersion( msgNoNewVersion: Int) {
        runOnUiThread {
            // Uses a new dialog rather than progressDialog, so it does not disturb upgrade
            // progress.
            LoadingDialog(this).apply {

                this.show()
                setContent(getString(msgNoNewVersion))
                Handler(Looper.getMainLooper()).postDelayed({
                    // After 3000 ms the dialog is dismissed only if it is still showing and the
                    // presenter still reports an attached view.
                    if(this.isShowing && presenter?.isAttachView() == true) this.dismiss()
                }, 3000)
            }
        }
    }

}
