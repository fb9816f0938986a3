/*
 * Drives the ring's settings screen. It renames and unbinds the device through the user API, asks
 * the server for a firmware version, downloads the firmware into the app cache as ring.bin, and
 * streams it to the ring over BLE. Results reach the view through getView(), which may be null, so
 * every view call is null-safe. Firmware goes from startDownLoad, which fetches the file and sends
 * the start command, to continueUpgrade, which reads that same cache file on a worker thread, so
 * it needs a finished download. The checking and downLoading flags block duplicate requests and
 * are cleared in every callback.
 */
package com.zx.xdt_ring.module.more

import android.util.Log

import com.clj.fastble.BleManager
import com.lib.download.DownloadListener
import com.lib.download.DownloadUtil
import com.zx.xdt_ring.R
import com.zx.xdt_ring.app.MyApplication
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.bean.VersionBean
import com.zx.xdt_ring.ble.BleCmd
import com.zx.xdt_ring.ble.BleServiceManager
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BasePresenter
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.AppAPIServiceManager
import com.zx.xdt_ring.net.api.UserAPIServiceManager
import com.zx.xdt_ring.util.KVUtil
import com.zx.xdt_ring.util.ObjectIO
import com.zx.xdt_ring.util.RxJob
import com.zx.xdt_ring.util.StringUtils

import org.greenrobot.eventbus.EventBus

import java.io.File
import java.io.FileInputStream

class RingSettingPresenter : BasePresenter<ISettingView>() {
    private val TAG = javaClass.simpleName
    private val FILE_NAME = "ring.bin"
    /**
     * Set while a version request is in flight; both callbacks clear it, so a failed check does
     * not block later ones.
     */
    private var checking = false

    // 修改名称
    fun saveDeviceName(name: String) {
        getView()?.showLoading(R.string.msg_committing_data)

        // Only the code-3 branch of onSystemError updates the local user; onSuccess just hides the
        // loading indicator.
        UserAPIServiceManager.updateDeviceName(name, object : NetObserver<String>(TAG + " saveDeviceName") {
            override fun onSuccess(result: String?) {
                getView()?.dismissLoading()
            }

            override fun onSystemError(code: Int, msg: String) {
                getView()?.dismissLoading()
                getView()?.showMsg(msg)

                // Code 3 is handled as a completed rename: the in-memory user is updated,
                // persisted under "user_beam", and EventMsg(10) is posted to EventBus subscribers.
                if (code == 3) {
                    Constant.user?.deviceName = name
                    ObjectIO.writeObject("user_beam", Constant.user)
                    EventBus.getDefault().post(EventMsg(10))
                }
            }
        })
    }

    // 解绑
    fun unBindDevice() {
        getView()?.showLoading(R.string.msg_committing_data)

        UserAPIServiceManager.unBindDevice("", object : NetObserver<String>("TAG unbindDevice") {
            override fun onSuccess(result: String?) {
                getView()?.dismissLoading()
            }

            override fun onSystemError(code: Int, msg: String) {
                getView()?.dismissLoading()
                getView()?.showMsg(msg)

                // Codes 3 and 406 both count as unbound. The old MAC is stored as the pre-connect
                // address before it is blanked, so this order must be kept. BLE links are then
                // dropped and the cleared user is persisted.
                if (code == 3 || code == 406) {
                    getView()?.onUnBindSuccess()
                    KVUtil.instance.setPreConnectMac(Constant.user?.MAC)
                    Constant.user?.MAC = ""
                    Constant.user?.deviceName = ""
                    KVUtil.instance.lastConnectDevice = null
                    BleManager.getInstance().disconnectAllDevice()
                    EventBus.getDefault().post(EventMsg(10))
                    ObjectIO.writeObject("user_beam", Constant.user)
                }
            }
        })
    }

