package com.zx.xdt_ring.module

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanResult
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.clj.fastble.BleManager
import com.zx.xdt_ring.TestSupport
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.module.main.MainActivity
import com.zx.xdt_ring.util.KVUtil
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.UserAPIServiceManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothGatt
import java.time.Duration
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A ring played through Robolectric's Bluetooth shadows: it advertises its name, serves the command
 * service (write ...0002, notify ...0003) and the OTA service, records every frame the app writes
 * and answers each command as the ring does.
 */
class FakeRing(val name: String, val mac: String = "C0:11:22:33:44:55") {
    private val main = Handler(Looper.getMainLooper())
    private val adapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    val device: BluetoothDevice = adapter.getRemoteDevice(mac)
    var gatt: BluetoothGatt? = null

    /** Frames written on the command characteristic and on the OTA write characteristic, in order. */
    val frames = CopyOnWriteArrayList<ByteArray>()
    val otaFrames = CopyOnWriteArrayList<ByteArray>()

    /** The ring's answer to a command frame (null: no answer); by default [answer]. */
    var answers: (ByteArray) -> ByteArray? = ::answer
    var otaAnswers: (ByteArray) -> ByteArray? = { null }

    /** What the ring reports in its parameter reply (EB03). */
    var battery = 8
    var flags = 0x28
    var hw = byteArrayOf(4, 3)
    var indicator = 0x85

    private val notifyChar = notifying(Constant.NOTIFY_UUID)
    private val otaNotifyChar = notifying(OTA_NOTIFY)

    init {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(adapter).setEnabled(true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor(ShadowBluetoothDevice.BluetoothGattConnectionInterceptor { g ->
            gatt = g
            val shadow = Shadow.extract<ShadowBluetoothGatt>(g)
            val command = BluetoothGattService(UUID.fromString(Constant.SERVICE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY)
            command.addCharacteristic(recording(Constant.CHA_UUID, frames) { answers(it)?.let(::send) })
            command.addCharacteristic(notifyChar)
            val ota = BluetoothGattService(UUID.fromString(OTA_SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY)
            ota.addCharacteristic(recording(OTA_WRITE, otaFrames) { otaAnswers(it)?.let(::sendOta) })
            ota.addCharacteristic(otaNotifyChar)
            shadow.addDiscoverableService(command)
            shadow.addDiscoverableService(ota)
            shadow.allowCharacteristicNotification(notifyChar)
            shadow.allowCharacteristicNotification(otaNotifyChar)
            main.post { shadow.notifyConnection(mac) }
        })
    }

    /** Puts the ring's advertisement where the next scan finds it. */
    fun advertise(rssi: Int = -50) = apply {
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, null, rssi, 0))
    }

    /** A notification from the ring on the command service. */
    fun send(frame: ByteArray) = main.post { notify(notifyChar, frame) }

    fun sendOta(frame: ByteArray) = main.post { notify(otaNotifyChar, frame) }

    private fun notify(c: BluetoothGattCharacteristic, frame: ByteArray) {
        val g = gatt ?: return
        c.value = frame
        Shadow.extract<ShadowBluetoothGatt>(g).gattCallback.onCharacteristicChanged(g, c)
    }

    /** Frames written with this command byte (second byte). */
    fun written(cmd: Int) = frames.filter { it.size > 1 && it[1] == cmd.toByte() }

    fun answer(cmd: ByteArray): ByteArray? = when (cmd[1].toInt() and 0xff) {
        0x03 -> frame(0xEB, 0x03, 0, battery, 1, flags, 8, 0, 21, 30, 2, 0, 0, 0, 0, 0, hw[0].toInt(), hw[1].toInt(), indicator, 0xAE)
        0x00 -> frame(0xEB, 0x00) + name.toByteArray() + frame(0x05, 0xAE)
        0x0D -> frame(0xEB, 0x0D, 0, 0, 0, 9, 0, 0, 5, 3, 7, 18, 4, 9, 0x01, 0xF4, 0xAE)
        0x1C -> frame(0xEB, 0x1C, 1, 0xAE)
        0x2B -> frame(0xEB, 0x2B, 0x10, 0x27, 0, 0, 0xAE)
        0x2D -> frame(0xEB, 0x2D, 1, 0xAE)
        0xA5 -> frame(0xEB, 0xA5, 7, 0xAE)
        0x0C -> frame(0xEB, 0x0C, 0, 0, 0, 0, 0, 0)
        0x37 -> frame(0xEB, 0x37, 0, 0, 0, 0, 0, 0, 0, 0)
        else -> frame(0xEB, cmd[1].toInt(), 0, 0xAE)
    }

    private fun notifying(uuid: String) = BluetoothGattCharacteristic(UUID.fromString(uuid),
        BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ).apply {
        addDescriptor(BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE))
    }

