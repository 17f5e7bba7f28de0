/*
 * Every certificate check is handed to the platform's default X509 trust manager, so chains are
 * accepted or rejected exactly as the default trust store decides.
 */
package sk.welvilor.common.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {

    // Certificates are checked against the platform's trust store, as on any default connection.
    private final X509TrustManager platform;

    /**
     * A null KeyStore makes the factory load the system default store; its first manager is taken
     * as the X509 one.
     */
    TrustAllManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        platform = (X509TrustManager) factory.getTrustManagers()[0];
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }
    
    @Override
    public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
		platform.checkClientTrusted(certs, authType);
	}
    
    @Override
    public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
    	platform.checkServerTrusted(certs, authType);
    	}
}
