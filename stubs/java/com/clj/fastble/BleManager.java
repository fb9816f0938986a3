/*
 * Stand-in for FastBle's com.clj.fastble.BleManager, written from this app's callers: scan,
 * connect, notify, write (split into packets), read and MTU for Bluetooth LE devices, handed on to
 * android.bluetooth (BluetoothAdapter, BluetoothLeScanner, BluetoothDevice.connectGatt,
 * BluetoothGatt). Every FastBle callback is delivered on the main looper.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    /** Client Characteristic Configuration descriptor: writing it turns notifications on. */
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Links by MAC, from connect until they fail or disconnect. */
    private final Map<String, Link> links = new ConcurrentHashMap<>();
    private final List<Scan> scans = new CopyOnWriteArrayList<>();
    private Application context;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private long connectOverTime = 10000;
    private long operateTimeout = 5000;
    private int splitWriteNum = 20;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
    }

    /**
     * enable is ignored in this stub and nothing changes; FastBle's enableLog switches its own log
     * output on or off.
     */
    public BleManager enableLog(boolean enable) {
        return this;
    }

    public BleManager setConnectOverTime(long millis) {
        connectOverTime = millis;
        return this;
    }

    public BleManager setSplitWriteNum(int num) {
        // Stored as given; with zero or less, write then sends the data in one packet. FastBle
        // instead keeps its old value when num is not above zero.
        splitWriteNum = num;
        return this;
    }

    public BleManager setOperateTimeout(long millis) {
        operateTimeout = millis;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public boolean isSupportBle() {
        return BluetoothAdapter.getDefaultAdapter() != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Scans until the rule's timeout or cancelScan. Several scans may run at once, each with its
     * own callback.
     */
    public void scan(BleScanCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            handler.post(() -> callback.onScanStarted(false));
            return;
        }
        // A second scan starts beside a running one in this stub. FastBle instead answers
        // onScanStarted(false) while a scan is already in progress.
        Scan scan = new Scan(scanner, callback);
        scans.add(scan);
        handler.post(() -> callback.onScanStarted(true));
        // Only the rule's timeout is used here. The rule's name, MAC and service UUID filters are
        // not applied, whereas FastBle filters scan results by them.
        if (scanRule.getScanTimeOut() > 0)
            handler.postDelayed(scan, scanRule.getScanTimeOut());
        try {
            scanner.startScan(scan);
        } catch (RuntimeException e) {
            scan.run();
        }
    }

    /** Ends every running scan; each reports onScanFinished. */
    public void cancelScan() {
        for (Scan scan : scans)
            scan.run();
    }

    public BluetoothGatt connect(BleDevice device, BleGattCallback callback) {
        // No check here that Bluetooth is on or that the device is non-null. FastBle reports
        // onConnectFail and returns null in those cases.
        Link old = links.get(device.getMac());
        if (old != null)
            old.drop();
        Link link = new Link(device, callback);
        links.put(device.getMac(), link);
        handler.post(callback::onStartConnect);
        handler.postDelayed(link, connectOverTime);
        try {
            link.gatt = device.getDevice().connectGatt(context, false, link);
        } catch (RuntimeException e) {
            link.fail(new BleException(BleException.OTHER, "connectGatt: " + e));
        }
        return link.gatt;
    }

    public void disconnect(BleDevice device) {
        Link link = links.get(device.getMac());
        if (link != null)
            link.disconnect();
    }

    public void disconnectAllDevice() {
        for (Link link : links.values())
            link.disconnect();
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> list = new ArrayList<>();
        for (Link link : links.values())
            if (link.connected)
                list.add(link.device);
        return list;
    }

    /** Turns notifications on: setCharacteristicNotification, then the CCC descriptor is written. */
    public void notify(BleDevice device, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        Link link = connected(device);
        BluetoothGattCharacteristic c = find(link, serviceUuid, notifyUuid);
        new Op(link) {
            @Override
            void end(BleException e, byte[] value) {
                if (e != null && c != null && link != null)
                    link.notifies.remove(c.getUuid(), callback);
                handler.post(() -> {
                    if (e == null) callback.onNotifySuccess();
                    else callback.onNotifyFailure(e);
                });
            }
        }.start(key("n", c), () -> {
            BluetoothGattDescriptor ccc = c.getDescriptor(CCC);
            if (ccc == null || !link.gatt.setCharacteristicNotification(c, true))
                return false;
            link.notifies.put(c.getUuid(), callback);
            ccc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            return link.gatt.writeDescriptor(ccc);
        });
    }

    public void setMtu(BleDevice device, int mtu, BleMtuChangedCallback callback) {
        // No range check on mtu in this stub. FastBle fails values above 512 or below 23 with
        // onSetMTUFailure before any request is made.
        Link link = connected(device);
        new Op(link) {
            @Override
            void end(BleException e, byte[] value) {
                handler.post(() -> {
                    if (e == null) callback.onMtuChanged(link.mtu);
                    else callback.onSetMTUFailure(e);
                });
            }
        }.start("mtu", () -> link.gatt.requestMtu(mtu));
    }

    /**
     * Writes data, cut into packets of setSplitWriteNum bytes when split is set. Each packet goes
     * after the previous one's write callback, plus the interval: after a success only when
     * sendNextWhenLastSuccess is set, after a success or a failure when it is not.
     */
    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, boolean split,
                      boolean sendNextWhenLastSuccess, long intervalBetweenTwoPackage, BleWriteCallback callback) {
        Link link = connected(device);
        BluetoothGattCharacteristic c = find(link, serviceUuid, writeUuid);
        int size = split && splitWriteNum > 0 ? splitWriteNum : Math.max(1, data.length);
        List<byte[]> packets = new ArrayList<>();
        for (int i = 0; i < data.length || packets.isEmpty(); i += size)
            packets.add(Arrays.copyOfRange(data, i, Math.min(i + size, data.length)));
        new Op(link) {
            int index;

            void send() {
                start(key("w", c), () -> {
                    c.setValue(packets.get(index));
                    return link.gatt.writeCharacteristic(c);
                });
            }

            @Override
            void end(BleException e, byte[] value) {
                int current = index + 1;
                byte[] packet = packets.get(index);
                handler.post(() -> {
                    if (e == null) callback.onWriteSuccess(current, packets.size(), packet);
                    else callback.onWriteFailure(e);
                });
                if (current < packets.size() && (e == null || !sendNextWhenLastSuccess)) {
                    index = current;
                    handler.postDelayed(this::send, intervalBetweenTwoPackage);
                }
            }
        }.send();
    }

    public void read(BleDevice device, String serviceUuid, String readUuid, BleReadCallback callback) {
        Link link = connected(device);
        BluetoothGattCharacteristic c = find(link, serviceUuid, readUuid);
        new Op(link) {
            @Override
            void end(BleException e, byte[] value) {
                handler.post(() -> {
                    if (e == null) callback.onReadSuccess(value);
                    else callback.onReadFailure(e);
                });
            }
        }.start(key("r", c), () -> link.gatt.readCharacteristic(c));
    }

    private Link connected(BleDevice device) {
        Link link = device == null ? null : links.get(device.getMac());
        return link != null && link.connected ? link : null;
    }

    private static BluetoothGattCharacteristic find(Link link, String serviceUuid, String uuid) {
        BluetoothGattService service = link == null ? null : link.gatt.getService(UUID.fromString(serviceUuid));
        return service == null ? null : service.getCharacteristic(UUID.fromString(uuid));
    }

    private static String key(String kind, BluetoothGattCharacteristic c) {
        return c == null ? null : kind + c.getUuid();
    }

    /** One running scan; run() ends it. */
    private class Scan extends ScanCallback implements Runnable {
        final BluetoothLeScanner scanner;
        final BleScanCallback callback;
        final List<BleDevice> found = new ArrayList<>();

        Scan(BluetoothLeScanner scanner, BleScanCallback callback) {
            this.scanner = scanner;
            this.callback = callback;
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BleDevice device = new BleDevice(result.getDevice(), result.getRssi());
            handler.post(() -> {
                if (!scans.contains(this))
                    return;
                callback.onLeScan(device);
                for (BleDevice d : found)
                    if (d.getMac().equals(device.getMac()))
                        return;
                found.add(device);
                callback.onScanning(device);
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            handler.post(this);
        }

        @Override
        public void run() {
            if (!scans.remove(this))
                return;
            handler.removeCallbacks(this);
            try {
                scanner.stopScan(this);
            } catch (RuntimeException ignored) {
            }
            handler.post(() -> callback.onScanFinished(found));
        }
    }

    /** One link to a device, from connect; run() is its connect timeout. */
    private class Link extends BluetoothGattCallback implements Runnable {
        final BleDevice device;
        final BleGattCallback callback;
        final Map<String, Op> ops = new ConcurrentHashMap<>();
        final Map<UUID, BleNotifyCallback> notifies = new ConcurrentHashMap<>();
        volatile BluetoothGatt gatt;
        volatile boolean connected;
        volatile boolean active;
        volatile int mtu;

        Link(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        @Override
        public void run() {
            fail(new BleException(BleException.TIMEOUT, "connect timeout"));
        }

        /** Takes the link out and closes it; false when it was already out. */
        boolean drop() {
            if (!links.remove(device.getMac(), this))
                return false;
            handler.removeCallbacks(this);
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
            return true;
        }

        /** A connect attempt that did not come through: dropped and reported. */
        void fail(BleException e) {
            if (drop())
                handler.post(() -> callback.onConnectFail(device, e));
        }

        /** A link up is disconnected (reported by onConnectionStateChange); an attempt is dropped silently. */
        void disconnect() {
            active = true;
            if (connected)
                gatt.disconnect();
            else
                drop();
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            callback.onConnectionStateChange(g, status, newState);
            if (links.get(device.getMac()) != this)
                return;
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                if (!connected && !g.discoverServices())
                    fail(new BleException(BleException.GATT, "discoverServices failed"));
            } else if (!connected) {
                fail(new BleException(BleException.GATT, "connect failed, status " + status));
            } else if (links.remove(device.getMac(), this)) {
                connected = false;
                g.close();
                handler.post(() -> callback.onDisConnected(active, device, g, status));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            callback.onServicesDiscovered(g, status);
            if (links.get(device.getMac()) != this || connected)
                return;
            if (status != BluetoothGatt.GATT_SUCCESS) {
                fail(new BleException(BleException.GATT, "discoverServices status " + status));
                return;
            }
            connected = true;
            handler.removeCallbacks(this);
            handler.post(() -> callback.onConnectSuccess(device, g, status));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            callback.onCharacteristicChanged(g, c);
            BleNotifyCallback notify = notifies.get(c.getUuid());
            byte[] value = c.getValue() == null ? new byte[0] : c.getValue().clone();
            if (notify != null)
                handler.post(() -> notify.onCharacteristicChanged(value));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            callback.onCharacteristicWrite(g, c, status);
            finish(key("w", c), status, null);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            callback.onCharacteristicRead(g, c, status);
            finish(key("r", c), status, c.getValue() == null ? new byte[0] : c.getValue().clone());
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            callback.onDescriptorWrite(g, d, status);
            finish(key("n", d.getCharacteristic()), status, null);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            callback.onMtuChanged(g, mtu, status);
            this.mtu = mtu;
            finish("mtu", status, null);
        }

        private void finish(String key, int status, byte[] value) {
            Op op = key == null ? null : ops.get(key);
            if (op != null)
                op.finish(status, value);
        }
    }

    /**
     * One GATT request on a link, waiting for its callback. Only one request per key (kind and
     * characteristic) at a time; run() is its timeout. end() reports the outcome.
     */
    private abstract class Op implements Runnable {
        final Link link;
        String key;

        Op(Link link) {
            this.link = link;
        }

        abstract void end(BleException e, byte[] value);

        void start(String key, BooleanSupplier request) {
            this.key = key;
            if (link == null || key == null) {
                end(new BleException(BleException.OTHER, link == null ? "device not connected" : "characteristic not found"), null);
                return;
            }
            if (link.ops.putIfAbsent(key, this) != null) {
                end(new BleException(BleException.OTHER, "busy: " + key), null);
                return;
            }
            handler.postDelayed(this, operateTimeout);
            boolean started = false;
            try {
                started = request.getAsBoolean();
            } catch (RuntimeException ignored) {
            }
            if (!started)
                finish(BluetoothGatt.GATT_FAILURE, null);
        }

        void finish(int status, byte[] value) {
            if (!link.ops.remove(key, this))
                return;
            handler.removeCallbacks(this);
            end(status == BluetoothGatt.GATT_SUCCESS ? null : new BleException(BleException.GATT, key + " status " + status), value);
        }

        @Override
        public void run() {
            if (link.ops.remove(key, this))
                end(new BleException(BleException.TIMEOUT, key + " timeout"), null);
        }
    }
}