    // 检查版本升级
    fun checkNewVersion(showDialog: Boolean) {
        if (!Constant.bleConnected) {
            getView()?.showMsg(R.string.device_not_connected)
            return
        }

        if (checking) return
        checking = true

        // A null or empty hardware version becomes an empty string; below, every "V" is removed,
        // e.g. "V1.2" is sent as "1.2".
        val version =
            if (StringUtils.isEmpty(Constant.ringParam?.hwVersion)) "" else Constant.ringParam?.hwVersion ?: ""
        AppAPIServiceManager.getNewVersion(2, version.replace("V", ""), Constant.ringParam?.isNewHD ?: false,
            object : NetObserver<VersionBean>("getappVersion") {
                override fun onSuccess(result: VersionBean?) {
                    checking = false
                    getView()?.dismissLoading()
                    // A non-null result means a newer version exists: with showDialog the upgrade
                    // dialog opens, otherwise only an indicator is shown.
                    if (result != null) {
                        if (showDialog) {
                            getView()?.showUpgradeDialog(result)
                        } else {
                            getView()?.showIndicator()
                        }
                    } else {
                        getView()?.showLatestVersion(R.string.msg_no_new_version)
                    }
                }

                override fun onSystemError(code: Int, msg: String) {
                    checking = false
                    getView()?.dismissLoading()
                    // Code 2 is treated as already on the latest version; other error codes only
                    // close the loading indicator.
                    if (code == 2) {
                        getView()?.showLatestVersion(R.string.msg_no_new_version)
                    }
                }
            })
    }

    /**
     * Guards startDownLoad against a second concurrent download; cleared on finish or failure.
     */
    private var downLoading = false

    fun startDownLoad(result: VersionBean) {
        if (downLoading) return
        downLoading = true
        val url = result.downloadUrl!!
        val arr = url.split("/")
        getView()?.showDownloading(0)
        val file = File(MyApplication.getInstance().cacheDir, FILE_NAME)
        // A previous ring.bin is removed, so any file present afterwards comes only from this
        // download.
        if (file.exists()) {
            file.delete()
        }

        val util = DownloadUtil(arr[0] + "//" + arr[2], object : DownloadListener {
            override fun onStartDownload(length: Long) {

            }

            override fun onProgress(progress: Int) {
                Log.e(TAG, "正在下载 $progress")
                getView()?.showDownloading(progress)
            }

            override fun onFail(errorInfo: String) {
                downLoading = false
                Log.e(TAG, "下载失败   $errorInfo")
                getView()?.dismissDownloading()
                getView()?.showMsg(R.string.msg_download_file_failed)
            }

            override fun onDownLoadFinished() {
                downLoading = false
                Log.d("info", "下载完成")
                if (file.exists()) {
                    getView()?.onStartSendData()
                    // Nothing is sent unless the ring is still connected and the view attached.
                    // Newer hardware gets startCmd with byte 2 set to 1, plus an upgrade
                    // notification carrying the file path. Older hardware gets a two-byte write
                    // instead.
                    if (Constant.bleConnected && isAttachView()) {
                        if (Constant.ringParam?.isNewHD == true && isAttachView()) {
                            BleCmd.startCmd[2] = 1
                            BleServiceManager.getInstance().sendMsg(BleCmd.startCmd)
                            BleServiceManager.getInstance().startUpgradeNotify(file.absolutePath)
                        } else {
                            BleServiceManager.getInstance().upgradeWriteData(byteArrayOf(22, 0))
                        }
                    }
                }
            }
        })

        util.downLoad(result.downloadUrl, file)
    }

