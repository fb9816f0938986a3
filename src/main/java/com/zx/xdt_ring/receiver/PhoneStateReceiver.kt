/*
 * Watches call-state changes and incoming SMS broadcasts, and reports each event it forwards to
 * the BLE device as a phone-message command. Constructing the receiver registers a call-state
 * listener: TelephonyCallback on Android 12 and newer, PhoneStateListener on older versions.
 * onReceive separately handles the PHONE_STATE and SMS_RECEIVED broadcasts. Forwarded events go
 * through onNewRing or onNewMsg, which write into the shared BleCmd.setPhoneMsgState array and
 * send it through BleServiceManager. mPhoneNum, set only by the PHONE_STATE broadcast, decides
 * whether the newer listener reports ringing, and the last SMS sender and text suppress repeated
 * SMS notices.
 */
package com.zx.xdt_ring.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Telephony
import android.telephony.PhoneStateListener
import android.telephony.SmsMessage
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import android.util.Log
import com.zx.xdt_ring.app.MyApplication
import com.zx.xdt_ring.ble.BleCmd
import com.zx.xdt_ring.ble.BleServiceManager

class PhoneStateReceiver : BroadcastReceiver() {
    private val TAG: String = javaClass.simpleName
    /**
     * Compared with intent.action in onReceive to select the call-state branch.
     */
    private val PHONE_STATE_RECEIVED: String =
        "android.intent.action.PHONE_STATE"
        // 上次来电或者正在通话的号码
    var mLastPhoneNum: String? = null

    // 来电号码
    var mPhoneNum: String? = null
    /**
     * Sender and full text of the last SMS forwarded; a broadcast carrying the same pair returns
     * early, so a repeated delivery of one message notifies the device once.
     */
    var mLastSmsPhoneNum: String? = null
    var mLastSmsContent: String? = null


