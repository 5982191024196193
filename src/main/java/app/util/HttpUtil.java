/*
 * Network helpers. The deprecated get and post hand off to the shared HttpClient2.apiClient, and
 * post sends its pairs as a UTF-8 form body. createHttpClient builds a pooled Apache client for
 * http and https. isNetworkAvailable checks the active connection. buildParams wraps a content
 * string in the form pairs that post expects.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.network.ApiConfig;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLContexts;
import org.apache.http.conn.ssl.TrustStrategy;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;

import http.HttpClient2;

/**
 * 网络请求工具类
 */
public class HttpUtil {
    /**
     * One minute is 60000 ms and fifteen seconds is 15000 ms, both well within int range.
     */
    public static final int LONG_TIMEOUT_MS = (int) TimeUnit.MINUTES.toMillis(1);
    public static final int SHORT_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(15);

    // get请求
    @Deprecated
    public static String get(String url) throws Exception {
        return HttpClient2.apiClient.get(url);
    }

    // 请求参数编码
    public static String encryptParamName = "ixsalia_encrypt";

    // 调试参数名
    public static String debugParamName = "debug";

    // post请求
    @Deprecated
    public static String post(String url, List<NameValuePair> params)
            throws Exception {
        return HttpClient2.apiClient.requestString(URLEncodedUtils.format(params, "UTF-8"), url, HttpClient2.MODE_FORM);
    }

    public static CloseableHttpClient createHttpClient() {

        // Only the schemes registered on this builder can be used by the pooled connection
        // manager.
        RegistryBuilder registryBuilder = RegistryBuilder.create();
        registryBuilder.register("http", new PlainConnectionSocketFactory());
        KeyStore trustStore = null;
        try {
            trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Returning false does not reject the chain. It leaves the decision to the default
            // trust managers that loadTrustMaterial(null, ...) installs.
            TrustStrategy acceptingTrustStrategy = new TrustStrategy() {
                @Override
                public boolean isTrusted(X509Certificate[] certificate, String authType) throws CertificateException {
                    return false;
                }
            };
            SSLContext sslContext = SSLContexts.custom()
                    .useTLS()
                    .loadTrustMaterial(null, acceptingTrustStrategy)
                    .build();
            // The host name is checked against the certificate using browser-style wildcard
            // matching.
            registryBuilder.register("https", new SSLConnectionSocketFactory(sslContext, SSLConnectionSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER));
        } catch (KeyStoreException e) {
            // Checked setup failures are rethrown unchecked, so a caller never gets a client
            // without https.
            throw new RuntimeException(e);
        } catch (KeyManagementException e) {
            throw new RuntimeException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }

        Registry socketRegistry = registryBuilder.build();
        PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager(socketRegistry);
        return HttpClientBuilder.create().setConnectionManager(connectionManager).build();

    }


    /**
     * 判断是否有网络
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context reports no network instead of throwing.
        if (context == null)
            return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which also counts as
        // unavailable.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return false;
        return true;
    }

    /**
     * Returns null for null content. Otherwise it returns one pair, plus a debug pair when
     * ApiConfig.debugEnabled is set. For example, content "x" with debug off gives
     * [ixsalia_encrypt=x].
     */
    public static List<NameValuePair> buildParams(String content) {
        if (content == null) {
            return null;
        }

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair(encryptParamName, content));
        if (ApiConfig.debugEnabled) {
            params.add(new BasicNameValuePair(debugParamName, ApiConfig.debugValue()));
        }
        return params;
    }
}