    /**
     * Streams ring.bin in 5120-byte packets. Each packet is announced by a 10-byte header and sent
     * as 20-byte writes, and the ring's echoed checksum is checked before moving on. Runs on a
     * worker thread and stops when BLE drops or the view detaches.
     */
    fun continueUpgrade() {
        RxJob().runOnWorkThread {
            Thread.sleep(3000)
            val file = File(MyApplication.getInstance().cacheDir, FILE_NAME)
            val fis = FileInputStream(file)
            val buff = ByteArray(file.length().toInt())
            fis.read(buff)
            fis.close()
            // Ceiling division: 12000 bytes gives 2 full packets plus one of 12000 % 5120 = 1760
            // bytes, so 3.
            val packetCount = if (buff.size % 5120 == 0) {
                buff.size / 5120
            } else {
                buff.size / 5120 + 1
            }
            var i = 0
            var buffCrc = 0
            // Whole-file checksum: the sum of unsigned bytes kept to 16 bits, sent only in the end
            // command.
            for (b in buff) {
                buffCrc += (b.toInt() and 0xFF)
                buffCrc = buffCrc and 0xFFFF
            }

            Log.e("info", "开始升级(" + System.currentTimeMillis() + ") " + "总包数" + packetCount)

            while (i < packetCount && Constant.bleConnected && isAttachView()) {
                val dataCount = if ((i + 1) * 5120 <= buff.size) {
                    5120
                } else {
                    buff.size % 5120
                }
                Log.e("info", "发送数据定义包$i")
                // Header: two fixed bytes, then the packet's byte offset over four little-endian
                // bytes, its length over two, and its 16-bit byte sum. For i = 2 the offset 10240
                // (0x2800) is written as 00 28 00 00.
                val addr = i * 5120
                val data = ByteArray(10)
                data[0] = 0x14
                data[1] = 0x13
                data[2] = (addr and 0xFF).toByte()
                data[3] = (addr shr 8 and 0xFF).toByte()
                data[4] = (addr shr 16 and 0xFF).toByte()
                data[5] = (addr shr 24 and 0xFF).toByte()
                data[6] = (dataCount and 0xFF).toByte()
                data[7] = (dataCount shr 8 and 0xFF).toByte()

                val fDataArr = ByteArray(dataCount)
                System.arraycopy(buff, i * 5120, fDataArr, 0, dataCount)

                // Only the low 16 bits of this sum go into bytes 8 and 9.
                var crc = 0
                for (b in fDataArr) {
                    crc += (b.toInt() and 0xFF)
                }
                data[8] = (crc and 0xFF).toByte()
                data[9] = (crc shr 8 and 0xFF).toByte()
                BleServiceManager.getInstance().upgradeWriteData(data)

                var fDataCount = 0
                while (fDataCount < dataCount && isAttachView() && Constant.bleConnected) {
                    val start = System.currentTimeMillis()
                    // Waits for Constant.sendNext, but after 2000 ms sends the next chunk anyway.
                    while (!Constant.sendNext && System.currentTimeMillis() - start < 2000) {
                        Thread.sleep(1)
                    }

                    // Chunks are 20 bytes and the last one takes the rest: a 1760-byte packet ends
                    // at offset 1740 with 20 bytes, a 1750-byte one with 10.
                    val realLength = if (fDataCount + 20 < dataCount) {
                        20
                    } else {
                        dataCount - fDataCount
                    }
                    val num = i * 5120 + fDataCount
                    // Progress is the share of the whole file sent before this chunk, as a
                    // percentage.
                    getView()?.showUpgradeProgress((num * 1.0f / buff.size * 100f).toInt())
                    val arr = ByteArray(realLength)
                    System.arraycopy(fDataArr, fDataCount, arr, 0, arr.size)
                    fDataCount += 20

                    BleServiceManager.getInstance().upgradeWriteData(arr)
                    Thread.sleep(20)
                }

                BleServiceManager.getInstance().readUpgradeData()
                var t = 0
                // Polls for the ring's reply every millisecond, asks again every 500 polls and
                // gives up after 3000. Giving up leaves upgradeData null, which ends the loop
                // below.
                while (Constant.upgradeData == null && Constant.bleConnected) {
                    Thread.sleep(1)
                    t++
                    if (t % 500 == 0) {
                        BleServiceManager.getInstance().readUpgradeData()
                    }
                    if (t > 3000) {
                        Log.e("info", "读取第" + i + " 包的校验数据超时")
                        break
                    }
                }
                val sb = StringBuilder()
                for (b in data) {
                    sb.append(String.format("%02X ", b))
                }

                Log.e("bleCmd", sb.toString())

                if (!Constant.bleConnected || Constant.upgradeData == null) {
                    break
                }
                // On checksum mismatch the same packet is sent again
                if (data[8] == Constant.upgradeData!![6] && data[9] == Constant.upgradeData!![7]) {
                    i++
                }
            }

            // Reaching packetCount means every packet's checksum matched. The end command then
            // carries the total size in four little-endian bytes and the 16-bit file sum.
            if (i >= packetCount) {
                getView()?.showUpgradeProgress(100)
                // 发送结束命令
                val upgradeData = byteArrayOf(
                    0x15,
                    0x04,
                    (buff.size and 0xFF).toByte(),
                    (buff.size and 0xFF00 shr 8).toByte(),
                    (buff.size and 0xFF0000 shr 16).toByte(),
                    (buff.size shr 24 and 0xFF).toByte(),
                    (buffCrc and 0xFF).toByte(),
                    (buffCrc shr 8 and 0xFF).toByte()
                )
                BleServiceManager.getInstance().upgradeWriteData(upgradeData)
                Log.e("info", "升级结束 " + System.currentTimeMillis())
            } else {
                getView()?.dismissUpgradeProgress()
                getView()?.showMsg(R.string.msg_upgrade_failed)
            }
            // Reset whichever way the transfer ended.
            Constant.upgradeState = false
        }
    }
}
