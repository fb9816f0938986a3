/*
 * Drives the app's ring features end to end against FakeRing, a ring simulated with Robolectric's
 * Bluetooth shadows, and RingEvents, which collects EventBus messages. FakeRing records every
 * frame written to it and answers from a table. Each test signs up a user on the test server and
 * binds a ring there. It then opens a screen and pumps the main looper until the frames or app
 * state it waits for appear, and finally checks the bytes written and the globals in Constant.
 * Connection state lives in these globals, so tearDown always calls FakeRing.reset. Tests that
 * change the default zone or stored settings put them back.
 */
package com.zx.xdt_ring.module

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.provider.Telephony
import android.telephony.TelephonyManager
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.clj.fastble.BleManager
import com.zx.xdt_ring.R
import com.zx.xdt_ring.TestSupport
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.bean.SpeakTimeBean
import com.zx.xdt_ring.bean.UserBean
import com.zx.xdt_ring.ble.BleServiceManager
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.module.device_manager.DeviceManagerActivity
import com.zx.xdt_ring.module.main.MainActivity
import com.zx.xdt_ring.module.main.feature.TabishFragment
import com.zx.xdt_ring.module.more.RingSettingActivity
import com.zx.xdt_ring.module.my_zan.MyZanActivity
import com.zx.xdt_ring.module.screen_off.ScreenLightActivity
import com.zx.xdt_ring.module.search_device.SearchDeviceActivity
import com.zx.xdt_ring.module.speak_remind.SpeakRemindActivity
import com.zx.xdt_ring.module.zan_in_time.ZanInTimeActivity
import com.zx.xdt_ring.module.zan_in_time.vibrate_set.VibrateActivity
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.UserAPIServiceManager
import com.zx.xdt_ring.util.KVUtil
import com.zx.xdt_ring.widget.CircleProgressBar
import com.zx.xdt_ring.widget.wheel.WheelView
import java.io.File
import java.time.Duration
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothGatt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A ring played through Robolectric's Bluetooth shadows: it advertises its name, serves the command
 * service (write ...0002, notify ...0003) and the OTA service, records every frame the app writes
 * and answers each command as the ring does.
 */
class FakeRing(val name: String, val mac: String = "C0:11:22:33:44:55") {
    /**
     * Answers and notifications are posted here, so they reach the app on the main looper the way
     * real Bluetooth callbacks would, and only when a test pumps that looper.
     */
    private val main = Handler(Looper.getMainLooper())
    private val adapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    /**
     * The shadow adapter hands back this device for the MAC. The scan result and the connection
     * interceptor below are both tied to it.
     */
    val device: BluetoothDevice = adapter.getRemoteDevice(mac)
    /**
     * Set by the connection interceptor. Until the app connects, notify drops every frame.
     */
    var gatt: BluetoothGatt? = null

    /** Frames written on the command characteristic and on the OTA write characteristic, in order. */
    val frames = CopyOnWriteArrayList<ByteArray>()
    /**
     * Collected separately from frames, so OTA traffic and command traffic can be checked on their
     * own.
     */
    val otaFrames = CopyOnWriteArrayList<ByteArray>()

    /** The ring's answer to a command frame (null: no answer); by default [answer]. */
    var answers: (ByteArray) -> ByteArray? = ::answer
    /**
     * By default the OTA side stays silent; a test sets a reply when it needs one.
     */
    var otaAnswers: (ByteArray) -> ByteArray? = { null }

    /**
     * Both notifying characteristics are created once and reused for every connection. That way
     * allowCharacteristicNotification and notify refer to the same objects the app subscribed to.
     */
    private val notifyChar = notifying(Constant.NOTIFY_UUID)
    private val otaNotifyChar = notifying(OTA_NOTIFY)

