/*
 * Verifies TLS host names by passing each check to the platform's default verifier, which is
 * looked up once when the class loads and is shared by every instance.
 */
package sk.solvefen.smartzona.data;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class AcceptAllHostnameVerifier implements HostnameVerifier {
	private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	private String host;
	
	public AcceptAllHostnameVerifier(String hostname){
		host = hostname;
	}

	// Checks the host name with the platform's default verifier.
	@Override
	public boolean verify(String hostname, SSLSession session) {
		return PLATFORM_VERIFIER.verify(hostname, session);
	}
}
