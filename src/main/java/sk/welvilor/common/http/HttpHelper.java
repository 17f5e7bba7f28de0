/*
 * Performs blocking HTTP GET requests that return the response body as text, and checks whether
 * the device has an active network. fetch opens a connection with fixed timeouts, a JSON Accept
 * header and a bearer token from AppSettings, and reads the body through readStream. When the read
 * fails, it logs the status and error body and returns an empty string.
 */
package sk.welvilor.common.http;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import sk.solvefen.smartzona.AppSettings;

public class HttpHelper {

	/**
	 * Milliseconds: fetch applies these to each new connection, 15 s to connect and 10 s for each
	 * read.
	 */
	private int connectTimeout  = 15000;
	private int readTimeout     = 10000;

	/**
	 * Appends each line with a trailing newline. When readLine returns null, it waits 20 ms once
	 * and continues only if the reader then reports ready. It closes the given stream itself.
	 */
	private static String readStream(InputStream in) {
		BufferedReader br = null;
		InputStreamReader isr=null;
		try {
			isr = new InputStreamReader(in);
			br = new BufferedReader(isr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		StringBuilder stringBuilder = new StringBuilder();

		try {
			while (true) {
				String line = br.readLine();
				if (line != null) {
					stringBuilder.append(line + "\n");
				} else {
					boolean ready = br.ready();
					if (!ready) {
						// try to read again after 20ms
						try {
							Thread.sleep(20);
						} catch (InterruptedException e) {
						}
						ready = br.ready();
					}
					if (ready) {
						continue;
					} else {
						break;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (br != null) {
			try {
				br.close();
			} catch (Exception e) {
			}
		}
		if (isr != null) {
			try {
				isr.close();
			} catch (Exception e) {
			}
		}
		return stringBuilder.toString();
	}

	public String fetch(String urlString) throws IOException {

		URL url = null;
		InputStream in = null;
		HttpURLConnection connection = null;
		String result = "";
		int status = -1;
		String errorMessage = null;
		url = new URL(urlString);

		// This is a static setting, so it applies to every HttpURLConnection in the process, not
		// just this one.
		HttpURLConnection.setFollowRedirects(true);
		connection = (HttpURLConnection) url.openConnection();
		connection.setDoInput(true);
		connection.setAllowUserInteraction(false);
		connection.setUseCaches(false);
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);
		connection.setRequestMethod("GET");

		// If the http.agent property is unset, string concatenation makes the header start with
		// the text null.
		connection.setRequestProperty(
				"User-Agent",
				System.getProperties().getProperty("http.agent") + " ZAO");
		connection.setRequestProperty("Accept-Charset", "utf-8");

		connection.setRequestProperty("Authorization", "Bearer "+AppSettings.getAuthCode());
		connection.setRequestProperty("Accept", "application/json");

		connection.connect();

		try {
			try {
				in = new BufferedInputStream(connection.getInputStream());
				result = in != null ? readStream(in) : "";
			} catch (Exception e) {
				// getInputStream throws for error status codes. The error body is then read only
				// so it can be logged.
				status = connection.getResponseCode();
				InputStream es = connection.getErrorStream();
				try {
					result = es != null ? readStream(es) : "";

					errorMessage = e.getMessage();
					Log.e("HttpHelper",errorMessage);
					Log.e("HttpHelper","Status: "+status);
					Log.e("HttpHelper","Error: "+result);
				} finally {
					if (es != null) {
						es.close();
					}
				}
				// The failure path never returns the error body; callers get an empty string.
				result = "";
			}
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		try {
			connection.disconnect();
		} catch (Exception e) {
		}
		return result;
	}

	public String fetchWithFallback(String url) throws IOException{
		  if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
		    return fetch(url);
		  }else{
			  return fetch(url);
		  }
	}
	public static boolean isNetworkConnected(android.content.Context activity) {

	    
		ConnectivityManager connManager = (ConnectivityManager)activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
	    NetworkInfo info = connManager.getActiveNetworkInfo();
	    // True while connecting as well as once connected. False when no network is active.
	    return ((info != null) && info.isConnectedOrConnecting());

	}
}
