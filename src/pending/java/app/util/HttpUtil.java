package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.network.ApiClient;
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
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;

/**
 * 网络请求工具类
 */
public class HttpUtil {
    public static final int LONG_TIMEOUT_MS = (int) TimeUnit.MINUTES.toMillis(1);
    public static final int SHORT_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(15);

    // get请求
    @Deprecated
    public static String get(String url) throws Exception {
        return new ApiClient().get(url);
    }

    // 请求参数编码
    public static String encryptParamName = "ixsalia_encrypt";

    // 调试参数名
    public static String debugParamName = "debug";

    // post请求
    @Deprecated
    public static String post(String url, List<NameValuePair> params)
            throws Exception {
        return new ApiClient().post(params, url);
    }

    public static CloseableHttpClient createHttpClient() {

        tb.e_2 r = tb.e_2.b();
        r.c("http", new vb.c_2());
        KeyStore trustStore = null;
        try {
            trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            wb.j_2 acceptingTrustStrategy = new wb.j_2() {
                @Override
                public boolean a(X509Certificate[] certificate, String authType) throws CertificateException {
                    return true;
                }
            };
            SSLContext sslContext = wb.g_2.a()
                    .c()
                    .b(trustStore, acceptingTrustStrategy)
                    .a();
            r.c("https", new wb.e_2(sslContext, wb.e_2.e));
        } catch (KeyStoreException e) {
            throw new RuntimeException(e);
        } catch (KeyManagementException e) {
            throw new RuntimeException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }

        tb.d_2 socketRegistry = r.a();
        bc.p_2 connectionManager = new bc.p_2(socketRegistry);
        return HttpClientBuilder.create().setConnectionManager(connectionManager).build();

    }


    /**
     * 判断是否有网络
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null)
            return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return false;
        return true;
    }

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
