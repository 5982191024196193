/*
 * Keeps one shared print controller that sets up four transport managers (network, USB, serial,
 * Bluetooth), registers a receiver for USB-permission and Bluetooth bond-state broadcasts, and
 * sends connect, connection-check and print requests to the manager that matches the printer's
 * type. Work for each printer runs on that printer's own single-thread executor, so its tasks run
 * in the order they were submitted. The managers stay null until init is called, and before that
 * the availability checks, discovery sessions and dispatch methods return false, return null or do
 * nothing. A nested license checker encrypts a JSON request, posts it over HTTP, then decrypts and
 * parses the reply.
 */
package com.ixsalia.print.model;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.print.model.type.bluetooth.BluetoothPrintManager;
import com.ixsalia.print.model.type.net.NetPrintManager;
import com.ixsalia.print.model.type.serial.SerialPrintManager;
import com.ixsalia.print.model.type.usb.UsbPrintManager;

import app.core.print.model.JobConnectRunnable;
import app.core.print.model.PrintBroadcastReceiver;
import app.core.print.model.PrintJobRunnable;
import app.core.print.model.PrinterConnectRunnable;
import app.core.print.model.discovery.bluetooth.BluetoothDiscoverySession;
import app.core.print.model.discovery.net.NetDiscoverySession;
import app.core.print.model.discovery.usb.UsbDiscoverySession;
import app.core.print.util.ByteCodec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <br/> 保持唯一实例
 */
public enum PrintManager {
    /**
     * The only enum constant, so every caller shares this one object and all the mutable fields
     * below.
     */
    INSTANCE;

    /**
     * Integer result codes: SUCCESS is 0 and the errors run from 1 to 4, matching the int
     * resultCode of PrintResultCallback.
     */
    public static final int ERROR_INTERNAL = 1;
    public static final int ERROR_SERVER = 2;
    public static final int ERROR_TIMEOUT = 3;
    public static final int ERROR_AUTH_FAILED = 4;
    public static final String TAG = PrintManager.class.getSimpleName();
    public static final int SUCCESS = 0;
    public static final String KEY_PREFERENCE = "lqk_print_pref";
    public static final String KEY_SECRET = "lqk_secret";
    /**
     * Static and mutable, so a change made by any caller applies to every caller; the value is in
     * milliseconds.
     */
    public static int initTimeOutInMills = 5000;
    /**
     * Set by init and read later by registerReceiver, the Bluetooth manager's init and the
     * Bluetooth discovery session.
     */
    public Context mContext;

    /**
     * Each transport field is null until initInner runs, and afterwards holds the manager even if
     * its init failed; isInitialized decides whether it can be used.
     */
    @Nullable
    public UsbPrintManager usbPrintManager;
    @Nullable
    public NetPrintManager netPrintManager;
    @Nullable
    public SerialPrintManager serialPrintManager;
    @Nullable
    public BluetoothPrintManager bluetoothPrintManager;

    @Nullable
    public ConnectionResultObserver mObserver = null;

    /**
     * Maps a printer identifier string to the executor that serialises that printer's tasks.
     */
    public Map<String, ExecutorService> printerLocalExecutor = new WeakHashMap<>();

    /**
     * 获取一个添加任务的线程池，注意，为了保证打印任务的按顺序发送，必须将打印任务提交到同一个线程池，否则顺序会被打乱
     */
    private ExecutorService getExecutor(PrinterInfo printer) {
        // Looks up by identifier rather than by object, so two PrinterInfo instances with the same
        // identifier share one queue.
        ExecutorService service = printerLocalExecutor.get(printer.getIdentifier());
        if (service == null) {
            // A single worker thread runs tasks one at a time in submit order, which keeps the
            // print order for one printer.
            service = Executors.newSingleThreadExecutor(new PrinterThreadFactory(printer));
            printerLocalExecutor.put(printer.getIdentifier(), service);
        }
        return service;
    }

    /**
     * Gives each executor thread a name derived from its printer, which makes the threads easy to
     * tell apart in logs and thread dumps.
     */
    public static class PrinterThreadFactory implements ThreadFactory {
        public PrinterInfo printer;


        public PrinterThreadFactory(PrinterInfo printer) {
            this.printer = printer;
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            Thread thread = new Thread(r);
            // For example, an identifier "P1" produces the thread name "P1_thread pool".
            thread.setName(printer.getIdentifier() + "_thread pool");
            return thread;
        }
    }




    /**
     * 初始化并准备打印
     *
     * @param context context
     */
    public void init(@NonNull Context context) {
        // Stored first because initInner (for Bluetooth) and registerReceiver both read the field
        // rather than the parameter.
        mContext = context;
        // The managers are created before the receiver is registered, so broadcasts handled by the
        // receiver find the managers already set.
        initInner(context);
        registerReceiver();
    }

