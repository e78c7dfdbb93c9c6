/*
 * Builds a TLS socket factory whose trust store holds only one CA certificate, read from the app's
 * assets. Each call rebuilds the whole chain from the asset. Any failure is logged and yields null
 * rather than an exception.
 */
package com.garvafen.screenlock.http;

import com.garvafen.screenlock.ApplicationContext;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import com.garvafen.screenlock.util.AppLog;

/**
 * Contains the SSLSocketFactory trusting the certificate hosts/certificate.
 */
public final class CaSocketFactories {

	/**
	 * Creates a CA based SSLSocketFactory from assets.
     * @return a SSLSocketFactory from the certificate file in assets or null.
     */
    public static SSLSocketFactory createSocketFactory() {
    	// Stays null unless every step in the try block succeeds, so callers must handle a null
    	// return.
    	SSLSocketFactory sslSocketFactory = null;
		InputStream caInputStream = null;
		try {
	        final CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
	        // The asset is opened through the application-wide context, so this works without an
	        // Activity or Service context.
	        caInputStream = new BufferedInputStream(ApplicationContext.getAppContext().getResources().getAssets().open("DRACO_CA.crt"));
	        final Certificate caCertificate = certificateFactory.generateCertificate(caInputStream);
	        final KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
	        // A KeyStore must be loaded before entries can be set; loading with null creates an
	        // empty store.
	        keyStore.load(null, null);
	        keyStore.setCertificateEntry("ca", caCertificate);
	        final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
	        // Initialised from the one-entry store, so the trust managers accept only chains that
	        // lead to this CA and not the system CAs.
	        trustManagerFactory.init(keyStore);
	        final SSLContext sslContext = SSLContext.getInstance("TLS");
	        // Null key managers mean no client certificate is offered, and null randomness selects
	        // the default source.
	        sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
	        sslSocketFactory = sslContext.getSocketFactory();
		} catch (Exception e) {
			// Catching Exception covers a missing asset, a bad certificate and unsupported
			// algorithms alike.
			AppLog.errorWithException("HttpsTrustManager",e);
		}
		finally {
			// Closing in finally releases the asset stream on success and failure; a close error
			// is ignored because the factory is already built.
			if (caInputStream != null) {
				try {
					caInputStream.close();
				} catch (IOException e) {}
			}
		}
        return sslSocketFactory;
	}
}
