/*
 * Gathers app-wide values in static members: intent action and login tags, keys for passing
 * extras, request codes, the Bluetooth service and characteristic UUIDs, and mutable state read
 * and written elsewhere, such as the user, ring parameters, task list and upgrade data.
 */
package com.zx.xdt_ring.def;

import com.zx.xdt_ring.bean.AZanTimeBean;
import com.zx.xdt_ring.bean.CustomAlg;
import com.zx.xdt_ring.bean.MyZanTaskBean;
import com.zx.xdt_ring.bean.RingParam;
import com.zx.xdt_ring.bean.SpeakTimeBean;
import com.zx.xdt_ring.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

public class Constant {

    public final static String ACTION_PRIVACY = "com.xdt.action_privacy";
    public final static String ACTION_DEAL = "com.xdt.action_deal";

    public final static String LOGIN_EMAIL = "com.xdt.action_EMAIL";
    public final static String LOGIN_GOOGLE = "com.xdt.action_GOOGLE";

    /**
     * map key值
     */
    public final static String MAPS_API_KEY = "YOUR_MAPS_API_KEY";

    /**
     * Holds the same key string as DATA_STRING, so both names address one entry in any map or
     * bundle.
     */
    public final static String DATA_SERIAL = "data_string";
    public final static String DATA_STRING = "data_string";
    public final static String DATA_BOOLEAN = "data_bool";
    public final static String DATA_INT = "data_int";
    public final static String BUNDLE = "bundle";
    public final static String HEAD_IMG = "head_img.png_";

    /**
     * The two request codes differ so a result callback can tell which request returned.
     */
    public final static int REQUEST_ENABLE_BT = 1;
    public final static int REQUEST_ENABLE_GPRS = 2;

    /**
     * These follow the Bluetooth base UUID form, giving the short identifiers 0x0001, 0x0002 and
     * 0x0003.
     */
    public final static String SERVICE_UUID = "00000001-0000-1000-8000-00805f9b34fb";
    public final static String CHA_UUID = "00000002-0000-1000-8000-00805f9b34fb";
    public final static String NOTIFY_UUID = "00000003-0000-1000-8000-00805f9b34fb";

    /**
     * Volatile makes each reassignment of these references visible to other threads at once, but
     * does not guard changes made inside a referenced list or object.
     */
    public static volatile UserBean user = null;
    public static volatile AZanTimeBean zanBean = null;
    public static volatile CustomAlg customAlg = null;
    public static volatile List<CustomAlg> algList = new ArrayList<>();
    public static boolean bleConnected = false;
    public static volatile boolean syncRingParam = false;
    public static volatile RingParam ringParam = null;
    public static SpeakTimeBean speakTime = null;

    /**
     * Starts null, unlike algList, so readers must check for null before use.
     */
    public static volatile List<MyZanTaskBean> taskList = null;
    public static volatile MyZanTaskBean currentTask = null;
    public static int tempTaskId = 0;

    public static int vibrateTimes = 0;
    public static boolean vibrateEnable = true;

    public static volatile boolean sendNext = false;
    public static volatile byte[] upgradeData = null;
    public static boolean upgradeState = false;

    public static int screenOffIndex = 0;

    public static boolean unBindMode = false;

    public static int unBindCount = 0;

    public static boolean testMode = false;
}