    /**
     * Grants the permissions, the BLE feature, an enabled adapter and an enabled GPS provider, so
     * the app's checks before scanning pass unless a test revokes something afterwards.
     */
    init {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(adapter).setEnabled(true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(device).setName(name)
        // Runs each time the app connects. It builds the command and OTA services fresh and makes
        // them discoverable. Connection success is posted rather than reported at once, so it
        // arrives after connectGatt has returned.
        shadowOf(device).setGattConnectionInterceptor(ShadowBluetoothDevice.BluetoothGattConnectionInterceptor { g ->
            gatt = g
            val shadow = Shadow.extract<ShadowBluetoothGatt>(g)
            val command = BluetoothGattService(UUID.fromString(Constant.SERVICE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY)
            // Writes on the command characteristic are answered through answers, so a test can
            // swap the reply table. A null reply sends nothing.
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

    /**
     * With no connection there is no callback to call, so the frame is dropped. Otherwise the
     * value is set first, because the callback reads it from the characteristic.
     */
    private fun notify(c: BluetoothGattCharacteristic, frame: ByteArray) {
        val g = gatt ?: return
        c.value = frame
        Shadow.extract<ShadowBluetoothGatt>(g).gattCallback.onCharacteristicChanged(g, c)
    }

    /** Frames written with this command byte (second byte). */
    fun written(cmd: Int) = frames.filter { it.size > 1 && it[1] == cmd.toByte() }

    /**
     * Replies are chosen by the command byte, read as unsigned. Unknown commands get a short
     * generic frame that echoes the same command byte.
     */
    fun answer(cmd: ByteArray): ByteArray? = when (cmd[1].toInt() and 0xff) {
        // parameters: battery 8, method 1, flags 0x28 (azan switch, screen turned), speak 08:00-21:30 every 2,
        // hardware V4.3, then 0x85: new platform (5) with the clear function (bit 7)
        0x03 -> frame(0xEB, 0x03, 0, 8, 1, 0x28, 8, 0, 21, 30, 2, 0, 0, 0, 0, 0, 4, 3, 0x85, 0xAE)
        // The name is placed inside the reply, so each FakeRing reports its own name.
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

    /**
     * The client characteristic configuration descriptor is added, which the app needs in order to
     * turn on notifications.
     */
    private fun notifying(uuid: String) = BluetoothGattCharacteristic(UUID.fromString(uuid),
        BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ).apply {
        addDescriptor(BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE))
    }

    /** A writable characteristic that records what the app sets on it and answers after the write. */
    private fun recording(uuid: String, into: MutableList<ByteArray>, then: (ByteArray) -> Unit) =
        object : BluetoothGattCharacteristic(UUID.fromString(uuid), PROPERTY_WRITE, PERMISSION_WRITE) {
            // Records a copy, so later reuse of the caller's array cannot change the record. The
            // answer is posted, so it follows the write instead of arriving inside it.
            override fun setValue(value: ByteArray?): Boolean {
                if (value != null) {
                    into.add(value.clone())
                    main.post { then(value.clone()) }
                }
                return super.setValue(value)
            }
        }

    companion object {
        /**
         * The standard Bluetooth client characteristic configuration descriptor UUID.
         */
        val CCC: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        const val OTA_SERVICE = "5265616c-6d80-6761-2d49-6e73696465aa"
        const val OTA_WRITE = "5265616c-6d81-6761-2d49-6e73696465aa"
        const val OTA_NOTIFY = "5265616c-6d83-6761-2d49-6e73696465aa"

        /**
         * Each int is cut to its low byte, so values such as 0xEB can be written without a cast.
         */
        fun frame(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

        /**
         * Two upper-case hex digits per byte, separated by spaces, which is the form the
         * assertions compare against.
         */
        fun hex(b: ByteArray) = b.joinToString(" ") { String.format("%02X", it) }

        /** Runs the main looper, letting its clock go on, until done (the send queue ticks every 500 ms). */
        fun pump(timeoutMs: Long = 10000, done: () -> Boolean) {
            // The timeout is measured in real time. Each round moves the looper's clock by 100 ms,
            // so timers such as the 500 ms send queue fire many times faster than in real time.
            val end = System.currentTimeMillis() + timeoutMs
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                // The condition is checked after every step, so pumping stops as soon as it holds.
                // If it never holds, the test fails with a timeout.
                if (done()) return
                Thread.sleep(10)
            }
            throw AssertionError("timed out")
        }

        /** Binds the ring to the logged-in user on the server stand-in, as SearchDevicePresenter does. */
        fun bindOnServer(ring: FakeRing) {
            // Only the error callback records a code. The wait below ends once that code is no
            // longer 0.
            var code = 0
            UserAPIServiceManager.bindDevice(ring.mac, ring.name, ring.name, object : NetObserver<String>("test bind") {
                override fun onSuccess(result: String?) {}
                override fun onSystemError(errCode: Int, errMsg: String?) { code = errCode }
            })
            TestSupport.idleUntil { code != 0 }
            // The local user is updated as well, so the app's connection code finds this MAC
            // without reloading the user from the server.
            Constant.user.MAC = ring.mac
            Constant.user.deviceName = ring.name
        }

        /** A logged-in user whose ring is bound on the server, connected as AutoConnect does, its first queries answered. */
        fun connect(name: String, mac: String, email: String): FakeRing {
            // The ring advertises before the scan starts, so scanAndConnect finds it.
            val ring = FakeRing(name, mac).advertise()
            TestSupport.signUp(email)
            bindOnServer(ring)
            BleServiceManager.getInstance().scanAndConnect(mac)
            // reset sets both values to 0. The wait therefore ends only after the connection and
            // the ring's replies have set them again.
            pump { Constant.bleConnected && Constant.vibrateTimes == 10000 && Constant.screenOffIndex == 1 }
            // lets the replies' follow-ups (here, or in screens other tests left open) go out first
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            return ring
        }

        /** Drops every link and the app's ring state, so that the next test starts with no ring. */
        fun reset() {
            // The user is cleared first and the scan and links are dropped next. The looper is
            // then idled so disconnect callbacks run before the flags below are cleared, which
            // keeps a late callback from setting them back.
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
            Constant.vibrateTimes = 0
            // The vibration switch goes back to true, its starting value, while the counts go back
            // to 0.
            Constant.vibrateEnable = true
        }
    }
}

/** Records the EventMsgs posted while registered. */
class RingEvents : AutoCloseable {
    /**
     * Thread-safe, because EventBus may deliver messages on another thread.
     */
    val msgs = CopyOnWriteArrayList<EventMsg>()
    /**
     * A fresh list of the message types each time it is read.
     */
    val types get() = msgs.map { it.type }

    init {
        // Registration starts when the object is created. close, called at the end of use,
        // unregisters it, so messages from other tests are not collected.
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun on(msg: EventMsg) {
        msgs.add(msg)
    }

    override fun close() = EventBus.getDefault().unregister(this)
}

@RunWith(RobolectricTestRunner::class)
class RingJobsTest {
    /**
     * Read each time, so it gives the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestSupport.startClean()

    @After
    fun tearDown() {
        // Runs even when a test fails, so the next test never finds a ring, a link or a user left
        // over.
        FakeRing.reset()
    }

    /** The scan lists QB and SQ rings only; a tap binds the ring on the server and connects it. */
    @Test
    fun searchListsRingsAndATapBindsAndConnects() {
        // A ring that doesn't match is advertised alongside, and the list must leave it out.
        val qb = FakeRing("QB708", "C0:11:22:33:44:18").advertise(-40)
        FakeRing("SQ668", "C0:11:22:33:44:28").advertise(-70)
        FakeRing("Headset", "C0:11:22:33:44:38").advertise()
        TestSupport.signUp("search@example.com")
        val search = Robolectric.buildActivity(SearchDeviceActivity::class.java).setup()
        val list = search.get().findViewById<RecyclerView>(R.id.recycler_view)
        // The list must settle at exactly the two matching rings.
        FakeRing.pump { list.adapter!!.itemCount == 2 }
        // Robolectric does not lay out a view tree on its own, so the list is measured and laid
        // out to create the view holders read below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val rows = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("QB708", "SQ668"), rows.map { it.findViewById<TextView>(R.id.et_device_name).text.toString() })
        assertEquals(listOf("C0:11:22:33:44:18", "C0:11:22:33:44:28"), rows.map { it.findViewById<TextView>(R.id.tv_device_mac).text.toString() })
        assertEquals(listOf(R.mipmap.qb_708, R.mipmap.sq_668),
            rows.map { shadowOf(it.findViewById<ImageView>(R.id.iv_device).drawable).createdFromResId })

        rows[0].performClick()
        // The wait covers the whole tap: the screen closes, the ring connects and the parameter
        // query 0x03 is written.
        FakeRing.pump { search.get().isFinishing && Constant.bleConnected && qb.written(0x03).isNotEmpty() }
        assertEquals(qb.mac, Constant.user.MAC)
        assertEquals("QB708", Constant.user.deviceName)
        assertEquals(qb.mac, KVUtil.getInstance().lastConnectDevice?.mac)
        search.destroy()
    }

    /** Without the Bluetooth and location permissions the search asks for them, and scans once they are granted. */
    @Test
    fun searchAsksForThePermissionsThenScans() {
        FakeRing("SQ976", "C0:11:22:33:44:58").advertise()
        val needed = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION)
        // Denies the Bluetooth and fine-location permissions that FakeRing's init granted, so the
        // search has to ask for them.
        shadowOf(app).denyPermissions(*needed)
        TestSupport.signUp("permissions@example.com")
        val search = Robolectric.buildActivity(SearchDeviceActivity::class.java).setup()
        val list = search.get().findViewById<RecyclerView>(R.id.recycler_view)
        val asked = shadowOf(search.get()).lastRequestedPermission
        assertEquals(needed.toSet(), asked.requestedPermissions.toSet())
        // One pump step gives any scan a chance to run. The list staying empty shows that nothing
        // was scanned before the permissions were granted.
        FakeRing.pump { true }
        assertEquals(0, list.adapter!!.itemCount)
        shadowOf(app).grantPermissions(*needed)
        // An all-zero result array reports every permission as PERMISSION_GRANTED, which is 0.
        search.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(needed.size))
        FakeRing.pump { list.adapter!!.itemCount == 1 }
        search.destroy()
    }

    /** A ring bound to another account is unbound by three presses on it within 60 s, then binds here. */
    @Test
    fun aRingBoundElsewhereIsUnboundByThreePresses() {
        val ring = FakeRing("QB702", "C0:11:22:33:44:48").advertise()
        TestSupport.signUp("owner@example.com")
        FakeRing.bindOnServer(ring)
        // Signing up again switches to a second account while the ring stays bound to the first
        // one.
        TestSupport.signUp("newowner@example.com")
        val search = Robolectric.buildActivity(SearchDeviceActivity::class.java).setup()
        val list = search.get().findViewById<RecyclerView>(R.id.recycler_view)
        FakeRing.pump { list.childCount == 1 }
        list.getChildAt(0).performClick()
        FakeRing.pump { dialogText() == search.get().getString(R.string.msg_already_binded) }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        // After the bind is refused, the app connects in unbind mode and asks for presses on the
        // ring.
        FakeRing.pump { Constant.bleConnected && dialogText() == search.get().getString(R.string.click_to_unbind) }
        assertTrue(Constant.unBindMode)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        val press = FakeRing.frame(0xEB, 0x0E, 0, 0, 0, 1, 0, 5, 0, 0, 0, 0xAE)
        // The same notification is sent three times, standing in for three presses on the ring.
        repeat(3) { ring.send(press) }
        FakeRing.pump { !Constant.unBindMode && !Constant.bleConnected }
        assertTrue(ShadowToast.showedToast("Success"))

        // the ring is free now: a tap binds it to this account
        list.getChildAt(0).performClick()
        FakeRing.pump { search.get().isFinishing && Constant.bleConnected }
        assertEquals(ring.mac, Constant.user.MAC)
        search.destroy()
    }

    /** The bound ring reconnects on resume, answers the first queries and gets time, place, parameters and azan times. */
    @Test
    fun boundRingReconnectsOnResumeAndIsSynced() {
        val ring = FakeRing("QB708", "C0:11:22:33:44:19").advertise()
        TestSupport.signUp("link@example.com")
        FakeRing.bindOnServer(ring)
        // Gives the app a stored place, so the place frame 0x15 can be checked below.
        KVUtil.getInstance().setLonLatData(39.83, 21.42)
        RingEvents().use { events ->
            val main = Robolectric.buildActivity(MainActivity::class.java).setup()
            // The wait needs the azan frame 0x07, the place frame 0x15 and the screen-off index
            // from the ring's replies.
            FakeRing.pump { ring.written(0x07).isNotEmpty() && ring.written(0x15).isNotEmpty() && Constant.screenOffIndex == 1 }
            assertTrue(Constant.bleConnected)
            // no task is active yet: the ring is still asked for its task, and its answer (none) is kept
            FakeRing.pump { Constant.currentTask?.taskId == -1 }
            // the first queries, then every reply stored and posted
            assertEquals(listOf(0x03, 0x00, 0x0D, 0x1C), ring.frames.map { it[1].toInt() and 0xff }
                .filter { it in listOf(0x03, 0x00, 0x0D, 0x1C) }.distinct())
            // Values from the parameter reply 0x03, parsed into Constant.ringParam.
            assertEquals("V4.3", Constant.ringParam.hwVersion)
            assertEquals("QB708", Constant.ringParam.ringName)
            assertTrue(Constant.ringParam.isNewHD)
            assertEquals(10000, Constant.vibrateTimes)
            assertTrue(events.types.containsAll(listOf(3, 32, 35, 10, 26, 29, 30)))
            // place: longitude and latitude in hundredths; azan times as the server computed them
            assertEquals("01 0F 8F 01 08 5E", FakeRing.hex(ring.written(0x15).last().copyOfRange(6, 12)))
            val azan = ring.written(0x07).last()
            // The two bytes are read high byte first and must equal the sixth azan time the server
            // returned.
            assertEquals(Constant.zanBean.azanDetail[5].azan_time, (azan[12].toInt() and 0xff) shl 8 or (azan[13].toInt() and 0xff))
            assertTrue(ring.written(0x14).isNotEmpty() && ring.written(0x02).isNotEmpty())
            // the heartbeat, a minute on, reads the battery
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
            FakeRing.pump { Constant.ringParam.battery == 7 }
            main.destroy()
        }
    }

    /** Once the permissions that the main screen asked for are granted, it connects the bound ring. */
    @Test
    fun grantedPermissionsConnectTheBoundRing() {
        TestSupport.signUp("granted@example.com")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The main screen asks for permissions on start. The request is kept so the grant can be
        // answered below.
        val asked = shadowOf(main.get()).lastRequestedPermission
        // The ring is created and bound only after the screen has started, so the connection can
        // come only from the permission result.
        val ring = FakeRing("QB708", "C0:11:22:33:44:16").advertise()
        FakeRing.bindOnServer(ring)
        main.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        FakeRing.pump { Constant.bleConnected }
        main.destroy()
    }

    /** A place west and south of zero keeps its size beside its sign flags; a zone in summer time sends its
     *  summer offset, and a zone named without an offset (UTC) still gets the frame. */
    @Test
    fun placeAndSummerTimeReachTheRing() {
        val zone = TimeZone.getDefault()
        try {
            // five hours behind and in summer time all year, so "GMT-04:00" now
            listOf(SimpleTimeZone(-5 * 3600000, "Test/Summer", Calendar.JANUARY, 1, 0, 0, Calendar.DECEMBER, 31, 0, 86399999) to "FC",
                    TimeZone.getTimeZone("UTC") to "00").forEachIndexed { i, (tz, sent) ->
                TimeZone.setDefault(tz)
                // Each round uses its own MAC (…:27, then …:29) and its own email, so the second
                // round does not meet the first round's binding.
                val ring = FakeRing("QB708", "C0:11:22:33:44:2${7 + 2 * i}").advertise()
                TestSupport.signUp("west$sent@example.com")
                FakeRing.bindOnServer(ring)
                // Both coordinates are west and south of zero. In hundredths they are 7425 (1D 01)
                // and 3350 (0D 16).
                KVUtil.getInstance().setLonLatData(-74.25, -33.5)
                val main = Robolectric.buildActivity(MainActivity::class.java).setup()
                FakeRing.pump { ring.written(0x15).isNotEmpty() }
                // 0xFC is −4 as a signed byte, the zone's −5 hours plus its summer hour. UTC sends
                // 00. Each magnitude follows the byte 00 here, where the eastern, northern place
                // in the other test has 01.
                assertEquals("$sent 00 1D 01 00 0D 16", FakeRing.hex(ring.written(0x15).last().copyOfRange(5, 12)))
                main.destroy()
                FakeRing.reset()
            }
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** The firmware check finds the server's newer image; it is downloaded and sent to a new-platform ring over OTA. */
    @Test
    fun newFirmwareIsDownloadedAndSentToTheRingOverOta() {
        val ring = FakeRing.connect("QB708", "C0:11:22:33:44:20", "ota@example.com")
        // The image is placed in a firmware folder next to the test server's outbox, where the
        // firmware check finds it.
        val firmware = File(TestSupport.server.outbox().parentFile, "firmware").apply { mkdirs() }
        // A header line, an address line and 1024 eight-digit hex words, which make 4096 bytes of
        // image data.
        File(firmware, "QB708_1_4.4.bin").writeText("# image\n@00001000 ABCDEF\n" + (0 until 1024).joinToString("\n") { String.format("%08X", it) } + "\n")
        // Only OTA frames whose first byte is 0x37 get a reply, a single byte 0.
        ring.otaAnswers = { if (it[0] == 0x37.toByte()) FakeRing.frame(0) else null }
        RingEvents().use { events ->
            val settings = Robolectric.buildActivity(RingSettingActivity::class.java).setup()
            val activity = settings.get()
            // The indicator becomes visible once the check has found the newer image.
            FakeRing.pump { activity.findViewById<View>(R.id.tv_indicator).visibility == View.VISIBLE }
            activity.findViewById<View>(R.id.ll_version).performClick()
            FakeRing.pump { dialogText() == activity.getString(R.string.tips_upgrade, "4.4") }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
            // The image is sent over many ticks of the send queue, so the wait is longer. It ends
            // when the final OTA frame arrives.
            FakeRing.pump(20000) { ring.otaFrames.lastOrNull()?.contentEquals(FakeRing.frame(1, 3)) == true }
            assertEquals("EA 3A 01 00 AE", FakeRing.hex(ring.written(0x3A).single()))
            assertEquals("37 54 62 79 20 44 33 22 11 C0 99 AA BB CC DD EE FF 87", FakeRing.hex(ring.otaFrames[0]))
            assertEquals("01 01 37 54 62 79", FakeRing.hex(ring.otaFrames[1]))
            assertEquals("01 04 00 10 00 00 00 10 EF CD AB", FakeRing.hex(ring.otaFrames[2]))
            val data = ring.otaFrames.subList(3, ring.otaFrames.size - 1)
            // 4096 bytes in 128-byte frames make exactly 32 data frames between the three opening
            // frames and the closing one.
            assertEquals(32, data.size)
            assertTrue(data.all { it.size == 128 })
            // The first two words, 0 and 1, are each written as four bytes, low byte first.
            assertEquals("00 00 00 00 01 00 00 00", FakeRing.hex(data[0].copyOfRange(0, 8)))
            // The last word, 1023, ends the last frame as FF 03 00 00.
            assertEquals("FF 03 00 00", FakeRing.hex(data[31].copyOfRange(124, 128)))
            FakeRing.pump { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.msg_upgrade_success) }
            // One progress event per data frame, with percentages computed in integers: 3, 6, 9 …
            // 100.
            assertEquals((1..32).map { it * 100 / 32 }, events.msgs.filter { it.type == 34 }.map { it.data })
            // the ring reports a failed image: the app says so and tells the ring
            ring.sendOta(FakeRing.frame(1))
            FakeRing.pump { ring.written(0x3A).size == 2 }
            assertEquals("EA 3A 03 00 AE", FakeRing.hex(ring.written(0x3A).last()))
            assertEquals(activity.getString(R.string.msg_upgrade_failed), ShadowToast.getTextOfLatestToast())
            settings.destroy()
        }
    }

    /** The settings connect the bound ring, rename it on the server and unbind it. */
    @Test
    fun ringSettingsConnectRenameAndUnbind() {
        // The ring does not advertise yet, so the settings screen first opens disconnected and
        // shows the connect button.
        val ring = FakeRing("QB806", "C0:11:22:33:44:21")
        TestSupport.signUp("settings@example.com")
        FakeRing.bindOnServer(ring)
        val first = Robolectric.buildActivity(RingSettingActivity::class.java).setup()
        val connect = first.get().findViewById<View>(R.id.btn_connect)
        assertEquals(View.VISIBLE, connect.visibility)
        ring.advertise()
        connect.performClick()
        // The wait lasts until the first screen has closed and the ring's hardware version has
        // arrived, so the second screen can show it.
        FakeRing.pump { Constant.bleConnected && first.get().isFinishing && Constant.ringParam?.hwVersion != null }
        first.destroy()

        val settings = Robolectric.buildActivity(RingSettingActivity::class.java).setup()
        val activity = settings.get()
        // Invisible rather than gone. While connected, the button still keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.btn_connect).visibility)
        assertEquals("V4.3", activity.findViewById<TextView>(R.id.tv_version).text.toString())
        val name = activity.findViewById<TextView>(R.id.et_device_name)
        assertEquals("QB806", name.text.toString())
        name.text = "Dad's ring"
        activity.findViewById<View>(R.id.btn_save).performClick()
        FakeRing.pump { Constant.user.deviceName == "Dad's ring" }
        activity.findViewById<View>(R.id.tv_device_manager).performClick()
        // Builds the device manager from the intent the settings screen started, so the screen
        // gets whatever extras that intent carries.
        val manager = Robolectric.buildActivity(DeviceManagerActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        // Lets the manager load its list before the first row is read.
        shadowOf(Looper.getMainLooper()).idle()
        val row = manager.get().findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0)
        assertEquals("Dad's ring", row.findViewById<TextView>(R.id.et_device_name).text.toString())
        assertEquals("C0:11:22:33:44:21", row.findViewById<TextView>(R.id.tv_device_mac).text.toString())
        manager.destroy()

        RingEvents().use { events ->
            activity.findViewById<View>(R.id.rl_bind).performClick()
            FakeRing.pump { dialogText() == activity.getString(R.string.tips_unbind) }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
            FakeRing.pump { activity.isFinishing && !Constant.bleConnected }
            // After unbinding, the local user's MAC is an empty string, and below the server's
            // copy must be empty too.
            assertEquals("", Constant.user.MAC)
            assertTrue(events.types.containsAll(listOf(1, 10)))
        }
        var onServer: UserBean? = null
        UserAPIServiceManager.getUserInfo(object : NetObserver<UserBean>("test info") {
            override fun onSuccess(result: UserBean?) { onServer = result }
            override fun onSystemError(errCode: Int, errMsg: String?) {}
        })
        TestSupport.idleUntil { onServer != null }
        assertEquals("", onServer!!.MAC)
        settings.destroy()
    }

    /** Connect without the Bluetooth permissions asks for them and scans nothing before they are granted. */
    @Test
    fun connectWithoutThePermissionsAsksFirst() {
        val ring = FakeRing("QB806", "C0:11:22:33:44:26")
        // Only the three Bluetooth permissions are denied. Location stays granted from FakeRing's
        // init.
        val needed = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE)
        shadowOf(app).denyPermissions(*needed)
        TestSupport.signUp("asked@example.com")
        FakeRing.bindOnServer(ring)
        val settings = Robolectric.buildActivity(RingSettingActivity::class.java).setup()
        ring.advertise()
        settings.get().findViewById<View>(R.id.btn_connect).performClick()
        assertEquals(needed.toSet(), shadowOf(settings.get()).lastRequestedPermission.requestedPermissions.toSet())
        // Three seconds of looper time without the grant must not lead to a connection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(Constant.bleConnected)
        settings.destroy()
    }

    /** The tasbih tab shows the ring, turns its screen and switches the azan and phone reminders; the cards open their screens. */
    @Test
    fun tasbihTabShowsTheRingAndDrivesIt() {
        val ring = FakeRing.connect("QB709", "C0:11:22:33:44:31", "tasbih@example.com")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main.get()
        // The azan data must be loaded before the tab is opened, because its switch shows that
        // data.
        FakeRing.pump { Constant.zanBean != null }
        activity.findViewById<View>(R.id.tv_tabish).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = activity.supportFragmentManager.fragments.first { it is TabishFragment }.requireView()
        assertEquals("QB709", tab.findViewById<TextView>(R.id.tv_ring_name).text.toString())
        // The battery of 8 from the parameter reply is shown as 80 on the progress ring.
        assertEquals(80, tab.findViewById<CircleProgressBar>(R.id.progress_battery).progress)
        assertEquals(View.INVISIBLE, tab.findViewById<View>(R.id.tv_connect).visibility)

        tab.findViewById<View>(R.id.layout_big).performClick()
        // The tap counts as done once a settings frame 0x02 is written with 0x20 in its fifth
        // byte.
        FakeRing.pump { ring.written(0x02).lastOrNull()?.get(4) == 0x20.toByte() }
        assertFalse(tab.findViewById<View>(R.id.iv_big_icon_ori).isSelected)

        val azan = tab.findViewById<View>(R.id.menu_libai_remind).findViewById<Switch>(R.id.switch_libai)
        assertTrue(azan.isChecked)
        azan.performClick()
        FakeRing.pump { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.msg_data_commit_success) }
        // Turning the switch off sends 0 in the same byte and clears the switch in the stored azan
        // data.
        assertEquals(0, ring.written(0x02).last()[4].toInt())
        assertEquals(0, Constant.zanBean.switch)

        tab.findViewById<View>(R.id.menu_phone_remind).findViewById<Switch>(R.id.switch_libai).performClick()
        assertTrue(KVUtil.getInstance().phoneRemind)
        // Turning on the phone reminder is stored at once, and the ring is sent a 0x31 frame with
        // 3 in its third byte.
        FakeRing.pump { ring.written(0x31).lastOrNull()?.get(2) == 3.toByte() }

        val cards = listOf(R.id.menu_screen_set to ScreenLightActivity::class.java, R.id.menu_speak_remind to SpeakRemindActivity::class.java,
            R.id.menu_zan_in_time to ZanInTimeActivity::class.java, R.id.menu_my_zan to MyZanActivity::class.java,
            R.id.rl_ring_setting to RingSettingActivity::class.java)
        // Each card must start exactly its own screen, and each started intent is taken off the
        // queue as it is checked.
        for ((id, screen) in cards) {
            tab.findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component?.className)
        }
        // Restores the phone reminder setting that this test turned on.
        KVUtil.getInstance().phoneRemind = false
        main.destroy()
    }

    /** Find ring makes the ring ring, counts down from 10 and stops it. */
    @Test
    fun findRingCountsDownThenStops() {
        val ring = FakeRing.connect("QB709", "C0:11:22:33:44:32", "find@example.com")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<View>(R.id.tv_tabish).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.get().supportFragmentManager.fragments.first { it is TabishFragment }.requireView()
        val find = tab.findViewById<View>(R.id.menu_find_ring)
        val count = find.findViewById<TextView>(R.id.tv_content)
        find.performClick()
        // The first frame starts the ring, and the counter dropping to 9 shows the countdown has
        // started.
        FakeRing.pump { ring.written(0x13).isNotEmpty() && count.text.toString() == "9" }
        assertEquals("EA 13 01 00 AE", FakeRing.hex(ring.written(0x13).single()))
        assertTrue(find.isSelected)
        // The countdown runs on the looper clock, and the limit leaves room for all ten steps and
        // the stop frame.
        FakeRing.pump(15000) { ring.written(0x13).size == 2 && !find.isSelected }
        assertEquals("EA 13 00 00 AE", FakeRing.hex(ring.written(0x13).last()))
        assertEquals("", count.text.toString())
        main.destroy()
    }

    /** Once MainActivity has registered the receiver, a ringing call and an SMS reach the ring. */
    @Test
    fun aRingingCallAndAnSmsReachTheRing() {
        val ring = FakeRing.connect("QB709", "C0:11:22:33:44:22", "calls@example.com")
        // Granted before MainActivity starts, so the screen registers the call and SMS receivers.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val number = "+4915112345678"
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setCallState(TelephonyManager.CALL_STATE_RINGING, number)
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING).putExtra("incoming_number", number))
        // Waits for a 0x33 frame with 1 in its fourth byte.
        FakeRing.pump { ring.written(0x33).any { it[3] == 1.toByte() } }
        assertEquals("EA 33 01 01 00 AE", FakeRing.hex(ring.written(0x33).last()))

        val pdu = "07917283010010F5040BC87238880900F10000993092516195800AE8329BFD4697D9EC37"
        app.sendBroadcast(Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("format", "3gpp")
            .putExtra("pdus", arrayOf<Any>(pdu.chunked(2).map { it.toInt(16).toByte() }.toByteArray())))
        // Waits for a 0x33 frame with 2 in its third byte.
        FakeRing.pump { ring.written(0x33).any { it[2] == 2.toByte() } }
        assertEquals("EA 33 02 01 00 AE", FakeRing.hex(ring.written(0x33).last()))
        main.destroy()
    }

