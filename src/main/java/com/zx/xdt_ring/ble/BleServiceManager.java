/*
 * Runs one shared Bluetooth LE link to a ring through FastBle's BleManager. It scans for devices
 * by name, connects and reconnects to the user's bound MAC, enables notifications, and exchanges
 * commands and replies. Commands go through sendMsg into a queue that a Handler drains every 500
 * ms: it writes the head, drops it if no reply comes, and writes the next as soon as a reply
 * matches. dealRes decodes each reply into the shared Constant fields and announces changes with
 * EventBus messages, while a one-minute heartbeat runs on the same Handler. Firmware upgrades use
 * a separate OTA service, where a worker thread streams the parsed file and paces every write on
 * Constant.sendNext, which upgradeWriteCallback sets.
 */
package com.zx.xdt_ring.ble;

import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.zx.xdt_ring.app.MyApplication;
import com.zx.xdt_ring.bean.EventMsg;
import com.zx.xdt_ring.bean.MyZanTaskBean;
import com.zx.xdt_ring.bean.RingParam;
import com.zx.xdt_ring.def.Constant;
import com.zx.xdt_ring.util.CtrlUtils;
import com.zx.xdt_ring.util.KVUtil;
import com.zx.xdt_ring.util.RxJob;
import com.zx.xdt_ring.util.StringUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Most state here is held per instance, while connection, upgrade and task state lives in Constant
 * and is shared. The nonzero OTA reply branches send through getInstance() rather than this, so
 * code should use the shared instance.
 */
public class BleServiceManager {

    /**
     * The device from the last successful connection. Only onConnectSuccess assigns it and nothing
     * here clears it, so notify, write and read calls keep addressing it after the link drops. It
     * is null until the first connection.
     */
    private BleDevice device;
    /**
     * These are the what codes for mHandler. MSG_HEART drives the heartbeat and MSG_SEND drives
     * the command queue, and each case reschedules itself from inside handleMessage.
     */
    private final int MSG_HEART = 0;
    private final int MSG_SEND = 1;
    /**
     * Built in the instance initializer with the no-argument constructor, so it binds to the
     * Looper of the thread that creates the instance, meaning whichever thread first calls
     * getInstance. That thread needs a Looper or construction throws.
     */
    private Handler mHandler;

    /**
     * True from a successful connection until the first notification reaches dealRes. While it
     * stays true, the watchdog thread in onConnectSuccess drops every link after 10 s, and dealRes
     * uses the change to false to queue the vibrate and phone-remind queries once per connection.
     * It is volatile because that worker thread polls it.
     */
    private volatile boolean checkRecvState = false;

    public BleServiceManager() {

    }

    /**
     * Holder class, which the JVM initializes on the first getInstance call. This makes creation
     * lazy and done exactly once by class loading.
     */
    private static class BleSingleton {
        static BleServiceManager instance = new BleServiceManager();
    }

    public static BleServiceManager getInstance() {
        return BleServiceManager.BleSingleton.instance;
    }

