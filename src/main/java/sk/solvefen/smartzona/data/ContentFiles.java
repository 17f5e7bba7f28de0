/*
 * Builds file paths under a project's data folder and reads or writes cached text and images
 * there. Text files are named from a content id and type, so readContentText finds what
 * writeContentText stored: content id 7 maps to "web/7_content.html", "7_data.json" or
 * "7_drawer.json". Image paths come from getFilePath, which turns a URL into a relative path
 * inside the data folder. getFile, fileExists, loadBitmap and loadScaledBitmap all resolve images
 * through that path.
 */
package sk.solvefen.smartzona.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import sk.solvefen.smartzona.AppSettings;

// helper class to read and write cached content text to files

public
class ContentFiles {


    /**
     * Returns the image scaled to scaleHeight while keeping its aspect ratio, and caches the
     * result as a PNG next to the original. Returns null when url is null or empty, or when the
     * file is missing or cannot be decoded.
     */
    public static Bitmap loadScaledBitmap(FileType type, int projectId, String url, int scaleHeight) {
        File file = getFile(type, projectId, url);

        Bitmap scaledBitmap = null;
        if (file != null) {
            // check if scaled bitmap exists
            String scaledFile = file.getName();
            // Every dot becomes an underscore, and the target height goes into the name, so each
            // height gets its own cached file: "logo.png" at height 200 becomes
            // "logo_png_scaled_200.png" in the same folder.
            scaledFile = scaledFile.replace(".", "_");
            scaledFile = scaledFile + "_" + "scaled" + "_" + scaleHeight + ".png";
            File scaledFileObj = new File(file.getParent() + File.separator + scaledFile);
            if (scaledFileObj.exists())
            {
                // An existing cached PNG is decoded as it is, and the original image is not
                // opened.
                scaledBitmap = BitmapFactory.decodeFile(scaledFileObj.getAbsolutePath());
            }
            else
            {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                // A failed decode returns null before anything is written, so no cache file is
                // created for it.
                if (bitmap == null) return null;
                int currHeight = bitmap.getHeight();
                int currWidth = bitmap.getWidth();

                // When the height already matches, the decoded original is returned and no PNG is
                // written, so the next call decodes the original again.
                scaledBitmap = bitmap;
                // only scale and cache when the height differs
                if (currHeight != scaleHeight) {
                    // The width keeps the aspect ratio and is truncated by the int cast: a 300x400
                    // image scaled to height 200 gives a multiplier of 0.5 and a width of 150.
                    float multiplier =  (float)scaleHeight / (float)currHeight;
                    int newWidth = (int)(multiplier * (float)currWidth);
                    scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, scaleHeight, true);

                    // write scaled bitmap to file
                    FileOutputStream outStream = null;
                    // A write failure is only logged, and the scaled bitmap in memory is still
                    // returned.
                    try { outStream = new FileOutputStream(scaledFileObj);
                        scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try { if(outStream != null){ outStream.close(); } } catch(IOException e){
                            e.printStackTrace();

                        }
                    }
                }
            }
        }

