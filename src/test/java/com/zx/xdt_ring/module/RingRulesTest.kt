/*
 * Checks how the app turns frames from a simulated ring into shared `Constant` state and EventBus
 * messages, runs under Robolectric. It also covers how `BleServiceManager` paces its command
 * queue, how auto-reconnect behaves after a manual disconnect, and how `BleCmdUtil` builds the
 * task and parameter frames. The reply tests push bytes through `FakeRing` and idle the main
 * looper so that parsing and posting finish before each assert, while `RingEvents` collects what
 * was posted. `Constant` and `KVUtil` are global and outlive a test, so each test sets what it
 * reads.
 */
package com.zx.xdt_ring.module

import android.os.Looper
import com.zx.xdt_ring.bean.AZanTimeBean
import com.zx.xdt_ring.bean.MyZanTaskBean
import com.zx.xdt_ring.bean.RingParam
import com.zx.xdt_ring.bean.SpeakTimeBean
import com.clj.fastble.BleManager
import com.zx.xdt_ring.ble.BleCmd
import com.zx.xdt_ring.ble.BleCmdUtil
import com.zx.xdt_ring.ble.BleServiceManager
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.module.FakeRing.Companion.frame
import com.zx.xdt_ring.module.FakeRing.Companion.hex
import com.zx.xdt_ring.util.KVUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothGatt
import java.time.Duration