    /**
     * Built when the field is initialised and given this instance, so it can reach the managers
     * when a broadcast arrives.
     */
    public BroadcastReceiver mReceiver = new PrintBroadcastReceiver(this);
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixsalia.USB_PERMISSION");
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // From Android 13 on, the receiver is registered as not exported, so only broadcasts sent
        // from this app reach it; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, intentFilter);
        }
    }


    /**
     * Null by default, and nothing in this file assigns it.
     */
    public PrintResultCallback callback = null;
    /**
     * Each manager is initialised in its own try block, so a caught failure in one still lets the
     * others start.
     */
    private void initInner(Context context) {
        netPrintManager = NetPrintManager.INSTANCE;
        try {
            netPrintManager.init(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed init is only logged; callers find out through isNetPrintAvailable and the other
        // availability checks.
        if (!netPrintManager.isInitialized()) {
            Log.d(TAG, "net print function not available");
        }

        usbPrintManager = UsbPrintManager.INSTANCE;
        try {
            usbPrintManager.init(context);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (!usbPrintManager.isInitialized()) {
            Log.d(TAG, "usb print function not available");
        }

        serialPrintManager = SerialPrintManager.INSTANCE;
        try {
            serialPrintManager.init(context);
        }catch (Exception e) {
            e.printStackTrace();
        }
        if (!serialPrintManager.isInitialized()) {
            Log.d(TAG, "serial print function not available");
        }

        bluetoothPrintManager = BluetoothPrintManager.INSTANCE;
        try {
            // Uses the mContext field, which is the same object as the parameter when this is
            // called from init.
            bluetoothPrintManager.init(mContext);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (!bluetoothPrintManager.isInitialized()) {
            Log.d(TAG, "bluetooth print function not available");
        }
    }

    /**
     * 判断usb打印功能是否可用
     */
    public boolean isUsbPrintAvailable() {
        // The null check makes this return false if init has not been called yet.
        return usbPrintManager != null && usbPrintManager.isInitialized();
    }

    /**
     * 判断网络打印功能是否可用
     */
    public boolean isNetPrintAvailable() {
        return netPrintManager != null && netPrintManager.isInitialized();
    }

    /**
     * 判断串口打印功能是否可用
     */
    public boolean isSerialPrintAvailable() {
        return serialPrintManager != null && serialPrintManager.isInitialized();
    }

    /**
     * 判断蓝牙打印功能是否可用
     */
    public boolean isBluetoothPrintAvailable() {
        return bluetoothPrintManager != null && bluetoothPrintManager.isInitialized();
    }

    /**
     * Returns null when USB printing is unavailable, so callers must check the result before using
     * the session.
     */
    @Nullable
    public UsbDiscoverySession openUsbPrinterDiscoverySession() {
        if (!isUsbPrintAvailable()) {
            return null;
        }

        return new UsbDiscoverySession();
    }

    @Nullable
    public NetDiscoverySession openNetPrinterDiscoverySession() {
        if (!isNetPrintAvailable()) {
            return null;
        }

        return new NetDiscoverySession();
    }

    @Nullable
    public BluetoothDiscoverySession openBluetoothPrinterDiscoverySession() {
        if (!isBluetoothPrintAvailable()) {
            return null;
        }

        return new BluetoothDiscoverySession(mContext);
    }


    /**
     * Returns true as soon as one content item is printable; an empty content list returns false.
     */
    private boolean hasPrintableContent(@NonNull PrintJob job) {
        final List<PrintContent> list = job.getContents();
        for (PrintContent content : list) {
            if (content.isPrintable())
                return true;
        }
        return false;
    }

    /**
     * Runs on a printer's queue and sleeps, holding back that printer's next task for the given
     * time.
     */
    private static class DelayRunnable implements Runnable {
        public final long delayMillis;

        public DelayRunnable(long delayMillis) {
            this.delayMillis = delayMillis;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    public static DelayRunnable newDelay(long delayMillis) {
        return new DelayRunnable(delayMillis);
    }

    /**
     * 仅仅建立连接
     */
    public void connect(PrintJob job) {
        PrinterManager manager = null;
        switch (job.getPrinter().getType()) {
            case PrinterInfo.TYPE_USB:
                manager = usbPrintManager;
                break;

            case PrinterInfo.TYPE_BLUETOOTH:
                manager = bluetoothPrintManager;
                break;

            case PrinterInfo.TYPE_NET:
                manager = netPrintManager;
                break;

            case PrinterInfo.TYPE_SERIAL:
                manager = serialPrintManager;
                break;
        }

        if (manager != null) {
            //提交任务到线程池
            ExecutorService executorService = getExecutor(job.getPrinter());
            // Marked started on the calling thread before the task is queued, so the job shows as
            // started even while earlier tasks for the same printer are still running.
            job.markStarted();
            executorService.submit(new JobConnectRunnable(this,job, manager));
        }
    }

    /**
     * 仅仅建立连接
     */
    public void connect(PrinterInfo printer) {
        PrinterManager manager = null;
        switch (printer.getType()) {
            case PrinterInfo.TYPE_USB:
                manager = usbPrintManager;
                break;

            case PrinterInfo.TYPE_BLUETOOTH:
                manager = bluetoothPrintManager;
                break;

            case PrinterInfo.TYPE_NET:
                manager = netPrintManager;
                break;

            case PrinterInfo.TYPE_SERIAL:
                manager = serialPrintManager;
                break;
        }

        if (manager != null) {
            //提交任务到线程池
            ExecutorService executorService = getExecutor(printer);
            executorService.submit(new PrinterConnectRunnable(this,manager,printer));
        }
    }

    /**
     * 连接判断
     */
    public boolean isConnected(PrinterInfo printer) {
        PrinterManager manager = null;


        switch (printer.getType()) {
            case PrinterInfo.TYPE_USB:
                manager = usbPrintManager;
                break;

            case PrinterInfo.TYPE_BLUETOOTH:
                manager = bluetoothPrintManager;
                break;

            case PrinterInfo.TYPE_NET:
                manager = netPrintManager;
                break;

            case PrinterInfo.TYPE_SERIAL:
                manager = serialPrintManager;
                break;
        }
        return manager != null && manager.isConnected(printer);
    }

    /**
     * For example, a job with a delay of 500 and printable content queues the print task followed
     * by a 500 ms sleep, so the next task for that printer starts at least 500 ms after the print.
     * With a delay of 0 or no printable content, no sleep is queued.
     */
    public void print(PrintJob job) {
        PrinterManager manager = null;


        switch (job.getPrinter().getType()) {
            case PrinterInfo.TYPE_USB:
                manager = usbPrintManager;
                break;

            case PrinterInfo.TYPE_BLUETOOTH:
                manager = bluetoothPrintManager;
                break;

            case PrinterInfo.TYPE_NET:
                manager = netPrintManager;
                break;

            case PrinterInfo.TYPE_SERIAL:
                manager = serialPrintManager;
                break;
        }

        if (manager != null) {
            //提交任务到线程池
            ExecutorService executor = getExecutor(job.getPrinter());
            job.markStarted();
            executor.submit(new PrintJobRunnable(this,manager,job));
            //如果打印任务后还要延时，就添加一个延时空任务到线程池
            if (job.getDelay() != 0 && hasPrintableContent(job))
                executor.submit(newDelay(job.getDelay()));
        }
    }

    /**
     * Jobs are queued in iteration order: jobs for one printer run in that order, while jobs for
     * different printers run side by side on their own threads.
     */
    public void print(Collection<PrintJob> jobs) {
        for (PrintJob job : jobs) {
            print(job);
        }
    }

    /**
     * 设置连接结果的观察者
     */
    public void setPrinterConnectionResultObserver(ConnectionResultObserver mObserver) {
        // Replaces any earlier observer; passing null removes it.
        this.mObserver = mObserver;
    }

    public interface ConnectionResultObserver {
        /**
         * Reports a printer identifier and whether connecting to it succeeded.
         */
        void onConnectionResult(String identifier, boolean success);
    }


    /**
     * 通知打印结果的回调
     */
    public interface PrintResultCallback {
        void onResult(int resultCode, String info);
    }

    /**
     * Carries out the license round trip: encrypt the device request, post it as a form field,
     * then decrypt and parse the reply.
     */
    public static class LicenseChecker {
        public static final String LICENSE_URL = "http://interface.vendor.example/license/check";
        public static final String ENCRYPT_PARAM = "ixsalia_encrypt";
        public static final String DES_KEY = "";
        public static final String DES_IV = "";
        public static final String SECRET_PLACEHOLDER = "";
        /**
         * Both directions use this transformation with the same key and IV constants, so encrypt
         * and decrypt must stay in step.
         */
        public static final String CIPHER_TRANSFORMATION = "DES/CBC/PKCS5Padding";


        public LicenseChecker() {
        }

        /**
         * Turns the response text into bytes with ByteCodec, decrypts them and builds a String
         * with the platform default charset; any failure is rethrown as a plain Exception that
         * keeps the cause.
         */
        public static String decrypt(String jsonResponse) throws Exception {
            try {
                DESKeySpec desKeySpec = new DESKeySpec(DES_KEY.getBytes());

                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

                SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
                Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
                cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(DES_IV.getBytes()));
                byte[] plainText = cipher.doFinal(ByteCodec.decode(jsonResponse));

                return new String(plainText);
            }catch (Exception ex) {
                throw new Exception( ex);
            }
        }


        /**
         * The reverse of decrypt: takes the text's bytes in the default charset, encrypts them and
         * encodes the result with ByteCodec; a failure prints the stack trace and throws a
         * RuntimeException without the cause.
         */
        public String encrypt(String plainText) {
            byte[] paramToEncrypt = plainText.getBytes();
            try {
                DESKeySpec desKeySpec = new DESKeySpec(DES_KEY.getBytes());
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
                Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(DES_IV.getBytes()));
                byte[] bytes = cipher.doFinal(paramToEncrypt);
                return ByteCodec.encode(bytes);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException("encrypt error");
            }
        }

        /**
         * 设备标识: IMEI + "," + Build.SERIAL
         */
        private String getDeviceIdentity(Context context) {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                    .getDeviceId()
                    + "," + Build.SERIAL;
        }

        /**
         * Builds the request from the app id and the device identity, encrypts the JSON, posts it
         * under ENCRYPT_PARAM, reads the UTF-8 body, decrypts it and parses the result into a
         * LicenseResponse.
         */
        @SuppressWarnings("deprecation")
        public LicenseResponse checkLicense(@NonNull Context context, @NonNull String appId, int timeout)
                throws   RuntimeException, ConnectTimeoutException, ClientProtocolException, IOException{
            final String deviceId = getDeviceIdentity(context);
            final LicenseRequest request = new LicenseRequest(appId, deviceId);
            try {
                final JSONObject requestJson = request.toJson();
                final String paramBeforeEncrypt = requestJson.toString();

                Log.d(TAG, "before encrypt");
                String paramToEncrypt = encrypt(paramBeforeEncrypt);
                Log.d(TAG, "after encrypt:" + paramToEncrypt);
                List<BasicNameValuePair> postParam = new ArrayList<>();
                postParam.add(new BasicNameValuePair(ENCRYPT_PARAM, paramToEncrypt));
                HttpClient httpClient = new DefaultHttpClient();
                HttpParams connParam = httpClient.getParams();
                // The same timeout, in milliseconds, applies to opening the connection and to each
                // socket read.
                connParam.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT
                        , timeout);
                connParam.setParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
                HttpPost httpPost = new HttpPost(LICENSE_URL);
                httpPost.setEntity(new UrlEncodedFormEntity(postParam, "UTF-8"));

                HttpResponse response = httpClient.execute(httpPost);
                // Carriage returns and line feeds are removed so that encoded text split across
                // lines decodes as one string.
                final String responseString = EntityUtils.toString(response.getEntity(), "UTF-8")
                        .replace("\r", "").replace("\n", "");
                // Thrown inside the try, so the general catch below turns it into a
                // RuntimeException with the message "decrypt failed".
                if (TextUtils.isEmpty(responseString))
                    throw new IOException("empty response");
                Log.d(TAG, "before decrypt: " + responseString);
                final String result = decrypt(responseString);
                Log.d(TAG, "after decrypt: " + result);
                return LicenseResponse.parse(result);
            }catch (JSONException je){
                je.printStackTrace();
                throw new RuntimeException("build request failed, unknown error");
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new RuntimeException("decrypt failed");
            }
        }

        /**
         * Holds the two request values, which toJson writes under the keys "app_id" and
         * "device_id".
         */
        static class LicenseRequest {
            public String appId;
            public String deviceId;

            public LicenseRequest(String appId, String deviceId) {
                this.appId = appId;
                this.deviceId = deviceId;
            }
            public JSONObject toJson() throws JSONException{
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("app_id", appId);
                jsonObject.put("device_id", deviceId);
                return jsonObject;
            }
        }

        static class LicenseResponse {
            public final boolean success;
            public final int code;
            public final String message;
            public LicenseResponse(boolean success, int code, String message) {
                this.success = success;
                this.code = code;
                this.message = message;
            }

            /**
             * For example, {"result":"TRUE","msg_no":"0","message":"ok"} gives success true, code
             * 0 and message "ok". A missing key throws JSONException, and a msg_no that is not an
             * integer throws NumberFormatException.
             */
            public static LicenseResponse parse(String responseString) throws JSONException{
                JSONObject jsonObject = new JSONObject(responseString);
                final String result = jsonObject.getString("result");
                final String msgNo = jsonObject.getString("msg_no");
                final String message = jsonObject.getString("message");
                return new LicenseResponse(result.equalsIgnoreCase("true")
                        , Integer.parseInt(msgNo), message);
            }

        }
    }






}
