/*
 * Sets up the process when it starts. It keeps itself in a static field, starts the BLE manager
 * and registers an AutoConnect's callbacks, then reloads the saved user, azan, task and speak-time
 * state into Constant and registers the login receiver. Screens later call register to listen for
 * call and SMS broadcasts. They use the method mappings to turn a list row into a calculation
 * method number and back. The model checks just forward to the BLE manager.
 */
package com.zx.xdt_ring.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import com.zx.xdt_ring.bean.SpeakTimeBean;
import com.zx.xdt_ring.ble.BleServiceManager;
import com.zx.xdt_ring.def.Constant;
import com.zx.xdt_ring.receiver.LoginReceiver;
import com.zx.xdt_ring.receiver.PhoneStateReceiver;
import com.zx.xdt_ring.util.ObjectIO;

public class MyApplication extends Application {
    /**
     * Set in onCreate; getInstance returns null before the application object has been created.
     */
    private static MyApplication instance;
    private PhoneStateReceiver phoneStateReceiver;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else, so getInstance already returns this object during the
        // steps that follow.
        instance = this;
        BleServiceManager.getInstance().init(this);
        new AutoConnect().registerCallback(this);
        // The state saved by the screens and presenters comes back from the last run.
        Constant.user = restore(ObjectIO.USER);
        Constant.zanBean = restore(ObjectIO.ZAN);
        Constant.taskList = restore(ObjectIO.TASK);
        // Read without a null check by the reminder screen and the ring's replies: empty until one is saved.
        SpeakTimeBean speakTime = restore(ObjectIO.SPEAK);
        Constant.speakTime = speakTime != null ? speakTime : new SpeakTimeBean();
        LoginReceiver.register(this);
    }

    @SuppressWarnings("unchecked")
    private static <T> T restore(String name) {
        try {
            // Any failure to read, such as nothing saved yet, gives null; the user, azan and task
            // fields keep that null, and only the speak time is replaced.
            return (T) ObjectIO.readObject(name);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Registers the call and SMS receiver once. Its constructor throws without READ_PHONE_STATE;
     * a later call tries again.
     */
    public void register(Activity activity) {
        // The field is assigned only after registerReceiver returns, so a throw on the way leaves
        // it null.
        if (phoneStateReceiver != null) return;
        PhoneStateReceiver receiver = new PhoneStateReceiver();
        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // The registerReceiver overload with an export flag exists only from TIRAMISU on, so older
        // releases use the plain one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        phoneStateReceiver = receiver;
    }

    /**
     * List position in R.array.libai_alg <-> calculation method number (AZanTimeBean.calculationMethod).
     * Positions 0 and 1 trade places, every other number is its own position: the list selects
     * position 1 when there is no zanBean, and the settings screen then shows method 0, the same entry.
     * Custom methods (numbered from the end of libai_alg1) keep their number as their position.
     */
    public int getLibaiNumByAlgIndex(int index) {
        // Example: 0 gives 1, 1 gives 0, 7 gives 7; applying it twice returns the input, so the
        // reverse mappings below reuse it.
        return index == 0 ? 1 : index == 1 ? 0 : index;
    }

    public int getAlgIndexByLibaiNum(int num) {
        return getLibaiNumByAlgIndex(num);
    }

    /**
     * The same mapping for R.array.libai_alg1 (rings on the new method list).
     */
    public int getLibaiNumByAlgIndex1(int index) {
        return getLibaiNumByAlgIndex(index);
    }

    public int getAlgIndexByLibaiNum1(int num) {
        return getLibaiNumByAlgIndex(num);
    }

    /**
     * Nothing is cached: each check asks BleServiceManager again.
     */
    public boolean isQb708() {
        return BleServiceManager.getInstance().isQb708();
    }

    public boolean isQb608() {
        return BleServiceManager.getInstance().isQb608();
    }

    public boolean isSQ976() {
        return BleServiceManager.getInstance().isSq976();
    }

    public boolean isSQ668() {
        return BleServiceManager.getInstance().isQb668();
    }

    public boolean isQb806() {
        return BleServiceManager.getInstance().isQb806();
    }
}
