/*
 * Listens for system broadcasts about phone-call state and incoming SMS, and only logs them. For a
 * call-state broadcast it asks TelephonyManager for the call state instead of reading the intent,
 * then logs whether a call is ringing, answered or idle.
 */
package com.zx.xdt_ring.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneReceiver extends BroadcastReceiver {

    private String TAG = getClass().getSimpleName();
    public static final String PHONE_STATE_RECEIVED = "android.intent.action.PHONE_STATE";
    public static final String PHONE_MSG = "android.provider.Telephony.SMS_RECEIVED";


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Phone-state actions go to checkPhoneState, SMS actions are only logged, and any other
        // action is ignored.
        if (action.equals(PHONE_STATE_RECEIVED)) { // 通话状态变化
            checkPhoneState(context, intent);
        } else if (action.equals(PHONE_MSG)) { // 短信
            Log.d(TAG, "sms ->");
        }
    }

    private synchronized void checkPhoneState(Context context, Intent intent) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The state comes from TelephonyManager, not from the intent's extras.
        int callState = telephony.getCallState();
        Log.i(PhoneStateReceiver.class.getName(), "callState: " + callState);
        switch (callState) {
            case TelephonyManager.CALL_STATE_RINGING:
                Log.i("checkPhoneState", "电话来了");
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                Log.i("checkPhoneState", "无任何状态");
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.i("checkPhoneState", "接电话");
                break;
        }
    }
}
