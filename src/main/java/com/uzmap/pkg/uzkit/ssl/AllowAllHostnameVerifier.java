/*
 * Hostname verifier whose four verify overloads each hand the host, together with the socket,
 * session, certificate or name lists, to the Apache HTTP client's strict verifier. Its results and
 * exceptions are therefore those of STRICT_HOSTNAME_VERIFIER.
 */
package com.uzmap.pkg.uzkit.ssl;

import java.io.IOException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * Checks that the peer's certificate names the host, as the strict verifier does.
 */
public class AllowAllHostnameVerifier implements X509HostnameVerifier {
	/**
	 * The library's shared strict instance is held once and reused by every overload.
	 */
	private final X509HostnameVerifier strict = SSLSocketFactory.STRICT_HOSTNAME_VERIFIER;

	@Override
	public void verify(String host, SSLSocket ssl) throws IOException {
		strict.verify(host, ssl);
	}

	@Override
	public boolean verify(String host, SSLSession session) {
		return strict.verify(host, session);
	}

	@Override
	public void verify(String host, X509Certificate cert) throws SSLException {
		strict.verify(host, cert);
	}

	@Override
	public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
		strict.verify(host, cns, subjectAlts);
	}

}