        return scaledBitmap;

    }

    public static String readContentText(FileType type, int projectId, int contentId) {

        File contentFile;
        // Any type other than the three named ones reads "<id>_content.json" from the data folder.
        if(type == FileType.WebFile){
            contentFile = new File(AppSettings.getDataPath(projectId) + "/web", contentId + "_content.html");
        }
        else if(type == FileType.JsonFile){
            contentFile = new File(AppSettings.getDataPath(projectId), contentId + "_data.json");
        }else if(type == FileType.DrawerFile){
            contentFile = new File(AppSettings.getDataPath(projectId), contentId + "_drawer.json");
        }else{
            contentFile = new File(AppSettings.getDataPath(projectId),
                    contentId + "_content.json");
        }

        // The result is null only when the file does not exist; an existing file yields "" or
        // whatever text was read before an exception.
        String text = null;
        if (contentFile.exists()) {
            text = "";
            FileInputStream is = null;
            InputStreamReader isr = null;
            try {
                is = new FileInputStream(contentFile);
                isr = new InputStreamReader(is);
                char[] inputBuffer = new char[1024];
                int charRead;
                text = "";
                // Reads 1024-char chunks with the platform's default charset and appends each
                // chunk until read reports no more characters.
                while ((charRead = isr.read(inputBuffer)) > 0) { // Read from the InputStreamReader
                    String readString = String.copyValueOf(inputBuffer, 0, charRead);
                    text += readString;
                }

                // The reader is closed again in finally; a second close on a closed stream has no
                // effect.
                isr.close();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(isr != null) try { isr.close(); } catch(IOException e){
                    e.printStackTrace();

                }
                if(is != null) try { is.close(); } catch(IOException e){
                    e.printStackTrace();

                }
            }
        }
        return text;
    }

    public static boolean fileExists(FileType type, int projectId, String url) {
        File file = getFile(type, projectId, url);
        // A null or empty url makes getFile return null, so the result is false without touching
        // the disk.
        return file != null && file.exists();
    }

    public static boolean writeContentText(FileType type, String text, int projectId, int contentId) {

        File contentFile =null;

        if(type == FileType.WebFile){
            contentFile = new File(AppSettings.getDataPath(projectId) + "/web", contentId + "_content.html");
        }else if(type == FileType.DrawerFile){
            contentFile = new File(AppSettings.getDataPath(projectId), contentId + "_drawer.json");
        }
        else if(type == FileType.JsonFile){
            contentFile = new File(AppSettings.getDataPath(projectId), contentId + "_data.json");
        }

        // Missing folders, such as "web" on the first HTML write, are created before the stream is
        // opened.
        if(!contentFile.getParentFile().exists()){
            contentFile.getParentFile().mkdirs();
        }
        // The old file is removed first, so the new text replaces it rather than adding to it.
        if(contentFile.exists()){
            contentFile.delete();
        }

        FileOutputStream fos = null;
        OutputStreamWriter osw = null;

        try {
            fos = new FileOutputStream(contentFile);
            osw = new OutputStreamWriter(fos);
            osw.write(text);
            osw.flush();
            osw.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            // False is returned only when opening or writing throws, and the finally block still
            // closes both streams.
            return false;
        }
        finally {
            if(osw != null) try { osw.close(); } catch(IOException e){
                e.printStackTrace();

            }
            if(fos != null) try { fos.close(); } catch(IOException e){
                e.printStackTrace();

            }
        }

        return true;

    }

    public static File getFile(FileType type, int projectId, String url) {
        // An empty or null url means there is no image, and every image helper treats the null
        // result as "not available".
        if (url == null || url.length() == 0)
        {
            return null;
        }

        String path = getFilePath(type, projectId, url);
        return new File(path);
    }
    public static String getFilePath(FileType type, int projectId, String url) {
        // Types other than the two image types leave the path as "".
        String path = "";
        if (type == FileType.ImgProjectFile) {
            // Every occurrence of the server URL is removed, and the remaining "/" separators are
            // mapped to the platform separator, so the URL's path is mirrored under the data
            // folder.
            path =  AppSettings.getDataPath(projectId) + File.separator + url.replace(AppSettings.getServerUrl(), "")
                .replace("/",File.separator);
        } else if (type == FileType.ImgWebFile) {
            // Web images go under the "web" subfolder, next to the HTML files that readContentText
            // reads from there.
            path =  AppSettings.getDataPath(projectId) + "/web" + File.separator + url.replace(AppSettings.getServerUrl(), "")
                    .replace("/", File.separator);
        }
        return path;
    }

    public static Bitmap loadBitmap(FileType type, int projectId, String url) {
        File file = getFile(type, projectId, url);
        if (file != null) {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }

        return null;
    }
}