/** The parsing and command rules the ring jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class RingRulesTest {

    /**
     * The fake ring keeps its link and singletons between tests, so resetting after each one keeps
     * the next connect from meeting the last one's connection.
     */
    @After
    fun tearDown() = FakeRing.reset()

    /** Each reply is told by its prefix; the task counts come in the old 16-bit and the new 32-bit form. */
    @Test
    fun repliesAreParsedByTheirPrefix() {
        val ring = FakeRing.connect("QB709", "C0:11:22:33:44:60", "replies@example.com")
        // The 0x38 count frame below carries no target, so its target of 33 can only come from
        // this list.
        Constant.taskList = listOf(MyZanTaskBean().apply { taskId = 7; targetNum = 33 })
        RingEvents().use { events ->
            fun reply(vararg b: Int) {
                // Clearing before each frame leaves `events.types` holding only the messages
                // caused by that one frame.
                events.msgs.clear()
                ring.send(frame(*b))
                // Parsing and posting run on the main looper, so nothing is visible until it is
                // idled.
                shadowOf(Looper.getMainLooper()).idle()
            }
            // An 0x0C reply whose task id bytes are all zero gives taskId -1, meaning the ring has
            // no task.
            reply(0xEB, 0x0C, 0, 0, 0, 0, 0, 0)
            assertEquals(-1, Constant.currentTask.taskId)
            // Bytes 2 to 5 are the big-endian task id 7, followed by two 16-bit counts: 0x01F4 =
            // 500 done and 0x03E8 = 1000 target.
            reply(0xEB, 0x0C, 0, 0, 0, 7, 0x01, 0xF4, 0x03, 0xE8, 0, 0xAE)
            assertEquals(listOf(7, 500, 1000), Constant.currentTask.let { listOf(it.taskId, it.completedNum, it.targetNum) })
            assertEquals(listOf(18), events.types)
            reply(0xEB, 0x37, 0, 0, 0, 0, 0, 0, 0, 0)
            assertEquals(-1, Constant.currentTask.taskId)
            // The 0x37 form widens both counts to 32 bits: 00 01 11 70 = 70000 and 00 01 86 A0 =
            // 100000.
            reply(0xEB, 0x37, 0, 0, 0, 7, 0, 1, 0x11, 0x70, 0, 1, 0x86, 0xA0, 0, 0xAE)
            assertEquals(listOf(7, 70000, 100000), Constant.currentTask.let { listOf(it.taskId, it.completedNum, it.targetNum) })
            // counts reported by the ring: the target comes from the task list, the vibration picks the event
            reply(0xEB, 0x38, 0, 0, 0, 7, 0, 1, 0x11, 0x71, 1, 0xAE)
            // 00 01 11 71 = 70001 is taken from the frame, while the target 33 is looked up from
            // `Constant.taskList` by task id 7.
            assertEquals(listOf(70001, 33), Constant.currentTask.let { listOf(it.completedNum, it.targetNum) })
            assertEquals(listOf(23), events.types)
            // The 0x0E count frame keeps 16 bits (0x01F5 = 501), and with a vibration byte of 2 it
            // posts type 19 instead of 23.
            reply(0xEB, 0x0E, 0, 0, 0, 7, 0x01, 0xF5, 0, 0, 2, 0xAE)
            assertEquals(501, Constant.currentTask.completedNum)
            assertEquals(listOf(19), events.types)
            // a history record and one too short to carry its count
            reply(0xEB, 0x0D, 0, 0, 0, 9, 0, 0, 5, 3, 7, 18, 4, 9, 0x01, 0xF4, 0xAE)
            val record = events.msgs.single { it.type == 26 }.data as MyZanTaskBean
            assertEquals(listOf("9", "500", "2025-03-07 18:04:09"), listOf(record.taskId.toString(), record.completedNum.toString(), record.intime))
            // This is the same record cut off after its first date byte, so no type 26 record is
            // posted.
            reply(0xEB, 0x0D, 0, 0, 0, 9, 0, 0, 5, 0xAE)
            assertFalse(events.types.contains(26))
            reply(0xEB, 0x1C, 4, 0xAE)
            assertEquals(4, Constant.screenOffIndex)
            reply(0xEB, 0xA5, 5, 0xAE)
            assertEquals(5, Constant.ringParam.battery)
            assertEquals(listOf(25), events.types)
            // The two count bytes are read unsigned, so FF FF gives 65535, not -1.
            reply(0xEB, 0x2B, 0xFF, 0xFF, 0, 0, 0xAE)
            assertEquals(65535, Constant.vibrateTimes)
            reply(0xEB, 0x2D, 0, 0xAE)
            assertFalse(Constant.vibrateEnable)
            // An 0xEA-prefixed 0x04 reply turns its two bytes 5 and 1 into the text "V5.1".
            reply(0xEA, 0x04, 5, 1, 0xAE)
            assertEquals("V5.1", Constant.ringParam.hwVersion)
            // A frame starting 0E 02 16 posts type 27 with true when its fourth byte is 0 and
            // false when it is 1.
            reply(0x0E, 0x02, 0x16, 0)
            assertEquals(true, events.msgs.single { it.type == 27 }.data)
            reply(0x0E, 0x02, 0x16, 1)
            assertEquals(false, events.msgs.single { it.type == 27 }.data)
        }
    }

    /** A reply goes with the command of the same code; an unanswered command is dropped after one tick; none are sent during an upgrade. */
    @Test
    fun sendQueueWaitsForTheAnswerOrOneTick() {
        val ring = FakeRing.connect("QB709", "C0:11:22:33:44:61", "queue@example.com")
        // Idling two seconds lets the commands sent on connect go out and be answered before
        // frames are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Every command except code 0x13 is answered, so that one stays pending.
        ring.answers = { if (it[1] == 0x13.toByte()) null else ring.answer(it) }
        val start = ring.frames.size
        // Only frames sent after `start` count, each reduced to its command code byte read
        // unsigned.
        fun sent() = ring.frames.drop(start).map { it[1].toInt() and 0xff }
        BleServiceManager.getInstance().sendMsg(BleCmd.getVibrateTimes)
        BleServiceManager.getInstance().sendMsg(BleCmd.findRing)
        BleServiceManager.getInstance().sendMsg(BleCmd.getVibrateState)
        shadowOf(Looper.getMainLooper()).idle()
        // The first command's answer frees the queue for the second; the third waits behind the
        // unanswered 0x13.
        assertEquals(listOf(0x2B, 0x13), sent())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // At 400 ms the unanswered command still blocks the queue.
        assertEquals(listOf(0x2B, 0x13), sent())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        // By 1100 ms the pending command has been dropped and the third goes out, so the wait lies
        // between 400 and 1100 ms.
        assertEquals(listOf(0x2B, 0x13, 0x2D), sent())
        Constant.upgradeState = true
        BleServiceManager.getInstance().sendMsg(BleCmd.getVibrateTimes)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // While `upgradeState` is true, a newly queued command is not sent even after two seconds.
        assertEquals(listOf(0x2B, 0x13, 0x2D), sent())
    }

    /** A manual disconnect holds back auto-reconnect only until the link is up again. */
    @Test
    fun aLaterFailedReconnectIsTriedAgainAfterAManualDisconnect() {
        val ring = FakeRing.connect("QB709", "C0:11:22:33:44:62", "manual@example.com")
        val first = ring.gatt
        BleServiceManager.getInstance().disConnect(BleManager.getInstance().allConnectedDevice.single())
        FakeRing.pump { ring.gatt !== first && Constant.bleConnected } // the bound ring comes back
        var attempts = 0
        // The interceptor counts connection attempts but lets none complete, so the ring stays out
        // of reach.
        shadowOf(ring.device).setGattConnectionInterceptor { attempts++ } // then goes out of reach
        Shadow.extract<ShadowBluetoothGatt>(ring.gatt!!).notifyDisconnection(ring.mac)
        // Two or more attempts after the link drop show that the earlier manual disconnect no
        // longer holds back reconnecting.
        FakeRing.pump { attempts >= 2 }
    }

    /** Task frames: 16-bit counts (EA 0B / EA 0C) or 32-bit ones (EA 36 / EA 37) by ring model and firmware version. */
    @Test
    fun taskFramesFollowTheRingModelAndVersion() {
        val kv = KVUtil.getInstance()
        val ble = BleServiceManager.getInstance()
        // Id 0x01020304 makes the byte order visible. The counts exceed 16 bits, so the two
        // formats differ.
        val task = MyZanTaskBean().apply { taskId = 0x01020304; completedNum = 70000; targetNum = 100000; vibrationMethod = 1 }
        kv.setHDName("QB708")
        kv.setHDVersion("3.4")
        // In the old form the id goes out big-endian and the counts are cut to their low 16 bits:
        // 70000 gives 11 70 and 100000 gives 86 A0. They are followed by vibrationMethod 01, a 00
        // and the closing AE.
        assertEquals("EA 0B 00 01 02 03 04 11 70 86 A0 01 00 AE", hex(BleCmdUtil.getSetTaskCmd(task)))
        assertEquals(0x0C, BleCmdUtil.getQueryTaskCmd()[1].toInt())
        kv.setHDVersion("3.5")
        // From version 3.5 the same model switches to 0x36 with full 32-bit counts: 00 01 11 70
        // and 00 01 86 A0.
        assertEquals("EA 36 00 01 02 03 04 00 01 11 70 00 01 86 A0 01 00 AE", hex(BleCmdUtil.getSetTaskCmd(task)))
        assertEquals(0x37, BleCmdUtil.getQueryTaskCmd()[1].toInt())
        // model, version -> new azan method list (enableNewAlg), 32-bit counts (newCountAlg)
        val rules = listOf(
            Triple("SQ668", "1.2", false to false), Triple("SQ668", "1.3", true to true),
            Triple("QB702", "4.2", false to false), Triple("QB702", "4.3", true to true),
            Triple("QB708", "3.4", true to false), Triple("QB708", "3.5", true to true),
            Triple("QB709", "4.2", false to false), Triple("QB709", "4.10", true to true),
            Triple("QB608", "1.0", true to true), Triple("SQ976", "1.0", true to true),
            Triple("QB806", "1.0", false to true), Triple("", "9.9", false to false))
        for ((name, version, expected) in rules) {
            kv.setHDName(name)
            kv.setHDVersion(version)
            // The message names the failing model and version. The "4.10" row passing where "4.2"
            // fails shows that versions are compared by number, not as text.
            assertEquals("$name $version", expected, ble.enableNewAlg() to ble.newCountAlg())
        }
    }

    /** The parameter frame (EA 02) takes summer time, school and switch from the azan data, else from the ring's own flags. */
    @Test
    fun syncFrameTakesItsFlagsFromTheAzanDataOrTheRing() {
        Constant.ringParam = RingParam().apply {
            language = 2; setaZanAlg(3); isXlsSwitch = true; screenOri = 1; setaZanSchool(1); setaZanSwitch(true); isClearOpen = true
        }
        // 21:30 and 05:15 appear in the frame as 15 1E 05 0F, and the interval of 3 follows them.
        Constant.speakTime = SpeakTimeBean().apply { startTime = "21:30"; endTime = "05:15"; intervals = 3 }
        Constant.zanBean = null
        // Without azan data, the method byte (03) comes from `aZanAlg` and the flag byte (0x7C)
        // from the ring's own flags.
        assertEquals("EA 02 02 03 7C 15 1E 05 0F 03 00 AE", hex(BleCmdUtil.getSyncDataCmd()))
        Constant.zanBean = AZanTimeBean().apply { summer_time = 0; juristicMethod = 0; calculationMethod = 0; switch = 0 }
        // Azan data with all zeros changes the method byte to 01 and the flag byte to 0x48,
        // replacing the ring's values.
        assertEquals("EA 02 02 01 48 15 1E 05 0F 03 00 AE", hex(BleCmdUtil.getSyncDataCmd()))
        // `getSyncDataCmd` reads `Constant.zanBean` on every call, so changing the same object is
        // enough to change the next frame.
        Constant.zanBean.apply { summer_time = 1; juristicMethod = 1; switch = 1 }
        // With summer time, school and switch all set to 1, the flag byte returns to 0x7C.
        assertEquals(0x7C, BleCmdUtil.getSyncDataCmd()[4].toInt())
    }
}
