/*
 * Performs HTTPS requests that carry a bearer token from AppSettings, returning a decoded bitmap,
 * a response body as text, or a file written to disk. Every public method first installs a fresh
 * TLS socket factory as the process-wide default. It then opens an HttpsURLConnection with the
 * timeouts below and the optional hostnameVerifier. When the server answers with an error, the
 * status and error body are logged through readStream. The caller then gets a null bitmap, an
 * empty string or false rather than an exception.
 */
package sk.welvilor.common.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import sk.solvefen.smartzona.AppSettings;

public class HttpHelper2 {

	/**
	 * When set, this also becomes the JVM-wide default hostname verifier, so it affects
	 * connections opened elsewhere in the process.
	 */
	public HostnameVerifier hostnameVerifier = null;
	/**
	 * Milliseconds for the connect and read phases of every request; 30000 is 30 seconds.
	 */
	private int connectTimeout = 30000;
	private int readTimeout = 30000;

	/**
	 * Reads the stream as text in the platform default charset, ending every line with "\n", so
	 * "a\r\nb" yields "a\nb\n". The stream is always closed, and after a read error the text read
	 * so far is returned.
	 */
	private static String readStream(InputStream is) {
		// an error answer without a body has no error stream
		if (is == null) return "";
		BufferedReader rd = null;
		try {
			rd = new BufferedReader(new InputStreamReader(is));
		} catch (Exception e) {
			e.printStackTrace();
		}
		StringBuilder sb = new StringBuilder();
		try {
			String line;
			while ((line = rd.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Null arguments give the platform's default key and trust managers; the resulting factory
	 * becomes the default for later HttpsURLConnection objects. A failure is only printed and
	 * leaves the previous default in place.
	 */
	private static void installDefaultSslSocketFactory() {
	    try {
	        SSLContext sc = SSLContext.getInstance("TLS");
	        sc.init(null, null, new SecureRandom());
	        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}	
	
	/**
	 * Full resolution first, still falling back to a subsampled decode if memory runs out.
	 */
	public Bitmap getBitmap(String urlStr) throws IOException {
		return getBitmap(urlStr, false);
	}

	/**
	 * If a full-size decode throws OutOfMemoryError, the method calls itself once with
	 * tryOptimalSize true. In that call a second OutOfMemoryError leaves outOfMemory false, so
	 * null is returned instead of recursing again.
	 */
	public Bitmap getBitmap(String urlStr, boolean tryOptimalSize)
			throws IOException {
		URL url = null;
		Bitmap bmp = null;
		boolean outOfMemory = false;
		installDefaultSslSocketFactory();
		int pos = urlStr.lastIndexOf("/");
		String urlString = urlStr;
		if (pos>0) {
			// encode only the last path segment
			String fileName=urlStr.substring(pos+1);
			String urlPref=urlStr.substring(0,pos+1);
			urlString=String.format("%s%s",urlPref,Uri.encode(fileName));
		}
		url = new URL(urlString);
		// Static setting that changes redirect handling for every HttpURLConnection created
		// afterwards.
		HttpsURLConnection.setFollowRedirects(true);
		if (hostnameVerifier != null)
			HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
		HttpsURLConnection connection = (HttpsURLConnection) url
				.openConnection();
		if (hostnameVerifier != null)
			connection.setHostnameVerifier(hostnameVerifier);
		String charset = "utf-8";
		connection.setDoInput(true);
		connection.setAllowUserInteraction(false);
		connection.setUseCaches(false);
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);
		connection.setRequestMethod("GET");
		connection.setRequestProperty("User-Agent",
				System.getProperties().getProperty("http.agent")+" GAMO");
		connection.setRequestProperty("Accept-Charset", charset);
		// The token is read on each call, so a changed auth code applies to the next request.
		connection.setRequestProperty("Authorization", "Bearer "+ AppSettings.getAuthCode());
		connection.setRequestProperty("Accept", "application/json");
		connection.connect();
		InputStream is = null;
		try {
			is = new BufferedInputStream(connection.getInputStream());
			if (is != null) {
				if (tryOptimalSize) {
					// decode a downsampled image to save memory
					BitmapFactory.Options o = new BitmapFactory.Options();
					o.inJustDecodeBounds = false;
					o.inSampleSize = 3;
					bmp = BitmapFactory.decodeStream(is, null, o);

				} else {
					bmp = BitmapFactory.decodeStream(is);
				}
			}
		} catch (OutOfMemoryError err){
			// Only a full-size attempt schedules a retry; a failing downsampled attempt gives up
			// with null.
			outOfMemory = !tryOptimalSize;
		} catch (Exception error) {
			// getInputStream throws for error status codes, so this branch logs status and error
			// body and leaves bmp null.
			int status = connection.getResponseCode();
			InputStream errStream = connection.getErrorStream();
			try {
				String errorString = readStream(errStream);
				Log.e("HttpHelper", error.getMessage());
				Log.e("HttpHelper", "Status: " + status);
				Log.e("HttpHelper", "Error: " + errorString);
			}finally {
				if (errStream != null) {
					errStream.close();
				}
			}
		} finally {
			if (is != null)
				try{
					is.close();
				}catch(Exception exc){
				}
		}
		try{
			connection.disconnect();
		}catch(Exception exc){
		}		
		// The retry opens a second request after this one is closed. It passes urlStr, not
		// urlString, because the callee encodes the last segment again.
		if (outOfMemory) {
			Log.w("HTTPS", "GetButmap - OutOfmemory " + urlString);
			bmp = getBitmap(urlStr, true);

		}
		return bmp;
	}
	
	/**
	 * Posts strUTF8 as a JSON body and returns the response text, or "" when the server answers
	 * with an error status.
	 */
	public String postText(String url,String strUTF8) throws IOException{
		String response="";
		installDefaultSslSocketFactory();			
		URL u = new URL(url);
		
   		HttpsURLConnection.setFollowRedirects(true);
		if (hostnameVerifier != null)
			HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
		HttpsURLConnection connection = (HttpsURLConnection) u.openConnection();
		if (hostnameVerifier != null)
			connection.setHostnameVerifier(hostnameVerifier);
		String charset = "utf-8";
		connection.setDoInput(true);
		connection.setDoOutput(true);
		connection.setAllowUserInteraction(false);
		connection.setUseCaches(false);
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Authorization",
				"Bearer "+ AppSettings.getAuthCode());
		connection.setRequestProperty("User-Agent",
				System.getProperties().getProperty("http.agent"));
		connection.setRequestProperty("Accept-Charset", "application/json");
		connection.setRequestProperty("Content-Type",
				"application/json; charset=" + charset);				
		// Counted in UTF-8 bytes, not characters, so "é" gives 2; this matches the bytes written
		// below.
		connection.setRequestProperty("Content-Length", ""+
				strUTF8.getBytes("UTF8").length);
		connection.connect();
		DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
		byte[] data = strUTF8.getBytes("UTF-8");
		wr.write(data);
		wr.flush();		

		InputStream is = null;
		try {
			is = new BufferedInputStream(connection.getInputStream());
			if (is != null) {
				response = readStream(is);
			}
		} catch (Exception error) {
			int status = connection.getResponseCode();
			InputStream errStream = connection.getErrorStream();
			try {
				String errorString = readStream(errStream);
				Log.e("HttpHelper", error.getMessage());
				Log.e("HttpHelper", "Status: " + status);
				Log.e("HttpHelper", "Error: " + errorString);
			}finally {
				if (errStream != null) {
					errStream.close();
				}
			}
		} finally {
			if (is != null)
				try{
					is.close();
				}catch(Exception exc){
				}
		}
		connection.disconnect();
		return response;
	}	
	
	/**
	 * Writes the body of urlStr into file and returns true; on a failed request or copy it returns
	 * false and logs the cause.
	 */
	public boolean downloadFile(File file,String urlStr) throws IOException{
		installDefaultSslSocketFactory();		
		URL url = null;
		boolean retVal = true;
		int pos = urlStr.lastIndexOf("/");
		String urlString = urlStr;
		if (pos>0) {
			// encode only the last path segment
			String fileName=urlStr.substring(pos+1);
			String urlPref=urlStr.substring(0,pos+1);
			urlString=String.format("%s%s",urlPref,Uri.encode(fileName));
		}
		url = new URL(urlString);
		HttpsURLConnection.setFollowRedirects(true);
		if (hostnameVerifier != null)
			HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
		HttpsURLConnection connection = (HttpsURLConnection) url
				.openConnection();
		if (hostnameVerifier != null)
			connection.setHostnameVerifier(hostnameVerifier);
		String charset = "utf-8";
		connection.setDoInput(true);
		connection.setAllowUserInteraction(false);
		connection.setUseCaches(false);
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);
		connection.setRequestMethod("GET");
		connection.setRequestProperty("User-Agent",
				System.getProperties().getProperty("http.agent")+" GAMO");
		connection.setRequestProperty("Accept-Charset", charset);
		connection.setRequestProperty("Authorization", "Bearer "+ AppSettings.getAuthCode());
   	    connection.setRequestProperty("Accept", "application/json");
		connection.connect();
		InputStream is = null;
		try {
			is = new BufferedInputStream(connection.getInputStream());
			if (is != null) {
				if (file.exists()){
					file.delete();
				}
				try (FileOutputStream fileOutput = new FileOutputStream(file.getAbsolutePath())) {
					// Copies in 1024-byte chunks until read returns -1. try-with-resources closes
					// the file even when a read fails midway, and the catch below then sets retVal
					// false.
					byte[] buffer=new byte[1024];
					int bufferLength = 0;
					while ( (bufferLength = is.read(buffer)) != -1 ) {
						fileOutput.write(buffer, 0, bufferLength);
					}
				}
			}
			else 
			{
				retVal = false;
			}
		} catch (Exception error) {
			int status = connection.getResponseCode();
			InputStream errStream = connection.getErrorStream();
			try {
				String errorString = readStream(errStream);
				Log.e("HttpHelper", error.getMessage());
				Log.e("HttpHelper", "Status: " + status);
				Log.e("HttpHelper", "Error: " + errorString);
			}finally {
				if (errStream != null) {
					errStream.close();
				}
			}
			retVal = false;
		} finally {
			if (is != null)
				try{
					is.close();
				}catch(Exception exc){
				}
		}
		try{
			connection.disconnect();
		}catch(Exception exc){
		}
		return retVal;
	}	

	/**
	 * Sends a "Bearer " header built from the current auth code.
	 */
	public String getText(String url) throws IOException{
		// Bearer authorization by default
		return getText(url,"Bearer "+ AppSettings.getAuthCode());
	}

	public String getText(String url,String authorizationHeader) throws IOException{
		String response="";
		installDefaultSslSocketFactory();			
		URL u = new URL(url);
   		HttpsURLConnection.setFollowRedirects(true);
		if (hostnameVerifier != null)
			HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
		HttpsURLConnection connection = (HttpsURLConnection) u.openConnection();
		if (hostnameVerifier != null)
			connection.setHostnameVerifier(hostnameVerifier);
		String charset = "utf-8";
		connection.setDoInput(true);
		connection.setAllowUserInteraction(false);
		connection.setUseCaches(false);
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);
		connection.setRequestMethod("GET");
		connection.setRequestProperty("User-Agent", System.getProperties().getProperty("http.agent")+" GAMO");
		connection.setRequestProperty("Accept-Charset", charset);
		// A null or empty header sends the request without any Authorization line.
		if (authorizationHeader!=null && authorizationHeader.length()>0){
          connection.setRequestProperty("Authorization",authorizationHeader);
		}
	    connection.setRequestProperty("Accept", "application/json");
		connection.connect();
		InputStream is = null;
		try {
			is = new BufferedInputStream(connection.getInputStream());
			if (is != null) {
				response = is!=null ? readStream(is) : "";
				// readStream has already closed the stream; this close and the one in finally
				// swallow any exception.
				try{
				  is.close();
				}catch(Exception exc){
				}
			}
		} catch (Exception error) {
			int status = connection.getResponseCode();
			InputStream errStream = connection.getErrorStream();
			try {
				String errorString = readStream(errStream);
				Log.e("HttpHelper", error.getMessage());
				Log.e("HttpHelper", "Status: " + status);
				Log.e("HttpHelper", "Error: " + errorString);
			}finally {
				if (errStream != null) {
					errStream.close();
				}
			}
		} finally {
			if (is != null)
				try{
					is.close();
				}catch(Exception exc){
				}
		}
		try{
			connection.disconnect();
		}catch(Exception exc){
		}	    	
		return response;
	}
}
