/*
 * TLS socket factory for the Apache HTTP client that presents a client certificate. One key store
 * supplies both the private key, unlocked with the given password, and, through
 * CustomTrustManager, the trust decisions. The resulting SSLContext creates each socket that the
 * createSocket overrides return, while connecting is left to the parent class.
 */
package com.uzmap.pkg.uzkit.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpParams;

public class ClientCertSocketFactory extends SSLSocketFactory {

	/**
	 * The context is created with the object but stays unusable until the constructor's init call.
	 */
	private SSLContext sslContext = SSLContext.getInstance("TLS");

	public ClientCertSocketFactory(KeyStore keyStore, final String p12Password) throws Exception {
		super(keyStore);
		CustomTrustManager tm = new CustomTrustManager(keyStore);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("X509");
		// A null password passes a null char array to the key manager factory.
		kmf.init(keyStore, p12Password != null ? p12Password.toCharArray() : null);
		sslContext.init(kmf.getKeyManagers(), new TrustManager[] {
			tm
		}, new SecureRandom());
	}

	@Override
	public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort, HttpParams params) throws IOException {

		return super.connectSocket(sock, host, port, localAddress, localPort, params);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
		// Layers TLS over an existing socket using this context rather than the parent's.
		return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}
}