    /** The screen-off time picked on the screen is sent to the ring. */
    @Test
    fun screenOffTimeIsSentToTheRing() {
        val ring = FakeRing.connect("QB806", "C0:11:22:33:44:23", "screen@example.com")
        val screen = Robolectric.buildActivity(ScreenLightActivity::class.java).setup()
        val activity = screen.get()
        // The ring's reply during connect set the screen-off index to 1, which the screen shows as
        // the 30-second choice.
        assertTrue(activity.findViewById<View>(R.id.ll_sc_30sec).isSelected)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_sc_5min).visibility)
        activity.findViewById<View>(R.id.ll_sc_2min).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.btn_confirm).performClick()
        FakeRing.pump { ring.written(0x1B).isNotEmpty() }
        assertEquals("EA 1B 03 00 AE", FakeRing.hex(ring.written(0x1B).single()))
        // The index sent in the frame, 3, is also stored globally before the screen closes.
        assertEquals(3, Constant.screenOffIndex)
        assertTrue(activity.isFinishing)
        screen.destroy()
    }

    /** The voice reminder period is chosen in the dialog, saved on the server and sent to the ring. */
    @Test
    fun voiceReminderPeriodIsSavedAndSentToTheRing() {
        val ring = FakeRing.connect("QB709", "C0:11:22:33:44:24", "speak@example.com")
        val speak = Robolectric.buildActivity(SpeakRemindActivity::class.java).setup()
        val activity = speak.get()
        val start = activity.findViewById<TextView>(R.id.tv_time_start)
        assertEquals("00:00", start.text.toString())
        start.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        // The wheel positions give 21:30 to 05:15, a period that runs past midnight.
        dialog.findViewById<WheelView>(R.id.wheel_start_hour).currentItem = 21
        dialog.findViewById<WheelView>(R.id.wheel_start_min).currentItem = 30
        dialog.findViewById<WheelView>(R.id.wheel_end_hour).currentItem = 5
        dialog.findViewById<WheelView>(R.id.wheel_end_min).currentItem = 15
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals("21:30", start.text.toString())
        assertEquals("05:15", activity.findViewById<TextView>(R.id.tv_time_end).text.toString())
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.tv_delay3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.btn_confirm).performClick()
        // In the settings frame, bytes 5 to 9 must carry 21, 30, 5, 15 and 3 in hex: 15 1E 05 0F
        // 03.
        FakeRing.pump { ring.written(0x02).lastOrNull()?.let { FakeRing.hex(it.copyOfRange(5, 10)) } == "15 1E 05 0F 03" }
        assertEquals(activity.getString(R.string.save_success), ShadowToast.getTextOfLatestToast())
        var saved: List<SpeakTimeBean>? = null
        UserAPIServiceManager.getSpeakTime(object : NetObserver<List<SpeakTimeBean>>("test speak") {
            override fun onSuccess(result: List<SpeakTimeBean>) { saved = result }
            override fun onSystemError(errCode: Int, errMsg: String?) {}
        })
        TestSupport.idleUntil { saved != null }
        // The server keeps the times as text and the interval as a number.
        assertEquals(listOf("21:30", "05:15", "3"), saved!!.single().let { listOf(it.startTime, it.endTime, it.intervals.toString()) })
        speak.destroy()
    }

    /** The ring's vibration count and switch are shown, changed and sent back with the unlock switch. */
    @Test
    fun vibrationSettingsAreSentToTheRing() {
        val ring = FakeRing.connect("QB709", "C0:11:22:33:44:25", "vibrate@example.com")
        val vibrate = Robolectric.buildActivity(VibrateActivity::class.java).setup()
        val activity = vibrate.get()
        val count = activity.findViewById<TextView>(R.id.et_vibrate_count)
        val remind = activity.findViewById<Switch>(R.id.switch_remind)
        // 10000 is the count the ring reported while connecting.
        assertEquals("10000", count.text.toString())
        assertTrue(remind.isChecked)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_click_unlock).visibility)
        count.text = "300"
        remind.isChecked = false
        activity.findViewById<Switch>(R.id.switch_click_unlock).isChecked = true
        activity.findViewById<View>(R.id.btn_confirm).performClick()
        // Frames written before the confirm are skipped when looking for the new 0x02 frame.
        val mark = ring.frames.size
        FakeRing.pump { ring.written(0x2A).isNotEmpty() && ring.frames.drop(mark).any { it[1] == 0x02.toByte() } }
        assertEquals("EA 2C 00 00 AE", FakeRing.hex(ring.written(0x2C).single()))
        // The count 300 is written low byte first as 2C 01.
        assertEquals("EA 2A 2C 01 00 00 00 AE", FakeRing.hex(ring.written(0x2A).single()))
        // no azan data loaded: orientation, switch and unlock come from the ring's own flags
        assertEquals(0xA8, ring.written(0x02).last()[4].toInt() and 0xff)
        assertEquals(300, Constant.vibrateTimes)
        vibrate.destroy()
    }

    /**
     * Gives the text of the latest dialog, or null if no dialog was shown or it has been closed.
     * This lets a wait for a dialog time out instead of throwing.
     */
    private fun dialogText(): String? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tv_content)?.text?.toString()
}