    /**
     * Registration happens in the constructor, so every instance of this receiver adds its own
     * listener; on Android 12 and newer, callbacks run on the application's main executor.
     */
    init {
        val ac = MyApplication.getInstance()
        val telMng = ac.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            telMng.registerTelephonyCallback(ac.mainExecutor, object :
                TelephonyCallback(),TelephonyCallback.CallStateListener{

                override fun onCallStateChanged(state: Int) {
                    when(state){
                        /** 挂断或者无电话打入 */
                        TelephonyManager.CALL_STATE_IDLE ->{
                            Log.d(TAG,"CALL_STATE_IDLE guaduan1")
                            // Idle clears both numbers, so a later call from the same number
                            // passes the ringing check again.
                            mLastPhoneNum = null;
                            mPhoneNum = null;
                            onNewRing(MESSAGE_REJECT);
                        }
                        /** 响铃状态，只在来电号码与上次不同时通知 */
                        TelephonyManager.CALL_STATE_RINGING ->{
                            Log.d(TAG,"CALL_STATE_RINGING1")
                            // Reports ringing only when onReceive has already stored a number and
                            // it differs from the one last announced; e.g. number A rings,
                            // mLastPhoneNum becomes A, and a second RINGING callback for A is
                            // skipped.
                            if (mPhoneNum != null && mLastPhoneNum != mPhoneNum) {
                                mLastPhoneNum = mPhoneNum;
                                onNewRing(MESSAGE_INCOMING);
                                Log.d(TAG,"CALL_STATE_RINGING xiangling1-$mPhoneNum")
                            }
                        }
                        /** 通话中 */
                        TelephonyManager.CALL_STATE_OFFHOOK ->{
                            Log.d(TAG,"CALL_STATE_OFFHOOK jieting1")
                            // Answering clears the numbers the same way as idle, so the next
                            // ringing is reported.
                            mLastPhoneNum = null;
                            mPhoneNum = null;
                            onNewRing(MESSAGE_OFFHOOK);
                        }

                    }
                }
            })
        } else {
            // 监听来电响铃（兼容旧版本）
            telMng.listen(object : PhoneStateListener() {

                // The older listener forwards every state change without the number check;
                // phoneNumber is only logged.
                override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                    when (state) {
                        TelephonyManager.CALL_STATE_IDLE -> {
                            Log.d(TAG,"CALL_STATE_IDLE old -guaduan")
                            onNewRing(MESSAGE_REJECT)
                        }
                        TelephonyManager.CALL_STATE_RINGING -> {
                            Log.d(TAG,"CALL_STATE_RINGING old-xiangling$phoneNumber")
                            onNewRing(MESSAGE_INCOMING)
                        }
                        TelephonyManager.CALL_STATE_OFFHOOK -> {
                            Log.d(TAG,"CALL_STATE_OFFHOOK old-jieting")
                            onNewRing(MESSAGE_OFFHOOK)
                        }
                    }
                }
            }, PhoneStateListener.LISTEN_CALL_STATE)
        }
    }

    // 挂断
    private val MESSAGE_REJECT = 2

    // 来电
    private val MESSAGE_INCOMING = 1

    // 接听
    private val MESSAGE_OFFHOOK = 3


    /**
     * Byte 2 set to 1 marks a call event (onNewMsg uses 2), and byte 3 carries the state code: 1
     * incoming, 2 idle or hang-up, 3 answered; the array is shared and changed in place before
     * each send.
     */
    private fun onNewRing(ring: Int) {
        BleCmd.setPhoneMsgState[2] = 1
        BleCmd.setPhoneMsgState[3] = ring.toByte()
        BleServiceManager.getInstance().sendMsg(BleCmd.setPhoneMsgState)
    }

    /**
     * Marks an SMS event with type 2 and state 1 in the same shared array.
     */
    private fun onNewMsg() {
        BleCmd.setPhoneMsgState[2] = 2
        BleCmd.setPhoneMsgState[3] = 1
        BleServiceManager.getInstance().sendMsg(BleCmd.setPhoneMsgState)
    }

    /**
     * Only the PHONE_STATE and SMS_RECEIVED actions are handled; any other action is logged and
     * ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
        Log.d(TAG,"Action：" + intent.action)
        val action = intent.action
        // 电话状态变化
        if (action == PHONE_STATE_RECEIVED) {
            val bundle = intent.extras
            // Replaced on every PHONE_STATE broadcast and becomes null when the extra is absent.
            mPhoneNum = bundle?.getString("incoming_number")

            // The code comes from the TelephonyManager's current callState, not from the intent;
            // e.g. OFFHOOK gives 3, IDLE gives 2, and anything else stays 1.
            var ringType = MESSAGE_INCOMING
            val telMng = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val callState = telMng.callState
            //挂断
            if (callState == TelephonyManager.CALL_STATE_IDLE) {
                ringType = MESSAGE_REJECT
            } else if (callState == TelephonyManager.CALL_STATE_OFFHOOK) { //接听
                ringType = MESSAGE_OFFHOOK
            }
            Log.d(TAG,"PHONE_STATE_RECEIVED：number:$mPhoneNum / $callState")

            onNewRing(ringType)
        } else if (action == Telephony.Sms.Intents.SMS_RECEIVED_ACTION){
            var curphonenum : String? = null
            val content = StringBuilder()
            var mills : Long
            var status : Int

            // 解析短信内容
            val smsbundle = intent.extras
            val format : String? = intent.getStringExtra("format")
            if (smsbundle != null) {
                // A long SMS arrives as several PDUs; their bodies are joined in order, and the
                // sender kept is the one from the last PDU.
                val pdus = smsbundle.get("pdus") as Array<*>
                for (item in pdus) {
                    val message = SmsMessage.createFromPdu(item as ByteArray, format)
                    curphonenum = message.originatingAddress
                    content.append(message.messageBody)
                    mills = message.timestampMillis
                    status = message.status
                    Log.i(TAG, "phonenum:" + curphonenum + ", mills:" + mills + ", status:" + status)
                }
            }
            // With no extras, the sender is null and the content is empty, so a second such
            // broadcast matches the stored pair and is dropped.
            if(curphonenum == mLastSmsPhoneNum && content.toString() == mLastSmsContent){
                return
            }
            mLastSmsPhoneNum = curphonenum
            mLastSmsContent = content.toString()
            Log.d(TAG, "SMS_RECEIVED_ACTION phone:" + mLastSmsPhoneNum
                    + ",Content:" + mLastSmsContent)
            onNewMsg()
        }
    }
}
