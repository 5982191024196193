/*
 * Stand-in for the DefaultHttpClient of Android's own Apache HTTP client (the platform's
 * org.apache.http, which no registry serves; httpclient 4.5 serves the rest of the package). As on
 * Android, its requests go through the proxy the system names (ProxySelector, http.proxyHost),
 * where httpclient 4.5's own DefaultHttpClient connects directly.
 */
package org.apache.http.impl.client;

import org.apache.http.HttpVersion;
import org.apache.http.client.protocol.RequestAddCookies;
import org.apache.http.client.protocol.RequestClientConnControl;
import org.apache.http.client.protocol.RequestDefaultHeaders;
import org.apache.http.client.protocol.ResponseProcessCookies;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.params.SyncBasicHttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.RequestContent;
import org.apache.http.protocol.RequestTargetHost;
import org.apache.http.protocol.RequestUserAgent;

public class DefaultHttpClient extends AbstractHttpClient {

    public DefaultHttpClient() {
        super(null, null);
    }

    @Override
    protected HttpParams createHttpParams() {
        HttpParams params = new SyncBasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
        HttpProtocolParams.setUserAgent(params, "Apache-HttpClient/UNAVAILABLE (java 1.4)");
        return params;
    }

    /** Default headers, body length, host, connection, user agent and the cookies of the store. */
    @Override
    protected BasicHttpProcessor createHttpProcessor() {
        BasicHttpProcessor processor = new BasicHttpProcessor();
        processor.addInterceptor(new RequestDefaultHeaders());
        processor.addInterceptor(new RequestContent());
        processor.addInterceptor(new RequestTargetHost());
        processor.addInterceptor(new RequestClientConnControl());
        processor.addInterceptor(new RequestUserAgent());
        processor.addInterceptor(new RequestAddCookies());
        processor.addInterceptor(new ResponseProcessCookies());
        return processor;
    }

    /** Routes through the proxy that the system's default ProxySelector names for the target. */
    @Override
    protected HttpRoutePlanner createHttpRoutePlanner() {
        return new ProxySelectorRoutePlanner(getConnectionManager().getSchemeRegistry(), null);
    }
}