    /**
     * Command queue where index 0 is the command in flight. sendMsg appends, dealRes marks the
     * head answered, and the MSG_SEND case removes entries. CopyOnWriteArrayList lets worker
     * threads such as the startNotify job append while the Handler thread reads and removes.
     */
    private volatile CopyOnWriteArrayList<CmdBean> list = new CopyOnWriteArrayList<>();
    {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Exceptions are printed and swallowed. Each case schedules its next message only
                // at its end, so a throw before that point stops that loop until sendMsg or
                // sendHeartCmd posts again.
                try {
                    switch (msg.what) {
                        case MSG_HEART: {
                            // The heartbeat continues only while connected. Once bleConnected is
                            // false it is not rescheduled, and it stays off until onConnectSuccess
                            // calls sendHeartCmd again.
                            if (Constant.bleConnected) {
                                // During an upgrade no heartbeat is sent, but the beat is still
                                // rescheduled so it resumes once upgradeState clears. If no ring
                                // parameters are held, they are requested again.
                                if (!Constant.upgradeState) {
                                    sendMsg(BleCmd.heartCmd);
                                    if (Constant.ringParam == null)
                                        sendMsg(BleCmd.getRingParam);
                                }
                                // 60000 ms gives one beat per minute. The first beat goes out at
                                // once from sendHeartCmd.
                                sendEmptyMessageDelayed(MSG_HEART, 60000);//维持心跳
                            }
                        }
                        break;
                        // Queue step. An answered head is removed and the next entry is written
                        // right away with sendCount 1, so the following tick does not write it
                        // again. An unanswered head with sendCount below 1 is written and counted,
                        // and one already written is dropped. Example: A is queued and written on
                        // the first tick, gets no reply, and is removed on the next tick; a queued
                        // B is then written on the tick after.
                        case MSG_SEND: {
                            if (list.size() > 0) {
                                if (list.get(0).isRecvRet()) {
                                    list.remove(0);
                                    if (list.size() > 0) {
                                        list.get(0).setSendCount(1);
                                        writeData(list.get(0).getData());
                                    }
                                } else {
                                    if (list.get(0).getSendCount() < 1) {
                                        list.get(0).setSendCount(list.get(0).getSendCount() + 1);
                                        writeData(list.get(0).getData());
                                    } else
                                        list.remove(0);
                                }
                            }
                            // sendMsg, dealRes and this line re-post MSG_SEND, and the other two
                            // remove any pending MSG_SEND first, so one instance of this loop
                            // stays scheduled. connect() clears all messages, which stops the loop
                            // until the next sendMsg.
                            sendEmptyMessageDelayed(MSG_SEND, 500);
                        }
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Matching scan results keyed by MAC. startScanBle clears it, so each matching device is
     * posted once per scan.
     */
    private Map<String, BleDevice> deviceMap = new HashMap<>();

    /**
     * Set by disConnect, read by onConnectFail and cleared by onConnectSuccess.
     */
    private boolean skipNextAutoConnect = false;
    public void disConnect(BleDevice bleDevice) {
        // With no current device the MAC stays empty, so the check below fails and nothing is
        // disconnected.
        String curMac = "";
        if (device != null) {
            curMac = device.getMac();
        }
        Log.d("info", "disConnect 断开-- " + curMac);
        if (bleDevice != null && bleDevice.getMac().equals(curMac)) {
            // Marks this disconnect as user-requested so onConnectFail does not reconnect until a
            // link is up again. This happens only when the given device matches the current one
            // by exact MAC string.
            skipNextAutoConnect = true;
            // Any exception from the library is printed and ignored, and the flag set above stays
            // true.
            try {
                BleManager.getInstance().disconnect(bleDevice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One callback object shared by every connect call. Its reconnect paths call connect, which
     * hands this same callback back to BleManager.
     */
    BleGattCallback bleGattCallback = new BleGattCallback() {
        @Override
        public void onStartConnect() {
            Log.d("info", "onStartConnect: 开始连接");
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            Log.d("info", "onConnectFail: 连接失败 " + exception.getCode());
            // With no logged-in user the MAC stays empty, which blocks the retry below.
            String userMac = "";
            if (Constant.user != null)
                userMac = Constant.user.getMAC();
            // Each failure starts another attempt right away, with no delay or limit, while
            // Bluetooth is on, a MAC is bound and no manual disconnect was requested since the
            // last successful connection.
            if (BleManager.getInstance().isBlueEnable() && !StringUtils.isEmpty(userMac) && !skipNextAutoConnect) {
                connect(bleDevice);
            }
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            // The device is stored before the early returns below, so a link that is then dropped
            // still becomes the current device.
            device = bleDevice;
            Log.d("info", "onConnectSuccess: 连接成功");

            List<UUID> uuidServices = new ArrayList<>();
            List<UUID> uuidChara = new ArrayList<>();
            // Walks the services and characteristics found on the GATT server and logs each UUID
            // once.
            List<BluetoothGattService> serviceList = gatt.getServices();
            for (BluetoothGattService service : serviceList) {
                UUID uuid_service = service.getUuid();
                Log.d("info", "onConnectSuccess:  uuid_service = " + uuid_service);
                if (!uuidServices.contains(uuid_service))
                    uuidServices.add(uuid_service);
                List<BluetoothGattCharacteristic> characteristicList = service.getCharacteristics();
                for (BluetoothGattCharacteristic characteristic : characteristicList) {
                    UUID uuid_chara = characteristic.getUuid();
                    Log.d("info", "onConnectSuccess: uuid_chara = " + uuid_chara);
                    if (!uuidChara.contains(uuid_chara))
                        uuidChara.add(uuid_chara);
                }
            }
            // A logged-in user with no bound MAC, outside unbind mode, may not keep a link. All
            // devices are dropped, and notifications, heartbeat and watchdog are never set up.
            if (Constant.user != null && StringUtils.isEmpty(Constant.user.getMAC()) && !Constant.unBindMode) {
                BleManager.getInstance().disconnectAllDevice();
                return;
            }
            // A second success while already marked connected leaves the running session as it is,
            // so the queue and ring parameters are not reset twice.
            if (Constant.bleConnected)
                return;
            // The queue is cleared and a fresh RingParam made before notifications start. That way
            // no command from an earlier link is written on this one, and replies to the
            // startNotify queries land in the new object.
            list.clear();
            Constant.ringParam = new RingParam();
            Constant.currentTask = null;
            CtrlUtils.sleep(100);
            startNotify();
            // Stores the device in KVUtil as the last connected one.
            KVUtil.Companion.getInstance().setLastConnectDevice(bleDevice);
            Constant.upgradeState = false;
            // The link is up again, so a later failure reconnects as before a manual disconnect.
            skipNextAutoConnect = false;
            // bleConnected turns true only after startNotify is called. The heartbeat checks this
            // flag on each beat.
            Constant.bleConnected = true;
            checkRecvState = true;
            // In test mode the watchdog is not started, so a silent ring keeps its link.
            if (!Constant.testMode) {
                RxJob rxJob = new RxJob();
                rxJob.runOnWorkThread(new RxJob.onProcessListener() {
                    @Override
                    public void onProcess(Disposable disposable) {
                        // The watchdog polls every 100 ms. If dealRes has not cleared
                        // checkRecvState within 10000 ms of start, every device is disconnected;
                        // the loop also ends as soon as the flag clears.
                        long start = System.currentTimeMillis();
                        while (checkRecvState) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (System.currentTimeMillis() - start > 10000) {
                                BleManager.getInstance().disconnectAllDevice();
                                break;
                            }
                        }
                    }
                });
            }
            // syncRingParam stays false until an EB03 reply reaches dealRes.
            Constant.syncRingParam = false;
            EventBus.getDefault().post(new EventMsg(3));
            // Starts the heartbeat, whose first beat sends the heartbeat command at once.
            sendHeartCmd();
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            // Ring parameters are cleared on every disconnect. EventMsg(1) is posted only on the
            // change from connected to disconnected, so repeated callbacks do not repeat it.
            Constant.ringParam = null;
            if (Constant.bleConnected) {
                Constant.bleConnected = false;
                EventBus.getDefault().post(new EventMsg(1));
            }
            String userMac = "";
            if (Constant.user != null)
                userMac = Constant.user.getMAC();
            Log.d("info", "onDisConnected: 断开连接 userMac:" + userMac);
            // Here device is the callback parameter, which shadows the field. It reconnects only
            // when its MAC matches the user's bound MAC ignoring case, and this path reconnects
            // whether or not disConnect set skipNextAutoConnect.
            if (!StringUtils.isEmpty(userMac) && device.getMac().equalsIgnoreCase(userMac)) {
                connect(device);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Only logs the status for two UUIDs. Nothing in the queue or OTA pacing depends on
            // this, since upgrade pacing uses upgradeWriteCallback.
            if (characteristic.getUuid().toString().equals("0000ff00-0000-1000-8000-00805f9b34fb")) {
                Log.d("onCharacteristicWrite", "status = " + status);
            } else if (characteristic.getUuid().toString().equals(OTA_WRITE_UUID1)) {
                Log.d("onCharacteristicWrite", "status = " + status);
            }
        }
    };

    /**
     * Compares the current process name with the package name, ignoring case. It returns false
     * when getProcessName finds no entry.
     */
    private boolean isAppProcess() {
        String processName = getProcessName();
        if (processName != null && processName.equalsIgnoreCase(MyApplication.getInstance().getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Commands are dropped, not queued, while an upgrade runs, and a duplicate command is queued
     * again as a separate entry. The immediate MSG_SEND runs a queue step now. So an idle queue
     * writes at once, but an unanswered head already written once is dropped at this call rather
     * than at the next 500 ms tick.
     */
    public void sendMsg(byte[] data) {
        if (Constant.upgradeState)
            return;
        CmdBean m = new CmdBean();
        m.setData(data);
        list.add(m);
        mHandler.removeMessages(MSG_SEND);
        mHandler.sendEmptyMessage(MSG_SEND);
    }

    /**
     * Searches the running app processes for the entry whose pid matches this process and returns
     * its name, or null if none matches.
     */
    private String getProcessName() {
        int p = android.os.Process.myPid();
        String processName = null;
        ActivityManager am = (ActivityManager) MyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        Iterator i = am.getRunningAppProcesses().iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == p) {
                    processName = info.processName;
                    break;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    /**
     * Must run once with the Application before any scan or connect. It sets a 5000 ms connect
     * timeout, splits writes into 0x80 = 128-byte pieces, sets a 5000 ms operation timeout, and
     * stops scans after 10000 ms.
     */
    public void init(Application context) {
        BleManager.getInstance().init(context);
        BleManager.getInstance()
                .enableLog(false)
                .setConnectOverTime(5000)
                .setSplitWriteNum(0x80)
                .setOperateTimeout(5000);

        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(10000)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    /**
     * Does nothing, and posts no event, when BLE is unsupported or Bluetooth is off. Exceptions
     * are printed.
     */
    public void startScanBle() {
        deviceMap.clear();
        try {
            boolean isSupport = BleManager.getInstance().isSupportBle();
            if (isSupport) {
                boolean isOpenBlueTooth = BleManager.getInstance().isBlueEnable();
                if (isOpenBlueTooth) {
                    BleManager.getInstance().scan(new BleScanCallback() {
                        @Override
                        public void onScanStarted(boolean success) {
                            Log.d("info", "onScanStarted: " + success);
                        }
                        @Override
                        public void onLeScan(BleDevice bleDevice) {
                            super.onLeScan(bleDevice);
                            Log.d("info", "onLeScan: " + bleDevice.getMac());
                        }
                        @Override
                        public void onScanning(BleDevice bleDevice) {
                            String name = bleDevice.getName();
                            Log.d("info", "name = " + name);
                            // A device is kept when its name starts with QB, or starts with SQ and
                            // contains 668 or 976. Examples: "QB-123" and "SQ976X" pass, while
                            // "SQ-100" and an unnamed device fail.
                            boolean sq668 = (!StringUtils.isEmpty(name) && name.startsWith("SQ") && name.contains("668"));
                            boolean qb608 = (!StringUtils.isEmpty(name) && name.startsWith("QB") && name.contains("608"));
                            boolean sq976 = (!StringUtils.isEmpty(name) && name.startsWith("SQ") && name.contains("976"));
                            boolean qb806 = (!StringUtils.isEmpty(name) && name.startsWith("QB") && name.contains("806"));
                            // The first sighting of each kept MAC in this scan is stored and
                            // posted as EventMsg(5, device). Later sightings are ignored.
                            if (!deviceMap.containsKey(bleDevice.getMac()) && !StringUtils.isEmpty(name) && (name.startsWith("QB") || sq668 || qb608 || sq976 || qb806)) {
                                deviceMap.put(bleDevice.getMac(), bleDevice);
                                EventBus.getDefault().post(new EventMsg(5, bleDevice));
                            }
                        }
                        @Override
                        public void onScanFinished(List<BleDevice> scanResultList) {
                            Log.d("info", "onScanFinished: " + scanResultList.size());
                            // EventMsg(11) marks the end of the scan even when no device matched.
                            EventBus.getDefault().post(new EventMsg(11));
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans until a device with the user's bound MAC, compared ignoring case, appears, then stops
     * scanning and connects. If it is not seen before the 10 s scan timeout, nothing more happens.
     * The already-connected test on mac compares case-sensitively.
     */
    public void scanAndConnect(final String mac) {
        try {
            if (isConnected(mac))
                Log.d("info", "connect: 已经连接");
            else {
                BleManager.getInstance().scan(new BleScanCallback() {
                    @Override
                    public void onScanStarted(boolean success) {
                    }

                    @Override
                    public void onScanning(BleDevice bleDevice) {
                        String userMac = "";
                        if (Constant.user != null)
                            userMac = Constant.user.getMAC();
                        if (bleDevice.getMac().equalsIgnoreCase(userMac) && !StringUtils.isEmpty(userMac)) {
                            BleManager.getInstance().cancelScan();
                            connect(bleDevice);
                        }
                    }

                    @Override
                    public void onScanFinished(List<BleDevice> scanResultList) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Before connecting it stops any scan and drops every current link, so only one device is
     * held. It also clears all pending Handler messages, which halts heartbeat and queue until
     * onConnectSuccess and the next sendMsg restart them. Queued commands stay in list until
     * onConnectSuccess clears it.
     */
    public void connect(BleDevice bleDevice) {
        try {
            // When a device with exactly this MAC string is already connected, nothing changes,
            // and the Handler loops are left running.
            if (isConnected(bleDevice.getMac()))
                Log.d("info", "connect: 已经连接");
            else {
                Log.d("info", "connect: 开始连接" + (!StringUtils.isEmpty(bleDevice.getMac()) ? bleDevice.getMac() : ""));
                BleManager.getInstance().cancelScan();
                BleManager.getInstance().disconnectAllDevice();
                mHandler.removeCallbacksAndMessages(null);
                BleManager.getInstance().connect(bleDevice, bleGattCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Service and characteristic UUIDs of the OTA channel used by startUpgradeNotify,
     * startUpgradeIndicator, upgradeWriteDataNew and readUpgradeDataNew.
     */
    public final String OTA_SERVICE_UUID1 = "5265616c-6d80-6761-2d49-6e73696465aa";
    public final String OTA_WRITE_UUID1 = "5265616c-6d81-6761-2d49-6e73696465aa";
    public final String OTA_VERSION_UUID1 = "5265616c-6d82-6761-2d49-6e73696465aa";
    public final String OTA_NOTIFY_UUID1 = "5265616c-6d83-6761-2d49-6e73696465aa";

    /**
     * Set by onMtuChanged, and nothing in this class resets it. After one successful MTU change,
     * later upgrades skip the wait below.
     */
    boolean setMtuSuccess = false;
    /**
     * Upgrade handshake. It enables OTA notifications, requests MTU 247, then sends the fixed
     * command built from the device MAC. After that the ring's one-byte replies drive the rest: 0
     * starts the file transfer and any other value ends upgrade mode.
     */
    public void startUpgradeNotify(String upgradeFilePath) {
        BleManager.getInstance().notify(device,
                OTA_SERVICE_UUID1, OTA_NOTIFY_UUID1,
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        try {
                            // Data packets are 128 bytes and upgradeWriteDataNew writes them
                            // unsplit. ATT uses 3 bytes of each write, so a packet fits in one
                            // write only once the MTU is at least 131.
                            BleManager.getInstance().setMtu(device, 247, new BleMtuChangedCallback() {
                                @Override
                                public void onSetMTUFailure(BleException exception) {
                                    Log.d("info", "onSetMTUFailure: " + exception.getCode() + " / " + exception.getDescription());
                                }

                                @Override
                                public void onMtuChanged(int mtu) {
                                    Log.d("info", "onMtuChanged: mtu" + mtu);
                                    setMtuSuccess = true;
                                }
                            });
                        } catch (Exception e) {
                            Log.d("info", "setMtu failed " + e.getMessage());
                            e.printStackTrace();
                        }
                        RxJob rxJob = new RxJob();
                        rxJob.runOnWorkThread(new RxJob.onProcessListener() {
                            @Override
                            public void onProcess(Disposable disposable) {
                                int count = 0;
                                // Waits at most six passes of CtrlUtils.sleep(1000) for
                                // onMtuChanged. The fixed command is sent even if the MTU never
                                // changes.
                                while (!setMtuSuccess && count < 6) {
                                    count++;
                                    CtrlUtils.sleep(1000);
                                }
                                upgradeWriteDataNew(BleCmdUtil.Companion.getFixedCmd(device.getMac()));
                            }
                        });
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        Log.d("startUpgradeNotify", "onNotifyFailure " + exception.getCode());
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        StringBuilder sb = new StringBuilder();
                        for (byte d : data) {
                            sb.append(String.format("%02X ", d));
                        }
                        Log.d("startUpgradeNotify recv ", sb.toString());
                        // Only one-byte notifications trigger any action; longer ones are just
                        // logged.
                        if (data.length == 1) {
                            if (data[0] == 0) {
                                RxJob rxJob = new RxJob();
                                rxJob.runOnWorkThread(new RxJob.onProcessListener() {
                                    @Override
                                    public void onProcess(Disposable disposable) {
                                        CtrlUtils.sleep(1000);
                                        upgradeWriteDataNew(BleCmdUtil.Companion.getStartOTACmd());
                                        // Waits for the start command's write to succeed, or
                                        // stops on a dropped link like the later waits.
                                        while (!Constant.sendNext && Constant.upgradeState && Constant.bleConnected) {
                                            CtrlUtils.sleep(20);
                                        }
                                        // The file is read as lines from OTAParser. Lines starting
                                        // with '#' are skipped, '@' lines open a block, and every
                                        // other line is a hex data word whose first four bytes are
                                        // used.
                                        List<String> fileData = new OTAParser().getFileData(upgradeFilePath);
                                        Log.e("info", "总数据行数:" + fileData.size());
                                        int count = 0;
                                        List<String> per1024StringList = new ArrayList<>();
                                        int total = dataWordCount(fileData);
                                        int down = 0;
                                        int progress = 0;
                                        for (int i = 0; i < fileData.size(); i++) {
                                            // The transfer stops as soon as the link drops or
                                            // upgrade mode is cleared, for example by a nonzero
                                            // reply.
                                            if (Constant.bleConnected && Constant.upgradeState) {
                                                if (fileData.get(i).startsWith("#")) {
                                                    continue;
                                                } else if (fileData.get(i).contains("@")) {
                                                    // After removing '@', the line is split on spaces:
                                                    // the first field is the address and the second the
                                                    // FCS. For example "@0800 1A2B" gives "0800" and
                                                    // "1A2B". A header with no space throws, which ends
                                                    // this worker.
                                                    String address = fileData.get(i).replace("@", "").split(" ")[0].trim();
                                                    String fcs = fileData.get(i).replace("@", "").split(" ")[1];
                                                    CtrlUtils.sleep(100);
                                                    Log.e("info", "发送数据行数:" + count);
                                                    count += 1;
                                                    upgradeWriteDataNew(BleCmdUtil.Companion.getBlockStartCmd(address, fcs));
                                                    while (!Constant.sendNext && Constant.upgradeState && Constant.bleConnected) {
                                                        CtrlUtils.sleep(10);
                                                    }
                                                    Log.e("FCS", "fcs: " + fcs);
                                                    // A new header starts an empty buffer. Data lines
                                                    // that have not reached 1024 before the next header
                                                    // are not sent.
                                                    per1024StringList = new ArrayList<>();
                                                } else {
                                                    per1024StringList.add(fileData.get(i).trim());
                                                    // 32 × 32 = 1024 words make a block. It goes out as
                                                    // 32 packets, each holding 32 words × 4 bytes = 128
                                                    // bytes.
                                                    if (per1024StringList.size() == 32 * 32) {
                                                        for (int j = 0; j < 32; j++) {
                                                            if (Constant.bleConnected && Constant.upgradeState) {
                                                                StringBuilder sb = new StringBuilder();
                                                                byte[] sendData = new byte[128];
                                                                for (int k = 0; k < 32; k++) {
                                                                    sb.append(per1024StringList.get(k + (j * 32)).replace("\r", "").trim());
                                                                    byte[] hexData = CtrlUtils.hexStrToByte(per1024StringList.get((j * 32) + k));
                                                                    sendData[4 * k] = hexData[3];
                                                                    sendData[(4 * k) + 1] = hexData[2];
                                                                    sendData[(4 * k) + 2] = hexData[1];
                                                                    sendData[(4 * k) + 3] = hexData[0];
                                                                }
                                                                // The joined string is used only for the log line.
                                                                String s = sb.toString();
                                                                Log.e("info", "原始数据 " + s);
                                                                upgradeWriteDataNew(sendData);
                                                                while (!Constant.sendNext && Constant.upgradeState && Constant.bleConnected) {
                                                                    CtrlUtils.sleep(10);
                                                                }
                                                                down += 32;
                                                                // down and total count data words, 32 per packet.
                                                                // Worked: one full block of 1024 words ends at
                                                                // 1024 / 1024 × 100 = 100. The event is posted only
                                                                // when the whole percentage changes.
                                                                int p = (int) ((down * 1.0f / total) * 100.0f);
                                                                if (p != progress) {
                                                                    progress = p;
                                                                    EventBus.getDefault().post(new EventMsg(34, progress));
                                                                }
                                                            }
                                                        }
                                                        // After the 32 packets it waits once more on
                                                        // sendNext. The last packet's wait already ended
                                                        // with sendNext true, so this normally returns at
                                                        // once.
                                                        while (!Constant.sendNext && Constant.upgradeState && Constant.bleConnected) {
                                                            CtrlUtils.sleep(20);
                                                        }
                                                    }
                                                }
                                            } else break;
                                        }
                                        // Runs whether the loop finished or broke off, as long as
                                        // the link is up. upgradeWriteDataNew sets upgradeState
                                        // back to true when it writes this two-byte end command.
                                        if (Constant.bleConnected) {
                                            upgradeWriteDataNew(new byte[]{0x01, 0x03});
                                        }
                                    }
                                });
                            } else {
                                // Any nonzero single byte ends upgrade mode once. upgradeState is
                                // cleared first so that sendMsg accepts the command. The method
                                // then posts EventMsg(33) and queues BleCmd.startCmd after setting
                                // its byte 2 to 0x03; that array is shared, so the change persists
                                // for later users.
                                if (Constant.upgradeState) {
                                    Constant.upgradeState = false;
                                    EventBus.getDefault().post(new EventMsg(33));
                                    BleCmd.startCmd[2] = 0x03;
                                    BleServiceManager.getInstance().sendMsg(BleCmd.startCmd);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Same handshake as startUpgradeNotify but with no MTU request. The fixed command goes out 500
     * ms after notifications are enabled, using whatever MTU is already in effect. The zero-reply
     * transfer and the nonzero-reply finish follow startUpgradeNotify step by step.
     */
    public void startUpgradeIndicator(String upgradeFilePath) {
        BleManager.getInstance().notify(device,
                OTA_SERVICE_UUID1, OTA_NOTIFY_UUID1,
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        RxJob rxJob = new RxJob();
                        rxJob.runOnWorkThread(new RxJob.onProcessListener() {
                            @Override
                            public void onProcess(Disposable disposable) {
                                CtrlUtils.sleep(500);
                                upgradeWriteDataNew(BleCmdUtil.Companion.getFixedCmd(device.getMac()));
                            }
                        });
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        Log.d("startUpgradeNotify", "onNotifyFailure " + exception.getCode());
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        StringBuilder sb = new StringBuilder();
                        for (byte d : data) {
                            sb.append(String.format("%02X ", d));
                        }
                        Log.d("startUpgradeNotify recv ", sb.toString());
                        if (data.length == 1) {
                            if (data[0] == 0) {
                                RxJob rxJob = new RxJob();
                                rxJob.runOnWorkThread(new RxJob.onProcessListener() {
                                    @Override
                                    public void onProcess(Disposable disposable) {
                                        CtrlUtils.sleep(1000);
                                        upgradeWriteDataNew(BleCmdUtil.Companion.getStartOTACmd());
                                        // Waits until the start command's write succeeds. It stops
                                        // waiting if the link drops or upgrade mode is cleared.
                                        while (!Constant.sendNext && Constant.upgradeState && Constant.bleConnected) {
                                            CtrlUtils.sleep(20);
                                        }
                                        List<String> fileData = new OTAParser().getFileData(upgradeFilePath);
                                        Log.e("info", "总数据行数:" + fileData.size());
                                        int count = 0;
                                        List<String> per1024StringList = new ArrayList<>();
                                        int total = dataWordCount(fileData);
                                        int down = 0;
                                        int progress = 0;
                                        for (int i = 0; i < fileData.size(); i++) {
                                            if (Constant.bleConnected && Constant.upgradeState) {
                                                if (fileData.get(i).startsWith("#")) {
                                                    continue;
                                                } else if (fileData.get(i).contains("@")) {
                                                    // Same header parsing as startUpgradeNotify: address
                                                    // and FCS come from the first two space-separated
                                                    // fields after '@'.
                                                    String address = fileData.get(i).replace("@", "").split(" ")[0].trim();
                                                    String fcs = fileData.get(i).replace("@", "").split(" ")[1];
                                                    CtrlUtils.sleep(100);
                                                    Log.e("info", "发送数据行数:" + count);
                                                    count += 1;
                                                    upgradeWriteDataNew(BleCmdUtil.Companion.getBlockStartCmd(address, fcs));
                                                    while (!Constant.sendNext && Constant.upgradeState && Constant.bleConnected) {
                                                        CtrlUtils.sleep(10);
                                                    }
                                                    Log.e("FCS", "fcs: " + fcs);
                                                    per1024StringList = new ArrayList<>();
                                                } else {
                                                    per1024StringList.add(fileData.get(i).trim());
                                                    // Nothing is sent until a block's buffer reaches
                                                    // exactly 1024 words.
                                                    if (per1024StringList.size() == 32 * 32) {
                                                        for (int j = 0; j < 32; j++) {
                                                            if (Constant.bleConnected && Constant.upgradeState) {
                                                                StringBuilder sb = new StringBuilder();
                                                                byte[] sendData = new byte[128];
                                                                for (int k = 0; k < 32; k++) {
                                                                    sb.append(per1024StringList.get(k + (j * 32)).replace("\r", "").trim());
                                                                    byte[] hexData = CtrlUtils.hexStrToByte(per1024StringList.get((j * 32) + k));
                                                                    sendData[4 * k] = hexData[3];
                                                                    sendData[(4 * k) + 1] = hexData[2];
                                                                    sendData[(4 * k) + 2] = hexData[1];
                                                                    sendData[(4 * k) + 3] = hexData[0];
                                                                }
                                                                String s = sb.toString();
                                                                Log.e("info", "原始数据 " + s);
                                                                upgradeWriteDataNew(sendData);
                                                                while (!Constant.sendNext && Constant.upgradeState && Constant.bleConnected) {
                                                                    CtrlUtils.sleep(10);
                                                                }
                                                                down += 32;
                                                                // Worked example: with total 4096, packet 40 gives
                                                                // down 1280, and 1280 / 4096 × 100 = 31.25, cast to
                                                                // 31. The first packet gives 0, equal to the
                                                                // starting progress, so no event is posted for it.
                                                                int p = (int) ((down * 1.0f / total) * 100.0f);
                                                                if (p != progress) {
                                                                    progress = p;
                                                                    EventBus.getDefault().post(new EventMsg(34, progress));
                                                                }
                                                            }
                                                        }
                                                        while (!Constant.sendNext && Constant.upgradeState && Constant.bleConnected) {
                                                            CtrlUtils.sleep(20);
                                                        }
                                                    }
                                                }
                                            } else break;
                                        }
                                        if (Constant.bleConnected) {
                                            // The end command is written only while connected, and
                                            // it turns upgradeState back on.
                                            upgradeWriteDataNew(new byte[]{0x01, 0x03});
                                        }
                                    }
                                });
                            } else {
                                // Clearing upgradeState before sendMsg is what lets the startCmd
                                // through, since sendMsg drops commands during an upgrade.
                                if (Constant.upgradeState) {
                                    Constant.upgradeState = false;
                                    EventBus.getDefault().post(new EventMsg(33));
                                    BleCmd.startCmd[2] = 0x03;
                                    BleServiceManager.getInstance().sendMsg(BleCmd.startCmd);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Enables notifications on the command characteristic of the current device. Each notification
     * goes to dealRes, and any exception it throws is caught and printed here.
     */
    public void startNotify() {
        BleManager.getInstance().notify(device,
                Constant.SERVICE_UUID, Constant.NOTIFY_UUID,
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        Log.d("info", "onNotifySuccess: ");
                        RxJob rxJob = new RxJob();
                        rxJob.runOnWorkThread(new RxJob.onProcessListener() {
                            @Override
                            public void onProcess(Disposable disposable) {
                                // 100 ms after notifications are on, the initial queries are
                                // queued. Ring parameters and name are always queued; history and
                                // screen-off time are skipped in unbind mode. The queue writes
                                // them one at a time, each as the previous is answered or dropped.
                                CtrlUtils.sleep(100);
                                sendMsg(BleCmd.getRingParam);
                                sendMsg(BleCmd.getRingName);
                                if (!Constant.unBindMode) {
                                    sendMsg(BleCmd.getHistoryCmd);
                                    sendMsg(BleCmd.getScreenOffTime);
                                }
                            }
                        });
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        Log.d("info", "onNotifyFailure: ");
                        // disConnect marks this as a manual drop when the device matches, and then
                        // connect drops all links before starting a new attempt.
                        disConnect(device);
                        connect(device);
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        try {
                            dealRes(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Handles one notification in order. It saves the device name, queues follow-up queries on the
     * first reply of the connection, and matches the reply to the queue head. It then dispatches
     * on the leading hex bytes, and outside unbind mode it ends by requesting ring parameters
     * while no hardware version is known.
     */
    private void dealRes(byte[] data) {
        // The name is saved on every reply and later read by enableNewAlg and newCountAlg.
        KVUtil.Companion.getInstance().setHDName(device.getName());
        if (checkRecvState && !Constant.unBindMode) {
            sendMsg(BleCmd.getVibrateTimes);
            sendMsg(BleCmd.getVibrateState);
            sendMsg(BleCmdUtil.Companion.getPhoneRemindCmd());
        }
        checkRecvState = false;
        StringBuffer bf = new StringBuffer();
        // Builds an uppercase hex string with two digits per byte; for example, bytes EB 03 0A
        // give "EB030A". All the prefix tests below use this string.
        for (int i = 0; i < data.length; i++) {
            bf.append(String.format("%02X", data[i]).trim());
        }
        // A reply counts as the answer to the head when byte 1 of both is equal; for example, any
        // reply with second byte 03 answers a head of EB 03. The immediate MSG_SEND then writes
        // the next command without waiting.
        if (list.size() > 0 && list.get(0).getData()[1] == data[1]) {
            list.get(0).setRecvRet(true);
            mHandler.removeMessages(MSG_SEND);
            mHandler.sendEmptyMessage(MSG_SEND);
        }
        String dataValues = bf.toString();
        Log.e("info", "<- 主机响应  " + dataValues);
        // In unbind mode it only counts EB0E and EB38 replies and returns. No decoding and no
        // ring-parameter request happen.
        if (Constant.unBindMode) {
            if (dataValues.startsWith("EB0E") || dataValues.startsWith("EB38"))
                Constant.unBindCount++;
            return;
        }
        if (dataValues.startsWith("0E0216")) {
            EventBus.getDefault().post(new EventMsg(27, data[3] == 0));
        } else if (dataValues.startsWith("EB2B")) {
            // Bytes 2..5 form a little-endian 32-bit count, and each byte is masked so sign
            // extension cannot spill into other bytes. Worked example: 10 27 00 00 gives 0x2710 =
            // 10000.
            int vibrateTimes = data[2] & 0xff | (data[3] << 8) & 0xff00 | (data[4] << 16) & 0xff0000 | (data[5] << 24) & 0xff000000;
            Constant.vibrateTimes = vibrateTimes;
            EventBus.getDefault().post(new EventMsg(29, vibrateTimes));
        } else if (dataValues.startsWith("EB2D")) {
            // Vibration counts as enabled only when byte 2 is exactly 1.
            Constant.vibrateEnable = data[2] == 1;
            EventBus.getDefault().post(new EventMsg(30, Constant.vibrateEnable));
        }
        else if (dataValues.startsWith("EB03")) {//戒指参数
            // syncRingParam is set for any EB03, even one too short to decode.
            Constant.syncRingParam = true;
            if (Constant.ringParam != null && data.length > 5) {
                Constant.ringParam.setLanguage(data[2]);
                Constant.ringParam.setBattery(data[3]);
                Log.d("info", "Battery " + Constant.ringParam.getBattery());
                Constant.ringParam.setaZanAlg(data[4]);
                // Byte 5 is a flag set: bit 2 XLS switch, bit 3 screen orientation (0 or 1), bit 4
                // school, bit 5 switch, bit 6 clear, bit 7 unlock. Worked example: 0x2C gives XLS
                // true, orientation 1, school 0 and switch true.
                Constant.ringParam.setXlsSwitch((data[5] & 4) > 0);
                Constant.ringParam.setScreenOri((data[5] & 0x08) >> 3);
                Log.d("info", "ori " + Constant.ringParam.getScreenOri());
                Constant.ringParam.setaZanSchool((data[5] & 0x10) >> 4);
                Constant.ringParam.setaZanSwitch((data[5] & 0x20) > 0);
                // Bytes 16 and 17 are read with no further length check. A shorter reply throws
                // here, keeping the fields set above and skipping the events below.
                Constant.ringParam.setHwVersion(new byte[]{data[16], data[17]});
                String version = Constant.ringParam.getHwVersion().replace("V", "");
                if (!StringUtils.isEmpty(version))
                    KVUtil.Companion.getInstance().setHDVersion(version);

                // The second-to-last byte carries two values. Its low seven bits mark a new HD
                // when in 1..20, and its top bit marks the clear function. Worked example: 0x85
                // gives 5, so new HD is true and the clear function is true.
                int pIndicator = data[data.length - 2] & 0x7f;
                Constant.ringParam.setNewHD((pIndicator > 0 && pIndicator <= 20));
                Constant.ringParam.setClearOpen((data[5] & 0x40) != 0);
                Constant.ringParam.setUnlockOpen((data[5] & 0x80) != 0);
                Constant.ringParam.setHasClearFunc((data[data.length - 2] & 0x80) != 0);
                EventBus.getDefault().post(new EventMsg(32));
                // Speak times are read only when no user is logged in. Bytes 6..9 are start hour,
                // start minute, end hour and end minute, each padded to two digits; for example, 7
                // and 5 give "07:05". Byte 10 is the interval.
                if (Constant.user == null) {
                    if (data.length > 8) {
                        int hStart = data[6];
                        int minStart = data[7];
                        int hEnd = data[8];
                        int minEnd = data[9];
                        String start = (hStart < 10 ? "0" + hStart : hStart + "") + ":" + (minStart < 10 ? "0" + minStart : minStart + "");
                        String end = (hEnd < 10 ? "0" + hEnd : hEnd + "") + ":" + (minEnd < 10 ? "0" + minEnd : minEnd + "");
                        Constant.speakTime.setStartTime(start);
                        Constant.speakTime.setEndTime(end);
                        Constant.speakTime.setIntervals(data[10]);
                    }
                }
                EventBus.getDefault().post(new EventMsg(10));
            }
            // EventMsg(35) is posted for every EB03, decoded or not.
            EventBus.getDefault().post(new EventMsg(35));
        }
        else if (dataValues.startsWith("EB00")) {
            // From here on the branches use ringParam without a null check. A null value throws
            // out of dealRes into the catch in startNotify.
            Constant.ringParam.setRingName(data);
            int pIndicator = data[data.length - 2] & 0x7f;
            Constant.ringParam.setNewHD((pIndicator > 0 && pIndicator <= 20));
            EventBus.getDefault().post(new EventMsg(10));
        }
        else if (dataValues.startsWith("EA04"))
            Constant.ringParam.setHwVersion(data);
        else if (dataValues.startsWith("EB06"))
            Constant.ringParam.setAZanParam(data);
        else if (dataValues.startsWith("EB0A"))
            Constant.ringParam.setSpeakParam(data);
        else if (dataValues.startsWith("EBA5")) {
            // Byte 2 is the battery level, followed by EventMsg(25).
            Constant.ringParam.setBattery(data[2]);
            EventBus.getDefault().post(new EventMsg(25));
        } else if (dataValues.startsWith("EB0B")) {
            Log.e("info", "设置任务完成");
        } else if (dataValues.startsWith("EB0C")) {
            // An 8-byte reply means no task and sets the id to -1. Otherwise bytes 2..5 form a
            // big-endian id. Bytes 6..7 are a big-endian 16-bit completed count; for example, 01
            // F4 gives 500. A target is read only when bytes 8..9 are present.
            Constant.currentTask = new MyZanTaskBean();
            if (data.length == 8) {//没有任务时
                Constant.currentTask.setTaskId(-1);
            } else Constant.currentTask.setTaskId((data[2] & 0xff) << 24 | data[3] << 16 & 0xff0000 | data[4] << 8 & 0xff00 | data[5] & 0xff);
            Constant.currentTask.setCompletedNum(data[6] << 8 & 0xff00 | data[7] & 0xff);
            if (data.length > 8)
                Constant.currentTask.setTargetNum(data[8] << 8 & 0xff00 | data[9] & 0xff);
            BleCmdUtil.Companion.checkTaskInfo();
            EventBus.getDefault().post(new EventMsg(18));
        } else if (dataValues.startsWith("EB37")) {
            // 32-bit variant of EB0C. A 10-byte reply means no task. Bytes 6..9 give the completed
            // count; for example, 00 00 27 10 gives 10000. Bytes 10..13 give the target only when
            // the reply is longer than 13 bytes.
            Constant.currentTask = new MyZanTaskBean();
            if (data.length == 10) {
                Constant.currentTask.setTaskId(-1);
            } else
                Constant.currentTask.setTaskId(data[2] << 24 & 0xff000000 | data[3] << 16 & 0xff0000 | data[4] << 8 & 0xff00 | data[5] & 0xff);
            Constant.currentTask.setCompletedNum((data[6]&0xff) << 24 | (data[7]&0xff)<<16 | (data[8]&0xff)<<8 |data[9]&0xff);
            if (data.length > 13)
                Constant.currentTask.setTargetNum(data[10] << 24 & 0xff000000 | data[11] << 16 & 0xff0000 | data[12] << 8 & 0xff00 | data[13] & 0xff);
            BleCmdUtil.Companion.checkTaskInfo();
            EventBus.getDefault().post(new EventMsg(18));
        } else if (dataValues.startsWith("EB38")) {
            // Ignored when no task is held. Otherwise it updates id and count, takes the target
            // from Constant.taskList, and byte 10 both stores the vibration method and selects
            // EventMsg(23) when it is 1 or EventMsg(19) otherwise.
            if (Constant.currentTask == null) return;
            Constant.currentTask.setTaskId(data[2] << 24 & 0xff000000 | data[3] << 16 & 0xff0000 | data[4] << 8 & 0xff00 | data[5] & 0xff);
            Constant.currentTask.setCompletedNum(data[6] << 24 & 0xff000000 | data[7] << 16 & 0xff0000 | data[8] << 8 & 0xff00 | data[9] & 0xff);
            setTargetNum(Constant.currentTask);
            Constant.currentTask.setVibrationMethod(data[10]);
            if (data[10] == 1) {
                EventBus.getDefault().post(new EventMsg(23));
            } else EventBus.getDefault().post(new EventMsg(19));
        } else if (dataValues.startsWith("EB0D")) {
            // A history record. The id comes from bytes 2..5, and the count and time are read only
            // when the reply is longer than 15 bytes. The year is byte 8 plus 2020, and month
            // through second are bytes 9..13, each padded to two digits. Count is bytes 14..15.
            if (data.length > 5) {
                MyZanTaskBean bean = new MyZanTaskBean();
                bean.setTaskId(data[2] << 24 & 0xff000000 | data[3] << 16 & 0xff0000 | data[4] << 8 & 0xff00 | data[5] & 0xff);
                if (data.length > 15) {
                    bean.setCompletedNum(data[14] << 8 & 0xff00 | data[15] & 0xff);
                    String month = data[9] < 10 ? "0" + data[9] : data[9] + "";
                    String day = data[10] < 10 ? "0" + data[10] : data[10] + "";
                    String hour = data[11] < 10 ? "0" + data[11] : data[11] + "";
                    String min = data[12] < 10 ? "0" + data[12] : data[12] + "";
                    String sec = data[13] < 10 ? "0" + data[13] : data[13] + "";
                    String time = (data[8] + 2020) + "-" + month + "-" + day + " " + hour + ":" + min + ":" + sec;
                    bean.setIntime(time);
                    EventBus.getDefault().post(new EventMsg(26, bean));
                }
            }
        } else if (dataValues.startsWith("EB0E")) {
            // Creates a task when none is held. The completed count is 16 bits from bytes 6..7.
            // Unlike EB38, byte 8 chooses the event and byte 10 is only stored as the vibration
            // method.
            if (Constant.currentTask == null)
                Constant.currentTask = new MyZanTaskBean();
            Constant.currentTask.setTaskId(data[2] << 24 & 0xff000000 | data[3] << 16 & 0xff0000 | data[4] << 8 & 0xff00 | data[5] & 0xff);
            Constant.currentTask.setCompletedNum(data[6] << 8 & 0xff00 | data[7] & 0xff);
            setTargetNum(Constant.currentTask);
            Constant.currentTask.setVibrationMethod(data[10]);
            if (data[8] == 1) {
                EventBus.getDefault().post(new EventMsg(23));
            } else EventBus.getDefault().post(new EventMsg(19));
        } else if (dataValues.startsWith("EB1C")) {
            // Byte 2 is the screen-off time index.
            Constant.screenOffIndex = data[2];
            EventBus.getDefault().post(new EventMsg(10));
        }
        // While no hardware version is known, each reply queues another ring-parameter request,
        // and every EB03 reply sets one.
        if (Constant.ringParam == null || StringUtils.isEmpty(Constant.ringParam.getHwVersion()))
            sendMsg(BleCmd.getRingParam);
    }

    /**
     * Copies the target from the Constant.taskList entry with the same id. With duplicate ids the
     * last match wins, and with no match, or no list, the target is left unchanged.
     */
    private void setTargetNum(MyZanTaskBean task) {
        if (Constant.taskList != null) {
            for (MyZanTaskBean myZanTaskBean : Constant.taskList) {
                if (myZanTaskBean.getTaskId() == task.getTaskId())
                    task.setTargetNum(myZanTaskBean.getTargetNum());
            }
        }
    }

    /**
     * Matches by exact, case-sensitive MAC string against BleManager's connected devices.
     */
    private boolean isConnected(String bleMac) {
        boolean isConnect = false;
        List<BleDevice> deviceList = BleManager.getInstance().getAllConnectedDevice();
        for (BleDevice ble : deviceList) {
            if (bleMac.equals(ble.getMac())) {
                isConnect = true;
                break;
            }
        }
        return isConnect;
    }

    /**
     * sendNext is the handshake for every OTA wait loop. Success sets it true, and failure leaves
     * it false, so a loop keeps waiting until the link drops or upgradeState clears.
     */
    BleWriteCallback upgradeWriteCallback = new BleWriteCallback() {
        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            StringBuilder sb = new StringBuilder();
            for (byte b : justWrite) {
                sb.append(String.format("%02X ", b));
            }
            Constant.sendNext = true;
            Log.e("send", "-> upgradeWriteData 发送的数据 " + sb.toString());
        }

        @Override
        public void onWriteFailure(BleException exception) {
            Log.e("send", "-> upgradeWriteData 发送的失败 " + exception.getCode() + " / " + exception.getDescription());
            Constant.sendNext = false;
        }
    };

    public void upgradeWriteData(byte[] data) {
        // sendNext is cleared before the write so the OTA wait loops block until upgradeWriteCallback
        // reports success for this write.
        Constant.sendNext = false;
        // Turns upgrade mode on, which makes sendMsg drop commands and the heartbeat skip beats. A
        // nonzero one-byte OTA reply or a new connection turns it off.
        Constant.upgradeState = true;
        BleManager.getInstance().write(
                device,
                "0000ff00-0000-1000-8000-00805f9b34fb",
                "0000ff01-0000-1000-8000-00805f9b34fb",
                data,
                true,
                false,
                0,
                upgradeWriteCallback
        );
    }

    /**
     * Same sendNext and upgradeState handling as upgradeWriteData, but it writes to the OTA
     * characteristic with the split flag off, so each 128-byte packet goes out as one write.
     */
    public void upgradeWriteDataNew(byte[] data) {
        Constant.sendNext = false;
        Constant.upgradeState = true;
        BleManager.getInstance().write(
                device,
                OTA_SERVICE_UUID1,
                OTA_WRITE_UUID1,
                data,
                false,
                true,
                0,
                upgradeWriteCallback
        );
    }

    /**
     * Clears upgradeData and sendNext, then reads the OTA notify characteristic. upgradeData is
     * set only for reads longer than 7 bytes, so a short read or a failure leaves it null. This
     * read does not set sendNext.
     */
    public void readUpgradeDataNew() {
        Constant.upgradeData = null;
        Constant.sendNext = false;
        BleManager.getInstance().read(
                device,
                OTA_SERVICE_UUID1,
                OTA_NOTIFY_UUID1,
                new BleReadCallback() {
                    @Override
                    public void onReadSuccess(byte[] data) {
                        StringBuffer bf = new StringBuffer();
                        for (int i = 0; i < data.length; i++) {
                            bf.append(String.format("%02X ", data[i]).trim());
                        }
                        if (data.length > 7)
                            Constant.upgradeData = data;
                        Log.e("bleCmd", "readUpgradeData =======" + bf.toString());
                    }

                    @Override
                    public void onReadFailure(BleException exception) {
                        Log.e("info", "=======");
                    }
                });
    }

    /**
     * Same as readUpgradeDataNew but on the ff00 service's ff01 characteristic, which
     * upgradeWriteData writes to.
     */
    public void readUpgradeData() {
        Constant.upgradeData = null;
        Constant.sendNext = false;
        BleManager.getInstance().read(
                device,
                "0000ff00-0000-1000-8000-00805f9b34fb",
                "0000ff01-0000-1000-8000-00805f9b34fb",
                new BleReadCallback() {
                    @Override
                    public void onReadSuccess(byte[] data) {
                        StringBuffer bf = new StringBuffer();
                        for (int i = 0; i < data.length; i++) {
                            bf.append(String.format("%02X ", data[i]).trim());
                        }
                        if (data.length > 7)
                            Constant.upgradeData = data;
                        Log.e("bleCmd", "readUpgradeData =======" + bf.toString());
                    }

                    @Override
                    public void onReadFailure(BleException exception) {
                        Log.e("info", "=======");
                    }
                });
    }

    /**
     * Only logs. The command queue does not use the write result; it retries or drops by reply
     * timing alone.
     */
    BleWriteCallback cmdWriteCallback = new BleWriteCallback() {

        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            StringBuilder sb = new StringBuilder();
            for (byte b : justWrite) {
                sb.append(String.format("%02X ", b));
            }
            Log.d("info", "-> 发送的数据 " + sb.toString());
        }

        @Override
        public void onWriteFailure(BleException exception) {
            Log.d("info", "onWriteFailure");
        }
    };

    /**
     * Writes one queued command to the command characteristic of the current device; only the
     * MSG_SEND case calls it.
     */
    private void writeData(byte[] data) {
        BleManager.getInstance().write(
                device,
                Constant.SERVICE_UUID,
                Constant.CHA_UUID,
                data,
                false,
                false,
                0,
                cmdWriteCallback);
    }

    /**
     * Removes any pending beat before posting, so one heartbeat loop runs and its first beat fires
     * at once.
     */
    private void sendHeartCmd() {
        mHandler.removeMessages(MSG_HEART);
        mHandler.sendEmptyMessage(MSG_HEART);
    }

    /**
     * These checks search the current device's name for a substring and return false when there is
     * no device or name. A name containing several of these numbers matches several of the checks.
     */
    public boolean isQb708() {
        return device != null && !StringUtils.isEmpty(device.getName()) && device.getName().contains("708");
    }

    public boolean isQb668() {
        return device != null && !StringUtils.isEmpty(device.getName()) && device.getName().contains("668");
    }

    public boolean isSq976() {
        return device != null && !StringUtils.isEmpty(device.getName()) && device.getName().contains("976");
    }

    public boolean isQb806() {
        return device != null && !StringUtils.isEmpty(device.getName()) && device.getName().contains("806");
    }

    public boolean isQb608() {
        return device != null && !StringUtils.isEmpty(device.getName()) && device.getName().contains("608");
    }

    /**
     * 是否启用新算法
     */
    public boolean enableNewAlg() {
        // Uses the name and version stored by dealRes, so the answer reflects the last ring that
        // replied, even after disconnect. Versions are checked with CtrlUtils.compare against a
        // threshold for each model.
        String hdVersion = KVUtil.Companion.getInstance().getHDVersion();
        String hdName = KVUtil.Companion.getInstance().getHDName();
        Log.d("info", "enableNewAlg: " + hdVersion + " / " + hdName + "/");
        if (StringUtils.isEmpty(hdName))
            return false;
        else
            return (hdName.contains("668") && CtrlUtils.compare(hdVersion, "1.2")) ||
                    (hdName.contains("702") && CtrlUtils.compare(hdVersion, "4.2")) ||
                    (hdName.contains("708") && CtrlUtils.compare(hdVersion, "3.3")) ||
                    hdName.contains("608") ||
                    hdName.contains("976") ||
                    (hdName.contains("709") && CtrlUtils.compare(hdVersion, "4.2"));
    }

    /**
     * 新计数算法
     */
    public boolean newCountAlg() {
        // Same model rules as enableNewAlg except two: 708 is compared with "3.4" instead of
        // "3.3", and names containing 806 also qualify.
        String hdVersion = KVUtil.Companion.getInstance().getHDVersion();
        String hdName = KVUtil.Companion.getInstance().getHDName();
        Log.d("info", "enableNewAlg: " + hdVersion + " / " + hdName + "/");
        if (StringUtils.isEmpty(hdName))
            return false;
        else return (hdName.contains("668") && CtrlUtils.compare(hdVersion, "1.2")) ||
                (hdName.contains("702") && CtrlUtils.compare(hdVersion, "4.2")) ||
                (hdName.contains("708") && CtrlUtils.compare(hdVersion, "3.4")) ||
                hdName.contains("608") ||
                hdName.contains("806") ||
                hdName.contains("976") ||
                (hdName.contains("709") && CtrlUtils.compare(hdVersion, "4.2"));
    }

    /** The lines of an OTA file that are data words, as down counts them: the '@' block headers are left out. */
    private static int dataWordCount(List<String> fileData) {
        int total = 0;
        // Worked example: a header "@0800 1A2B" followed by 1024 word lines gives 1024, which
        // matches the 32 packets × 32 words that the OTA loops add to down.
        for (String line : fileData) if (!line.contains("@")) total++;
        return total;
    }
}
