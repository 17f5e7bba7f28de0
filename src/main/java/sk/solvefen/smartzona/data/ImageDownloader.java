/*
 * Fetches one image into the local content store on a worker thread: run() finds the cache file
 * for url, downloads the image only if that file is absent, and reports the outcome in success.
 * The caller sets url, projectId, webFile and decodeBitmap before running, and reads success
 * afterwards. When semaphore is set, it is released once on every path through run(), so each run
 * adds exactly one permit.
 */
package sk.solvefen.smartzona.data;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;
import java.util.concurrent.Semaphore;

import javax.net.ssl.HttpsURLConnection;

import sk.solvefen.smartzona.AppSettings;
import sk.welvilor.common.http.HttpHelper2;

public class ImageDownloader implements Runnable {

    public String url;
    /**
     * Selects ImgWebFile instead of ImgProjectFile as the cache location. Unlike the other
     * settings, it is package-private.
     */
    boolean webFile;
    /**
     * When true, the image is decoded and re-encoded before saving. When false, the file is
     * written by downloadFile.
     */
    public boolean decodeBitmap;
    /**
     * Set to true at the start of each run and cleared by any failure. An empty url or an already
     * cached file leaves it true.
     */
    public boolean success;
    public int projectId;
    public Semaphore semaphore = null;

    @Override
    public void run() {
        success = true;

        // A literal "null" string is treated as no url; org.json's optString returns this string
        // for a JSON null.
        if(url != null && url.equalsIgnoreCase("null"))
            url = "";

        if (url != null && url.trim().length() > 0) {

            String httpUrl = "";

            try {
                File f = ContentFiles.getFile(webFile ? FileType.ImgWebFile : FileType.ImgProjectFile, projectId,this.url);
                // Removes the server prefix if present and then adds it back, so relative and
                // absolute forms resolve alike. For example, "/img/a.png" and serverUrl +
                // "/img/a.png" both become serverUrl + "/img/a.png".
                httpUrl = AppSettings.getServerUrl() + this.url.replace(AppSettings.getServerUrl(), "");

                Log.d("smartzona.viewer", "HTTP Downloading FILE  " + httpUrl);

                // An existing file counts as cached, so nothing is fetched and success stays true.
                if (!f.exists()) {
                    HttpHelper2 httpHelper2 = new HttpHelper2();
                    httpHelper2.hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

                    if (!f.getParentFile().exists())
                        f.getParentFile().mkdirs();

                    if (f.exists())
                        f.delete();


                        if (decodeBitmap) {
                            Bitmap bmp = httpHelper2.getBitmap(httpUrl.replace("%20", " "));
                            if (bmp != null) {
                                try (FileOutputStream out = new FileOutputStream(f)) {
                                    Bitmap.CompressFormat compFormat = Bitmap.CompressFormat.PNG;
                                    // The format follows the URL ending, ignoring case:
                                    // ".../a.JPG" is written as JPEG. Any other ending, such as
                                    // png or gif, is written as PNG.
                                    if (httpUrl.toLowerCase(Locale.getDefault()).endsWith("jpeg"))
                                        compFormat = Bitmap.CompressFormat.JPEG;
                                    if (httpUrl.toLowerCase(Locale.getDefault()).endsWith("jpg"))
                                        compFormat = Bitmap.CompressFormat.JPEG;
                                    bmp.compress(compFormat, 90, out);
                                    out.flush();
                                    out.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    success = false;
                                    // Removes the partly written file so that the exists() check
                                    // at the start won't treat it as cached on a later run.
                                    f.delete();
                                }
                                // The decoded bitmap is released after saving, whether or not
                                // writing succeeded.
                                bmp.recycle();
                            } else {
                                Log.e("smartzona.viewer", "HTTP Downloading FILE BMP - ERROR " + httpUrl + " bmp is null");
                                success = false;
                            }
                        } else {
                            httpHelper2.downloadFile(f, httpUrl);
                        }

                }
            } catch (Exception e) {
                // If the failure happened before httpUrl was built, httpUrl is still empty here.
                Log.e("smartzona.viewer", "HTTP Downloading FILE - ERROR " + httpUrl + " " + e.getMessage());
                success = false;
            } finally {
                if (semaphore != null)
                    semaphore.release();
            }
        }else if (semaphore != null)
            semaphore.release();
    }
}