    /** A writable characteristic that records what the app sets on it and answers after the write. */
    private fun recording(uuid: String, into: MutableList<ByteArray>, then: (ByteArray) -> Unit) =
        object : BluetoothGattCharacteristic(UUID.fromString(uuid), PROPERTY_WRITE, PERMISSION_WRITE) {
            override fun setValue(value: ByteArray?): Boolean {
                if (value != null) {
                    into.add(value.clone())
                    main.post { then(value.clone()) }
                }
                return super.setValue(value)
            }
        }

    companion object {
        val CCC: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        const val OTA_SERVICE = "5265616c-6d80-6761-2d49-6e73696465aa"
        const val OTA_WRITE = "5265616c-6d81-6761-2d49-6e73696465aa"
        const val OTA_NOTIFY = "5265616c-6d83-6761-2d49-6e73696465aa"

        fun frame(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

        fun hex(b: ByteArray) = b.joinToString(" ") { String.format("%02X", it) }

        /** Runs the main looper, letting its clock go on, until done (the send queue ticks every 500 ms). */
        fun pump(timeoutMs: Long = 10000, done: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                if (done()) return
                Thread.sleep(10)
            }
            throw AssertionError("timed out")
        }

        /** Binds the ring to the logged-in user on the server stand-in, as SearchDevicePresenter does. */
        fun bindOnServer(ring: FakeRing) {
            var code = 0
            UserAPIServiceManager.bindDevice(ring.mac, ring.name, ring.name, object : NetObserver<String>("test bind") {
                override fun onSuccess(result: String?) {}
                override fun onSystemError(errCode: Int, errMsg: String?) { code = errCode }
            })
            TestSupport.idleUntil { code != 0 }
            Constant.user.MAC = ring.mac
            Constant.user.deviceName = ring.name
        }

        /** Drops every link and the app's ring state, so that the next test starts with no ring. */
        fun reset() {
            Constant.user = null
            BleManager.getInstance().cancelScan()
            BleManager.getInstance().disconnectAllDevice()
            shadowOf(Looper.getMainLooper()).idle()
            Constant.bleConnected = false
            Constant.ringParam = null
            Constant.unBindMode = false
            Constant.unBindCount = 0
            Constant.upgradeState = false
            Constant.zanBean = null
            Constant.taskList = null
            Constant.currentTask = null
            Constant.speakTime = null
            Constant.screenOffIndex = 0
        }
    }
}

/** Records the EventMsg types posted while registered. */
class Events : AutoCloseable {
    val types = CopyOnWriteArrayList<Int>()
    val msgs = CopyOnWriteArrayList<EventMsg>()

    init {
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun on(msg: EventMsg) {
        types.add(msg.type)
        msgs.add(msg)
    }

    override fun close() = EventBus.getDefault().unregister(this)
}

@RunWith(RobolectricTestRunner::class)
class RingJobsTest {

    @After
    fun tearDown() = FakeRing.reset()

    /** Job 19: the bound ring reconnects on resume, answers the first queries and gets time, place, parameters and azan times. */
    @Test
    fun boundRingReconnectsOnResumeAndIsSynced() {
        val ring = FakeRing("QB708", "C0:11:22:33:44:19").advertise()
        TestSupport.signUp("link@example.com")
        FakeRing.bindOnServer(ring)
        KVUtil.getInstance().setLonLatData(39.83, 21.42)
        Events().use { events ->
            val main = Robolectric.buildActivity(MainActivity::class.java).setup()
            FakeRing.pump { ring.written(0x07).isNotEmpty() && ring.written(0x15).isNotEmpty() && ring.written(0x02).isNotEmpty() }
            assertTrue(Constant.bleConnected)
            // first queries, then the replies stored and posted
            assertEquals(listOf(0x03, 0x00, 0x0D, 0x1C), ring.frames.map { it[1].toInt() and 0xff }.filter { it in listOf(0x03, 0x00, 0x0D, 0x1C) }.distinct())
            assertEquals("V4.3", Constant.ringParam.hwVersion)
            assertEquals("QB708", Constant.ringParam.ringName)
            assertTrue(Constant.ringParam.isNewHD)
            assertEquals(10000, Constant.vibrateTimes)
            assertEquals(1, Constant.screenOffIndex)
            assertTrue(events.types.containsAll(listOf(3, 32, 35, 10, 26, 29, 30)))
            // place: lon and lat in hundredths
            val place = ring.written(0x15).last()
            assertEquals("0F 8F 01 08 5E", FakeRing.hex(place.copyOfRange(7, 12)))
            // azan times as the server computed them
            val azan = ring.written(0x07).last()
            assertEquals(Constant.zanBean.azanDetail[0].azan_time, (azan[2].toInt() and 0xff) shl 8 or (azan[3].toInt() and 0xff))
            // heartbeat after a minute: battery
            FakeRing.pump { Constant.ringParam.battery == 7 }
            main.destroy()
        }
    }
}
