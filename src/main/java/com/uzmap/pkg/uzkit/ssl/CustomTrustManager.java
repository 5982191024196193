/*
 * Trust manager built from a key store: it takes the first trust manager that the platform X509
 * factory produces for that store and delegates client checks and accepted issuers to it. Server
 * checks depend on HttpConfig's enabled flag. When the flag is set, the chain and auth type must
 * be present, each certificate must be currently valid and signed by the next one, and the
 * delegate must then accept the whole chain.
 */
package com.uzmap.pkg.uzkit.ssl;

import com.uzmap.pkg.uzkit.fineHttp.HttpConfig;

import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CustomTrustManager implements X509TrustManager {
	
	private X509TrustManager delegate;

	public CustomTrustManager(KeyStore keystore) throws Exception {
		TrustManagerFactory ft = TrustManagerFactory.getInstance("X509");
		ft.init(keystore);
		TrustManager[] tms = ft.getTrustManagers();
		// Without a trust manager there is nothing to delegate to, so construction fails.
		if (tms.length == 0) {
			throw new NoSuchAlgorithmException("no trust manager found");
		}
		// Only the first manager is used, and the cast assumes the X509 factory yields
		// X509TrustManager instances.
		this.delegate = (X509TrustManager) tms[0];
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		this.delegate.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // With strict checking turned off, any verification failure is ignored
        if (!HttpConfig.getEnabled()) {
            try {
                // For a single-certificate chain only its dates are checked. Longer and null
                // chains go to the delegate.
                if (chain != null && chain.length == 1) {
                    X509Certificate certificate = chain[0];
                    certificate.checkValidity();
                } else {
                    this.delegate.checkServerTrusted(chain, authType);
                }
            } catch (Exception ignore) {

            }
            return;
        }
		if (chain == null || chain.length == 0) {
			throw new CertificateException("Certificate chain is invalid.");
		}

		if (authType == null || authType.length() == 0) {
			throw new CertificateException("Authentication type is invalid.");
		}

		// Stops one short of the end: certificate i is verified with the public key of certificate
		// i+1. For example, a chain of 3 checks 0 against 1 and then 1 against 2, and the last
		// certificate gets no date check here.
		for (int i = 0; i < chain.length - 1; i++) {
			Certificate peerCertificate = chain[i];
			Certificate caCertificate = chain[i + 1];
			try {
				if (peerCertificate instanceof X509Certificate) {
					X509Certificate x509Cert = (X509Certificate) peerCertificate;
					x509Cert.checkValidity();
				}
				peerCertificate.verify(caCertificate.getPublicKey());
			} catch (Exception e) {
				// Date and signature errors are rethrown as CertificateException, the only checked
				// type the method declares.
				throw new CertificateException(e);
			}
		}

		if (this.delegate != null) {
			this.delegate.checkServerTrusted(chain, authType);
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		if (this.delegate != null) {
			return this.delegate.getAcceptedIssuers();
		}
		return null;
	}

}
