package sk.welvilor.common.http;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }
    
    @Override
    public void checkClientTrusted(X509Certificate[] certs, String authType) {
		// Do nothing
	}
    
    @Override
    public void checkServerTrusted(X509Certificate[] certs, String authType) {                 
    	// Do nothing
    	}
}
