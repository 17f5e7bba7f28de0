/*
 * Fetches project catalogs, smart objects and their web pages from a server and mirrors them under
 * the app's data path. Work arrives as a named task through the queue methods. runTask then
 * dispatches it to getProjects, getSmartObject, unpackInitialData, checkProjectChanges or login.
 * getProjects and unpackInitialData feed each parsed Catalog into syncProject, which downloads
 * missing images and audio on fixed pools of four threads. With content enabled, syncProject also
 * calls downloadWebContent per object for the HTML and the assets it references. Progress goes out
 * through notifyProgress under the task name, and ProjectRepository and ObjectDao2 record each
 * project's and object's download state.
 */
package sk.solvefen.smartzona.data;

import android.util.Log;

import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.StyleUtils;
import sk.solvefen.smartzona.model.Catalog;
import sk.solvefen.smartzona.model.GridLayout;
import sk.solvefen.smartzona.model.ProjectEntry;
import sk.solvefen.smartzona.model.SectionRecord;
import sk.solvefen.smartzona.model.Unit;
import sk.solvefen.smartzona.siaf.R;
import sk.welvilor.common.http.HttpHelper;
import sk.welvilor.common.http.HttpHelper2;
import sk.welvilor.common.http.TaskResult;
import sk.welvilor.common.http.TaskRunner;

/**
 * Runs every task body on whatever thread TaskRunner uses for runTask. Each method blocks on HTTP
 * and on its own thread pools, and returns a TaskResult whose status and payload the caller reads.
 */
public class ServiceProxy extends TaskRunner {
    /**
     * Saves one object's HTML page and fetches the images, media, scripts and styles it points to.
     * Returns status 0 on success, -1 for an empty or failed page, and -2 if some referenced file
     * still does not exist locally afterwards. The downloadedWebs list is optional and may be
     * shared across calls so each script or stylesheet is fetched once per sync. With noDownload
     * set, existing local scripts and styles are kept rather than refetched.
     */
    private TaskResult downloadWebContent(int projectId, int smartObjectId, String contentUrl, ArrayList<String> downloadedWebs, boolean noDownload, String objectType) {
        TaskResult ret = new TaskResult();
        // MAP and REDIRECT objects have no page to fetch and count as success straight away. The
        // MAP match is case-sensitive and REDIRECT is not. A null or empty URL falls through with
        // the status TaskResult was created with.
        if (objectType.equals("MAP") || objectType.equalsIgnoreCase("REDIRECT")) {
            ret.status = 0;
        } else if (contentUrl != null && contentUrl.length() > 0) {
            try {
                String content;
                // HTTPS URLs go through HttpHelper2 with the platform hostname verifier. Anything
                // else goes through HttpHelper.fetchWithFallback.
                if (contentUrl.toLowerCase(Locale.getDefault()).startsWith("https")) {
                    content = createHttpClient().getText(contentUrl);
                } else {
                    HttpHelper httpHelper = new HttpHelper();
                    content = httpHelper.fetchWithFallback(contentUrl);
                }

                // Every occurrence of the server URL becomes "/", so links written against the
                // server turn root-relative. The patterns below only match paths that begin with a
                // slash. A null response throws here and ends in the catch with status -1.
                content = content.replace(AppSettings.getServerUrl(), "/");
                ContentFiles.writeContentText(FileType.WebFile, content, projectId, smartObjectId);
                ret.source = content;
                // The page was already written to disk before this check, so an empty page is
                // saved even though it returns -1.
                if (content != null && content.length() > 0) ret.status = 0;
                else ret.status = -1;

                // First of four image scans: img src, then video, audio and img posters. Only
                // matches that StyleUtils.isImageFile accepts and that are missing locally are
                // queued. A case-insensitive comparison keeps the same path from being queued
                // twice.
                Pattern p = Pattern.compile("src=\"/img/[^\"]+\"");
                String url;
                ArrayList<String> images = new ArrayList<String>();
                Matcher m = p.matcher(content);
                while (m.find()) {
                    // Stripping the quotes and the attribute name leaves just the path. For
                    // example, src="/img/a.png" becomes /img/a.png.
                    url = m.group(0).replace("\"", "").replace("src=", "");
                    if (StyleUtils.isImageFile(url)) {
                        // The local path is the project data path plus "/web" plus the URL path.
                        // For /img/a.png that gives <dataPath>/web//img/a.png, and java.io.File
                        // collapses the doubled separator.
                        if (!new File(AppSettings.getDataPath(projectId) + "/web" + File.separator + url.replace(AppSettings.getServerUrl(), "").replace("/", File.separator)).exists()) {
                            // This linear search compares ignoring case, unlike List.contains, so
                            // /IMG/A.png and /img/a.png count as one file.
                            boolean found = false;
                            for (String f : images) {
                                if (f.equalsIgnoreCase(url)) {
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                images.add(url);
                            }
                        }
                    }
                }

                // Video posters are images and go into the images list, so they are decoded like
                // other pictures.
                p = Pattern.compile("poster=\"/video/[^\"]+\"");
                m = p.matcher(content);
                while (m.find()) {
                    url = m.group(0).replace("\"", "").replace("poster=", "");
                    if (StyleUtils.isImageFile(url)) {
                        if (!new File(AppSettings.getDataPath(projectId) + "/web" + File.separator + url.replace(AppSettings.getServerUrl(), "").replace("/", File.separator)).exists()) {
                            boolean found = false;
                            for (String f : images) {
                                if (f.equalsIgnoreCase(url)) {
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                images.add(url);
                            }
                        }
                    }
                }
                // Audio posters are also images and share the images list and its duplicate check.
                p = Pattern.compile("poster=\"/audio/[^\"]+\"");
                m = p.matcher(content);
                while (m.find()) {
                    url = m.group(0).replace("\"", "").replace("poster=", "");
                    if (StyleUtils.isImageFile(url)) {
                        if (!new File(AppSettings.getDataPath(projectId) + "/web" + File.separator + url.replace(AppSettings.getServerUrl(), "").replace("/", File.separator)).exists()) {
                            boolean found = false;
                            for (String f : images) {
                                if (f.equalsIgnoreCase(url)) {
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                images.add(url);
                            }
                        }
                    }
                }
                // Poster attributes that point straight into /img/ get the same existence and
                // duplicate checks as img src links.
                p = Pattern.compile("poster=\"/img/[^\"]+\"");
                m = p.matcher(content);
                while (m.find()) {
                    url = m.group(0).replace("\"", "").replace("poster=", "");
                    if (StyleUtils.isImageFile(url)) {
                        if (!new File(AppSettings.getDataPath(projectId) + "/web" + File.separator + url.replace(AppSettings.getServerUrl(), "").replace("/", File.separator)).exists()) {
                            boolean found = false;
                            for (String f : images) {
                                if (f.equalsIgnoreCase(url)) {
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                images.add(url);
                            }
                        }
                    }
                }

                // Media files skip the isImageFile test and are downloaded with decodeBitmap
                // false, because they are not pictures.
                ArrayList<String> media = new ArrayList<String>();
                p = Pattern.compile("src=\"/video/[^\"]+\"");
                m = p.matcher(content);
                while (m.find()) {
                    url = m.group(0).replace("\"", "").replace("src=", "");
                    // A media file already present locally is never queued, so an earlier sync's
                    // download is reused.
                    if (!new File(AppSettings.getDataPath(projectId) + "/web" + File.separator + url.replace(AppSettings.getServerUrl(), "").replace("/", File.separator)).exists()) {
                        boolean found = false;
                        for (String f : media) {
                            if (f.equalsIgnoreCase(url)) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            media.add(url);
                        }
                    }
                }

                p = Pattern.compile("src=\"/audio/[^\"]+\"");
                m = p.matcher(content);
                while (m.find()) {
                    url = m.group(0).replace("\"", "").replace("src=", "");
                    if (!new File(AppSettings.getDataPath(projectId) + "/web" + File.separator + url.replace(AppSettings.getServerUrl(), "").replace("/", File.separator)).exists()) {
                        boolean found = false;
                        for (String f : media) {
                            if (f.equalsIgnoreCase(url)) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            media.add(url);
                        }
                    }
                }

                // Audio elements can name their file in data-source instead of src. Those paths
                // join the same media list.
                p = Pattern.compile("data-source=\"/audio/[^\"]+\"");
                m = p.matcher(content);
                while (m.find()) {
                    url = m.group(0).replace("\"", "").replace("data-source=", "");
                    if (!new File(AppSettings.getDataPath(projectId) + "/web" + File.separator + url.replace(AppSettings.getServerUrl(), "").replace("/", File.separator)).exists()) {
                        boolean found = false;
                        for (String f : media) {
                            if (f.equalsIgnoreCase(url)) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            media.add(url);
                        }
                    }
                }

                // One pool of four threads downloads images and media together. Each
                // ImageDownloader gets the same semaphore, so the wait below covers both lists.
                if (images.size() > 0 || media.size() > 0) {
                    // The semaphore starts with zero permits. This thread blocks until the
                    // downloaders have released as many permits as tasks were submitted.
                    final Semaphore imgLock = new Semaphore(0);
                    ExecutorService executor = Executors.newFixedThreadPool(4);
                    for (String image : images) {
                        ImageDownloader imgDown = new ImageDownloader();
                        imgDown.url = image;
                        imgDown.webFile = true;
                        imgDown.semaphore = imgLock;
                        imgDown.projectId = projectId;
                        imgDown.decodeBitmap = true;
                        executor.submit(imgDown);
                    }
                    for (String med : media) {
                        ImageDownloader imgDown = new ImageDownloader();
                        imgDown.url = med;
                        imgDown.webFile = true;
                        imgDown.semaphore = imgLock;
                        imgDown.projectId = projectId;
                        imgDown.decodeBitmap = false;
                        executor.submit(imgDown);
                    }

                    try {
                        // Waits for images.size() + media.size() permits. With 3 images and 2
                        // media files it waits for 5. If interrupted it logs and carries on, and
                        // the existence checks below then decide the status.
                        imgLock.acquire(images.size() + media.size());
                    } catch (InterruptedException e) {
                        Log.e("smartzona.viewer", "HTTP Downloading IMG - ERROR " + e.getMessage());
                        e.printStackTrace();
                    }
                    executor.shutdown();

                    // Success is judged by whether the file now exists on disk, not by a flag on
                    // the downloader. A single missing file sets status -2 but leaves the saved
                    // page in place.
                    for (String image : images) {
                        if (!new File(AppSettings.getDataPath(projectId) + "/web" + File.separator + image.replace(AppSettings.getServerUrl(), "").replace("/", File.separator)).exists()) {
                            ret.status = -2;
                        }
                    }
                    for (String med : media) {
                        if (!new File(AppSettings.getDataPath(projectId) + "/web" + File.separator + med.replace(AppSettings.getServerUrl(), "").replace("/", File.separator)).exists()) {
                            ret.status = -2;
                        }
                    }
                }

                // Scripts under /pages/scripts/ are fetched as text and only when the path ends in
                // .js. They are skipped if downloadedWebs already lists them (ignoring case), so
                // objects in the same sync share one copy.
                p = Pattern.compile("src=\"/pages/scripts/[^\"]+\"");
                m = p.matcher(content);
                while (m.find()) {
                    url = m.group(0).replace("\"", "").replace("src=", "");
                    if (url.endsWith(".js")) {
                        boolean found = false;
                        // With a null downloadedWebs, as getSmartObject passes, there is no
                        // cross-call dedupe and every script is considered.
                        if (downloadedWebs != null) {
                            for (String f : downloadedWebs) {
                                if (f.equalsIgnoreCase(url)) {
                                    found = true;
                                    break;
                                }
                            }
                        }
                        if (!found) {
                            // Each script or stylesheet is stored under the same <dataPath>/web
                            // layout as images, keeping the page's root-relative links valid on
                            // disk.
                            File localFile = new File(AppSettings.getDataPath(projectId) + "/web" + File.separator + url.replace(AppSettings.getServerUrl(), "").replace("/", File.separator));
                            // Rebuilds the absolute download URL by putting the server URL back in
                            // front of the root-relative path.
                            String fileUrl = AppSettings.getServerUrl() + url.replace(AppSettings.getServerUrl(), "");
                            // Fetches unless noDownload is set and the file already exists. With
                            // noDownload false the file is always refetched and overwritten.
                            if (!noDownload || !localFile.exists()) {
                                String fileContent = createHttpClient().getText(fileUrl);
                                if (fileContent != null) {
                                    if (!localFile.getParentFile().exists()) localFile.getParentFile().mkdirs();
                                    // The old file is deleted before writing. If the write then
                                    // fails, the existence check below finds no file and sets -2.
                                    if (localFile.exists()) localFile.delete();
                                    try (FileOutputStream out = new FileOutputStream(localFile)) {
                                        OutputStreamWriter writer = new OutputStreamWriter(out);
                                        writer.write(fileContent);
                                        writer.flush();
                                        writer.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (!localFile.exists()) {
                                        ret.status = -2;
                                    }
                                }
                            }
                            if (downloadedWebs != null) downloadedWebs.add(url);
                        }
                    }
                }

                // Stylesheets under /pages/styles/ follow the script rules, but only hrefs ending
                // in .css are taken.
                p = Pattern.compile("href=\"/pages/styles/[^\"]+\"");
                m = p.matcher(content);
                while (m.find()) {
                    url = m.group(0).replace("\"", "").replace("href=", "");
                    if (url.endsWith(".css")) {
                        boolean found = false;
                        if (downloadedWebs != null) {
                            for (String f : downloadedWebs) {
                                if (f.equalsIgnoreCase(url)) {
                                    found = true;
                                    break;
                                }
                            }
                        }
                        if (!found) {
                            File localFile = new File(AppSettings.getDataPath(projectId) + "/web" + File.separator + url.replace(AppSettings.getServerUrl(), "").replace("/", File.separator));
                            String fileUrl = AppSettings.getServerUrl() + url.replace(AppSettings.getServerUrl(), "");
                            // Here an existing file under noDownload jumps straight to the next
                            // match. The URL is then not added to downloadedWebs, as it would be
                            // in the script loop.
                            if (noDownload && localFile.exists()) {
                                continue;
                            }
                            String fileContent = createHttpClient().getText(fileUrl);
                            if (fileContent != null) {
                                if (!localFile.getParentFile().exists()) localFile.getParentFile().mkdirs();
                                if (localFile.exists()) localFile.delete();
                                try (FileOutputStream out = new FileOutputStream(localFile)) {
                                    OutputStreamWriter writer = new OutputStreamWriter(out);
                                    writer.write(fileContent);
                                    writer.flush();
                                    writer.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (!localFile.exists()) {
                                    ret.status = -2;
                                }
                            }
                            if (downloadedWebs != null) downloadedWebs.add(url);
                        }
                    }
                }
            } catch (Exception ex) {
                // Any exception, including a null page or a failed asset fetch, discards the
                // source and reports -1. That overrides any -2 set earlier.
                Log.e("DownladHttpContext", "Error: " + ex.getMessage());
                ret.source = null;
                ret.status = -1;
            }
        }
        return ret;
    }

    /**
     * Downloads every missing picture and audio file a project references. With downloadContent
     * set, it also downloads each object's HTML through downloadWebContent. It reports progress
     * from progressOffset up to progressOffset + totalProgress, capped at 95. Returns false if any
     * image, audio or page download failed; callers use that to decide whether to mark the project
     * complete.
     */
    private boolean syncProject(Catalog recievedProject, float progressOffset, float totalProgress, boolean downloadContent, boolean isNewProject) {
        boolean result = true;
        // New projects are saved first so the rows exist before object sync states are updated
        // below.
        if (isNewProject) {
            new ProjectRepository().save(recievedProject, true);
        }
        Log.d("smartzona.viewer", "SyncProject " + recievedProject.getId() + " downloadContent=" + downloadContent);
        notifyProgress("SynchProject", (int) progressOffset);
        // A null object list counts as one unit, so the division below never divides by zero. For
        // example, totalProgress 25 with 5 objects gives 5 progress points per object.
        int objectCount = recievedProject.objects != null ? recievedProject.objects.size() : 1;
        float unitProgress = totalProgress / objectCount;
        //Downloading Images
        ArrayList<String> images = new ArrayList<String>();
        ArrayList<String> imageRows = new ArrayList<String>();
        String image;
        // Each name is queued only if ContentFiles says it is not already stored for this project.
        // Duplicates are filtered with contains because the same file can be referenced by several
        // categories or objects.
        if (recievedProject.getIcon().length() > 0) {
            if (!ContentFiles.fileExists(FileType.ImgProjectFile, recievedProject.getId(), recievedProject.getIcon())) {
                images.add(recievedProject.getIcon());
            }
        }

        if (recievedProject.getLanguageIcon().length() > 0) {
            if (!ContentFiles.fileExists(FileType.ImgProjectFile, recievedProject.getId(), recievedProject.getLanguageIcon())) {
                images.add(recievedProject.getLanguageIcon());
            }
        }

        // The home picture, category pictures and map markers come in three density variants.
        // StyleUtils.pickByDensity returns the one to download, and an empty result means none is
        // set.
        image = StyleUtils.pickByDensity(recievedProject.getHomePictureMdpi(), recievedProject.getHomePictureHdpi(), recievedProject.getHomePictureXhdpi());
        if (image.length() > 0) {
            if (!ContentFiles.fileExists(FileType.ImgProjectFile, recievedProject.getId(), image)) {
                if (!images.contains(image)) images.add(image);
            }
        }

        // Category pictures and the category image are both checked. Drawer items, object images
        // and map pictures and markers below follow the same pattern.
        if (recievedProject.categories != null) {
            for (GridLayout category : recievedProject.categories) {
                image = StyleUtils.pickByDensity(category.getPictureMdpi(), category.getPictureHdpi(), category.getPictureXhdpi());
                if (image.length() > 0) {
                    if (!ContentFiles.fileExists(FileType.ImgProjectFile, recievedProject.getId(), image)) {
                        if (!images.contains(image)) images.add(image);
                    }
                }
                image = category.getImageName();
                if (image.length() > 0) {
                    if (!ContentFiles.fileExists(FileType.ImgProjectFile, recievedProject.getId(), image)) {
                        if (!images.contains(image)) images.add(image);
                    }
                }
            }
        }

        if (recievedProject.drawer != null) {
            if (recievedProject.drawer.items != null) {
                for (Unit unit : recievedProject.drawer.items) {
                    if (unit.getImageName().length() > 0) {
                        if (!ContentFiles.fileExists(FileType.ImgProjectFile, recievedProject.getId(), unit.getImageName())) {
                            if (!images.contains(unit.getImageName())) images.add(unit.getImageName());
                        }
                    }
                }
            }
        }

        if (recievedProject.objects != null) {
            for (ProjectEntry pe : recievedProject.objects) {
                if (pe.getImageName().length() > 0) {
                    if (!ContentFiles.fileExists(FileType.ImgProjectFile, recievedProject.getId(), pe.getImageName())) {
                        if (!images.contains(pe.getImageName())) images.add(pe.getImageName());
                    }
                }
                // Objects with a map constraint add their in-map picture and marker, plus the
                // marker of every section record in it.
                if (pe.mapConstraint != null) {
                    if (pe.mapConstraint.getPictureInMap().length() > 0) {
                        if (!ContentFiles.fileExists(FileType.ImgProjectFile, recievedProject.getId(), pe.mapConstraint.getPictureInMap())) {
                            if (!images.contains(pe.mapConstraint.getPictureInMap())) images.add(pe.mapConstraint.getPictureInMap());
                        }
                    }

                    image = StyleUtils.pickByDensity(pe.mapConstraint.getMarkerMdpi(), pe.mapConstraint.getMarkerHdpi(), pe.mapConstraint.getMarkerXhdpi());
                    if (image.length() > 0) {
                        if (!ContentFiles.fileExists(FileType.ImgProjectFile, recievedProject.getId(), image)) {
                            if (!images.contains(image)) images.add(image);
                        }
                    }

                    if (pe.mapConstraint.items != null) {
                        for (SectionRecord section : pe.mapConstraint.items) {
                            image = StyleUtils.pickByDensity(section.getMarkerMdpi(), section.getMarkerHdpi(), section.getMarkerXhdpi());
                            if (image.length() > 0) {
                                if (!ContentFiles.fileExists(FileType.ImgProjectFile, recievedProject.getId(), image)) {
                                    if (!images.contains(image)) images.add(image);
                                }
                            }
                        }
                    }
                }

                // Audio goes into a separate list because it must not be decoded as a bitmap. Its
                // existence is still checked with the ImgProjectFile type, so it lives beside the
                // images.
                if (pe.getAudio().length() > 0) {
                    String media = pe.getAudio();
                    if (media.length() > 0) {
                        if (!ContentFiles.fileExists(FileType.ImgProjectFile, recievedProject.getId(), media)) {
                            if (!imageRows.contains(media)) imageRows.add(media);
                        }
                    }
                }
            }
        }

        // Starts true, so a project with nothing missing counts as having downloaded its images.
        boolean downloadImages = true;
        // Keeps the downloader objects so each one's success flag can be read once the semaphore
        // shows all have finished.
        if (images.size() > 0) {
            final Semaphore imgLock = new Semaphore(0);
            ExecutorService executor = Executors.newFixedThreadPool(4);
            ArrayList<ImageDownloader> tasks = new ArrayList<ImageDownloader>();
            for (String image0 : images) {
                ImageDownloader imgDown = new ImageDownloader();
                imgDown.url = image0;
                imgDown.webFile = false;
                imgDown.semaphore = imgLock;
                imgDown.projectId = recievedProject.getId();
                imgDown.decodeBitmap = true;
                executor.submit(imgDown);
                tasks.add(imgDown);
            }

            try {
                imgLock.acquire(images.size());
            } catch (InterruptedException e) {
                Log.e("smartzona.viewer", "HTTP Downloading IMG - ERROR " + e.getMessage());
                e.printStackTrace();
                downloadImages = false;
            }
            executor.shutdown();
            // One failed image is enough to mark the whole image step as failed.
            for (ImageDownloader img : tasks) {
                if (!img.success) {
                    downloadImages = false;
                    break;
                }
            }
        }

        boolean downloadRowsImages = true;
        // An image failure already makes the result false, but audio downloads still run so as
        // much content as possible arrives.
        if (!downloadImages) result = false;
        if (imageRows.size() > 0) {
            final Semaphore imgLock = new Semaphore(0);
            ExecutorService executor = Executors.newFixedThreadPool(4);
            ArrayList<ImageDownloader> tasks = new ArrayList<ImageDownloader>();
            for (String media : imageRows) {
                ImageDownloader imgDown = new ImageDownloader();
                imgDown.url = media;
                imgDown.webFile = false;
                imgDown.semaphore = imgLock;
                imgDown.projectId = recievedProject.getId();
                imgDown.decodeBitmap = false;
                executor.submit(imgDown);
                tasks.add(imgDown);
            }

            try {
                imgLock.acquire(imageRows.size());
            } catch (InterruptedException e) {
                Log.e("smartzona.viewer", "HTTP Downloading IMG - ERROR " + e.getMessage());
                e.printStackTrace();
                downloadRowsImages = false;
            }
            executor.shutdown();
            for (ImageDownloader img : tasks) {
                if (!img.success) {
                    downloadRowsImages = false;
                    break;
                }
            }
            if (!downloadRowsImages) {
                result = false;
            }
        }

        // Only runs when content is requested. getProjects' first pass and unpackInitialData pass
        // false and get images only.
        if (downloadContent && recievedProject.objects != null) {
            //Downloading contents
            ObjectDao2 objectRepo = new ObjectDao2();
            // Shared across every object of this project, so a script or stylesheet referenced by
            // several pages is downloaded once.
            ArrayList<String> htmlChanged = new ArrayList<String>();
            for (ProjectEntry entry : recievedProject.objects) {
                if (entry.getUrl().length() > 0) {
                    // A missing <id>_content.html resets the object to not downloaded, even if the
                    // database says downloaded, so a deleted page gets fetched again.
                    if (!new File(AppSettings.getDataPath(recievedProject.getId()) + "/web", entry.getId() + "_content.html").exists()) {
                        entry.setSyncStatus(ProjectEntry.STATUS_NOT_DOWNLOADED);
                    }

                    // Objects already marked downloaded with their page on disk are skipped. Each
                    // result is written back through ObjectDao2 so the next sync can resume.
                    if (entry.getSyncStatus() != ProjectEntry.STATUS_DOWNLOADED) {
                        TaskResult wres = downloadWebContent(recievedProject.getId(), entry.getId(), entry.getUrl(), htmlChanged, false, entry.getType());
                        if (wres.status < 0) {
                            Log.e("smartzona.viewer", "HTTP - error downloadin HTML content objid=" + entry.getId());
                            entry.setSyncStatus(ProjectEntry.STATUS_NOT_DOWNLOADED);
                            objectRepo.updateObject(entry);
                            result = false;
                        } else {
                            Log.e("smartzona.viewer", "HTTP - downloaded HTML content objid=" + entry.getId());
                            entry.setSyncStatus(ProjectEntry.STATUS_DOWNLOADED);
                            objectRepo.updateObject(entry);
                        }
                    }
                }

                // Progress moves forward for every object, including ones without a URL, and is
                // capped at 95. The final 100 comes from getProjects.
                progressOffset += unitProgress;
                // The clamp also keeps rounding from overshooting. Starting at 90 with 5 points
                // per object, the second object would reach 100 but is held at 95.
                if (progressOffset > 95) progressOffset = 95;
                notifyProgress("SynchProject", (int) progressOffset);
            }
        } else {
            // Without content download the whole share is added in one step. For example, 10 + 5 ×
            // 5 gives 35.
            progressOffset += objectCount * unitProgress;
            if (progressOffset > 95) progressOffset = 95;
            notifyProgress("SynchProject", (int) progressOffset);
        }
        return result;
    }

    /**
     * Fetches the project list, stores it and syncs projects in two passes. The first pass
     * (progress 10 to 35) brings in images for the root's descendants. The second pass (35 to 95)
     * syncs content for the projects visible in the current language, the startup project and
     * linked projects. Status 0 means every step succeeded. A failing fetch passes its status on,
     * and a failed sync or any exception gives 1. The parsed list is returned as the payload.
     */
    private TaskResult getProjects(boolean downloadContent, boolean saveToDB) throws IOException {
        notifyProgress("GetProjects", 0);
        TaskResult ret = new TaskResult();
        ret.status = 0;
        // Fetches the full project list. When saveJsonResponses is on, the raw JSON is kept under
        // the same (0, 0) key that unpackInitialData later reads.
        String jsonResult = createHttpClient().getText(AppSettings.getApiUrl() + "projects");
        if (AppSettings.saveJsonResponses) {
            ContentFiles.writeContentText(FileType.JsonFile, jsonResult, 0, 0);
        }
        float progress = 5;
        notifyProgress("GetProjects", (int) progress);
        try {
            ArrayList<Catalog> results = ProjectParser.parseProjects(jsonResult);

            // Language flags are shared by all projects, so they are stored under project id -1
            // and downloaded once.
            ArrayList<String> flags = new ArrayList<String>();
            for (Catalog res : results) {
                if (res.getLanguageIcon().length() > 0) {
                    if (!ContentFiles.fileExists(FileType.ImgProjectFile, -1, res.getLanguageIcon())) {
                        if (!flags.contains(res.getLanguageIcon())) flags.add(res.getLanguageIcon());
                    }
                }
            }

            // The flag download waits for all flags but does not check success or change the
            // status. A missing flag is retried on the next sync, because the existence check runs
            // again.
            if (flags.size() > 0) {
                final Semaphore imgLockIco = new Semaphore(0);
                ExecutorService executorIco = Executors.newFixedThreadPool(4);
                List<ImageDownloader> tasks = new ArrayList<ImageDownloader>();
                for (String flag : flags) {
                    ImageDownloader imgDown = new ImageDownloader();
                    imgDown.url = flag;
                    imgDown.webFile = false;
                    imgDown.semaphore = imgLockIco;
                    imgDown.projectId = -1;
                    imgDown.decodeBitmap = true;
                    executorIco.submit(imgDown);
                    tasks.add(imgDown);
                }

                try {
                    imgLockIco.acquire(flags.size());
                } catch (InterruptedException e) {
                    Log.e("smartzona.viewer", "HTTP Downloading FLAGS - ERROR " + e.getMessage());
                    e.printStackTrace();
                }
                executorIco.shutdown();
            }

            // Without saveToDB, or with an empty list, only the parsed list is returned. No
            // database or content work takes place.
            if (saveToDB && results.size() > 0) {
                //save catalog
                ProjectRepository projectRepo = new ProjectRepository();
                progress = 10;
                notifyProgress("GetProjects", (int) progress);
                for (Catalog res : results) {
                    // The stored project language changes only when this catalog is both the
                    // current and the active project and names a non-empty language different from
                    // the current one.
                    if (AppSettings.currentProjectId == res.getId() && AppSettings.currentProjectId == AppSettings.getActiveProjectId()) {
                        if (res.getLanguage().length() > 0) {
                            if (!res.getLanguage().equals(AppSettings.projectLanguage)) {
                                AppSettings.setProjectLanguage(res.getLanguage());
                            }
                        }
                    }

                    projectRepo.save(res, false);
                }

                // Clears the cached project list so later reads see the catalogs just saved. The
                // current project is reloaded only when none was selected.
                AppSettings.clearProjectList();
                if (AppSettings.currentProjectId == 0) {
                    AppSettings.reloadCurrentProject();
                }
                // submenus holds the root and all its descendants, which the first pass walks.
                // filtered holds only the projects matching the current language.
                Catalog root = projectRepo.getById(AppSettings.getRootProjectId());
                List<Catalog> submenus = projectRepo.getDescendants(AppSettings.getRootProjectId());
                // Adding the root guarantees submenus has at least one item, so the 25 / size step
                // below always has a divisor of one or more.
                submenus.add(root);
                List<Catalog> filtered = projectRepo.filterProjects(AppSettings.getRootProjectId(), AppSettings.projectLanguage, root.getId() == AppSettings.currentProjectId);
                // The root itself is included only when its language matches the app's project
                // language, compared ignoring case.
                if (AppSettings.projectLanguage.equalsIgnoreCase(root.getLanguage())) {
                    filtered.add(root);
                }
                List<Catalog> saved = new ArrayList<Catalog>();
                filtered.addAll(saved);
                saved.clear();

                //Save Join Projects
                for (Catalog filt0 : filtered) {
                    boolean found0 = false;
                    for (Catalog pq : saved) {
                        if (pq.getId() == filt0.getId()) {
                            found0 = true;
                            break;
                        }
                    }
                    if (!found0) saved.add(filt0);
                }

                // A positive startup project that is missing from the list is added together with
                // its language-filtered subprojects. Ids already present are skipped, so nothing
                // appears twice.
                int startUpProject = AppSettings.getStartupProject(AppSettings.appContext);
                if (startUpProject > 0) {
                    boolean found = false;
                    for (Catalog catl : saved) {
                        if (catl.getId() == startUpProject) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        Catalog cproj = projectRepo.getById(startUpProject);

                        List<Catalog> startupProjects = projectRepo.filterProjects(startUpProject, cproj.getLanguage(), true);
                        startupProjects.add(cproj);
                        for (Catalog saved0 : startupProjects) {
                            boolean found0 = false;
                            for (Catalog pq : saved) {
                                if (pq.getId() == saved0.getId()) {
                                    found0 = true;
                                    break;
                                }
                            }
                            if (!found0) saved.add(saved0);
                        }
                    }

                }

                // First pass: spreads 25 points from 10 to 35 across submenus. With 4 entries each
                // one adds 6.25.
                float contentProgress = 10;
                float inc = 25.0F / submenus.size();

                for (Catalog filt : submenus) {
                    // Only projects in MODE_ZERO or MODE_TWO are fetched from the server and
                    // synced for images. The sync result is not checked here; the second pass
                    // decides whether a project reaches MODE_ONE.
                    if (filt.getDownloadStatus() == Catalog.MODE_ZERO || filt.getDownloadStatus() == Catalog.MODE_TWO) {
                        //Get from server
                        Log.e("smartzona.viewer", "SYNCH DB " + filt.getId());
                        TaskResult wres = getProject(filt.getId());
                        if (wres.status == 0) {
                            // Passes downloadContent false and isNewProject true, so the fetched
                            // catalog is saved and its images and audio fetched, but no HTML.
                            syncProject((Catalog) wres.payload, contentProgress, inc, false, true);
                            if (filt.getDownloadStatus() == Catalog.MODE_ZERO) {
                                filt.setDownloadStatus(Catalog.MODE_ZERO);
                            } else {
                                filt.setDownloadStatus(Catalog.MODE_TWO);
                            }
                            projectRepo.update(filt);
                        } else {
                            ret.status = wres.status;
                        }
                    }
                    contentProgress += inc;
                    notifyProgress("GetProjects", (int) contentProgress);
                }

                // The saved projects are reloaded from the repository by id. The second pass then
                // sees the download states the first pass wrote instead of the copies built before
                // it.
                filtered.clear();
                filtered.addAll(saved);
                saved.clear();
                for (Catalog cur : filtered) {
                    saved.add(projectRepo.getById(cur.getId()));
                }

                //Add Join Submenu
                for (Catalog cur : filtered) {
                    // Linked projects of each visible project join the list so their content is
                    // synced too. The id check prevents duplicates.
                    List<Catalog> compLst = projectRepo.getLinkedProjects(cur.getId());
                    for (Catalog pq : compLst) {
                        boolean found0 = false;
                        for (Catalog r : saved) {
                            if (pq.getId() == r.getId()) {
                                found0 = true;
                                break;
                            }
                        }
                        if (!found0) saved.add(pq);
                    }
                }

                // Second pass: spreads 60 points from 35 to 95 evenly across the final list.
                contentProgress = 35;
                float contentProgressEnd = 95;
                inc = (contentProgressEnd - contentProgress) / saved.size();
                Iterator<Catalog> iter = saved.iterator();
                while (iter.hasNext()) {
                    Catalog filt = iter.next();
                    if (filt.getDownloadStatus() == Catalog.MODE_ZERO || filt.getDownloadStatus() == Catalog.MODE_TWO) {
                        Log.e("smartzona.viewer", "SYNCH HTML " + filt.getId());
                        Catalog itm = null;
                        boolean isNewProject;
                        // MODE_ZERO projects are fetched again from the server and saved as new.
                        // MODE_TWO projects reuse the database record and its stored objects, so
                        // only their content is synced.
                        if (filt.getDownloadStatus() == Catalog.MODE_ZERO) {
                            isNewProject = true;
                            //get project from Server
                            TaskResult wres = getProject(filt.getId());
                            if (wres.status == 0) {
                                itm = (Catalog) wres.payload;
                            } else {
                                ret.status = wres.status;
                            }
                        } else {
                            isNewProject = false;
                            //get project from DB and sync HTML
                            filt.objects = new ObjectDao2().findByProject(filt.getId());
                            itm = filt;
                        }
                        if (itm != null) {
                            // A complete sync moves the project to MODE_ONE and stores it, so
                            // later runs skip it. A partial sync leaves the mode unchanged and
                            // sets status 1.
                            if (syncProject(itm, contentProgress, inc, downloadContent, isNewProject)) {
                                filt.setDownloadStatus(Catalog.MODE_ONE); //zmenit mode
                                projectRepo.update(filt);
                            } else {
                                ret.status = 1;
                            }
                        }
                    }

                    contentProgress += inc;
                    notifyProgress("GetProjects", (int) contentProgress);
                }
            }
            ret.payload = results;
        } catch (Exception ex) {
            // Any exception while parsing, saving or syncing ends the run with status 1 and no
            // payload. Progress 100 is still sent.
            ret.status = 1;
            Log.e("smartzona.viewer", "ServiceProxy.GetProject:" + ex.getMessage());
        }

        notifyProgress("GetProjects", 100);
        return ret;
    }

    /**
     * Fetches one project by id and parses it into a Catalog payload. Status is set to 0 only when
     * parsing succeeds; otherwise it stays as TaskResult was created.
     */
    private TaskResult getProject(int projectId) throws IOException {
        TaskResult ret = new TaskResult();
        // The trailing slash is part of the request path. The raw JSON is optionally saved under
        // (0, projectId), the key unpackInitialData reads per project.
        String jsonResult = createHttpClient().getText(AppSettings.getApiUrl() + "projects/" + projectId + "/");
        if (AppSettings.saveJsonResponses) {
            ContentFiles.writeContentText(FileType.JsonFile, jsonResult, 0, projectId);
        }
        try {
            ret.payload = ProjectParser.parseProjectFromString(jsonResult);
            ret.status = 0;
        } catch (Exception ex) {
            Log.e("smartzona.viewer", "ServiceProxy.GetProject:" + ex.getMessage());
        }
        return ret;
    }

    /**
     * Fetches one object, stores it and downloads its page unless the database already has the
     * same version downloaded. The parsed object is the payload. Status 0 means the object parsed;
     * -1 means it was null or had id 0. A failed page download does not change that status; it is
     * only recorded in the database.
     */
    private TaskResult getSmartObject(int smartObjectId, boolean noDownload) throws IOException {
        TaskResult ret = new TaskResult();
        String jsonResult = createHttpClient().getText(AppSettings.getApiUrl() + "objects/" + smartObjectId + "/");
        try {
            ProjectEntry smartObject = SmartObjectParser.parseString(jsonResult);
            ret.payload = smartObject;
            ret.pageCount = 0;
            // An id of 0 counts as a missing object, the same as a null parse result.
            ret.status = smartObject == null || smartObject.getId() == 0 ? -1 : 0;

            ObjectDao2 dbDao = new ObjectDao2();

            if (ret.status != -1) {
                int currentStatus = ProjectEntry.STATUS_NOT_DOWNLOADED;
                ProjectEntry obj = dbDao.findById(smartObject.getId());
                if (obj != null) {
                    currentStatus = obj.getSyncStatus();
                    // A downloaded object whose stored version differs from the server's, compared
                    // ignoring case, is treated as not downloaded so its page is refreshed.
                    if (currentStatus == ProjectEntry.STATUS_DOWNLOADED) {
                        if (!obj.getVersion().equalsIgnoreCase(smartObject.getVersion())) {
                            currentStatus = ProjectEntry.STATUS_NOT_DOWNLOADED;
                        }
                    }
                }
                Log.e("smartzona.viewer", "SYNCH GetObject " + smartObjectId + " current:" + smartObject.getVersion() + " status:" + currentStatus);
                if (currentStatus != ProjectEntry.STATUS_DOWNLOADED) {
                    // The object is upserted before downloading so the row exists when
                    // updateObject records the outcome.
                    dbDao.upsertObject(smartObject);
                    // Passes a null downloadedWebs, so scripts and styles are not deduplicated
                    // across calls. The noDownload flag decides whether existing ones are kept.
                    TaskResult wres = downloadWebContent(smartObject.getProjectId(), smartObject.getId(), smartObject.getUrl(), null, noDownload, smartObject.getType());
                    if (wres.status < 0) {
                        Log.e("smartzona.viewer", "HTTP - error downloadin HTML content objid=" + smartObject.getId());
                        smartObject.setSyncStatus(ProjectEntry.STATUS_NOT_DOWNLOADED);
                        dbDao.updateObject(smartObject);
                    } else {
                        smartObject.setSyncStatus(ProjectEntry.STATUS_DOWNLOADED);
                        dbDao.updateObject(smartObject);
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("smartzona.viewer", "ServiceProxy.GetSmartObject:" + ex.getMessage());
        }
        return ret;
    }

    /**
     * Logs in in two steps. It posts the credentials to the login URL, then uses the returned text
     * as a bearer token to fetch a key from the API key URL. Status 0 with the key in source means
     * both steps returned text; anything else stays -1.
     */
    private TaskResult login(String username, String password) throws IOException {
        TaskResult ret = new TaskResult();
        ret.status = -1;

        // JSONObject.quote escapes and quotes each value, so quotes or backslashes in the
        // credentials cannot break the JSON body.
        String content = "{ \"username\": " + JSONObject.quote(username) + ", \"password\": " + JSONObject.quote(password) + " }";
        HttpHelper2 httpHelper = createHttpClient();

        String text = httpHelper.postText(AppSettings.getLoginUrl(), content);

        if (text != null && text.length() > 0) {
            // The login response is trimmed before use, so surrounding whitespace does not end up
            // in the Authorization header.
            text = httpHelper.getText(AppSettings.getApiKeyUrl(), "Bearer " + text.trim());

            if (text != null && text.length() > 0) {
                // Strips at most one leading and one trailing newline from the key. Other
                // whitespace is kept.
                if (text.startsWith("\n")) text = text.substring(1);
                if (text.endsWith("\n")) text = text.substring(0, text.length() - 1);
                ret.status = 0;
                ret.source = text;
            }
        }

        return ret;
    }

    /**
     * Every request in this class builds a new HttpHelper2 with the platform's default hostname
     * verifier.
     */
    private HttpHelper2 createHttpClient() {
        HttpHelper2 httpHelper = new HttpHelper2();
        httpHelper.hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        return httpHelper;
    }

    /**
     * Extracts the zip bundled as a raw resource into the shared data path (project id -1). If at
     * least one file was written, it loads the bundled project JSON and syncs each project's
     * images. Always returns status 0. Errors are only logged, one per entry or per stage, so a
     * partial archive still yields what it could.
     */
    private TaskResult unpackInitialData() throws IOException {
        boolean loaded = false;

        TaskResult ret = new TaskResult();
        ret.status = 0;
        InputStream ins = AppSettings.appContext.getResources().openRawResource(R.raw.data);

        // The zip stream is closed in the finally block even if extraction stops with an
        // exception.
        ZipInputStream zipins = new ZipInputStream(new BufferedInputStream(ins));
        try {
            ZipEntry ze;
            int size;
            // An 8 KB buffer is reused for every entry.
            byte[] buffer = new byte[8 * 1024];
            FileOutputStream fout;
            // progress is tracked here but not reported
            float progress = 5;
            try {
                while ((ze = zipins.getNextEntry()) != null) {
                    try {
                        // Entry names are resolved against the data path for id -1. Each entry's
                        // directory, or its parent for file entries, is created before writing.
                        File zipFile = new File(AppSettings.getDataPath(-1), ze.getName());
                        // For a file entry the parent folder is needed. For a directory entry the
                        // entry itself is the folder to create.
                        File unzipDir = (ze.isDirectory() ? zipFile : zipFile.getParentFile());
                        // Fails the entry only when the directory neither exists nor can be
                        // created. That exception is caught per entry, so the next entry is still
                        // tried.
                        if (!unzipDir.isDirectory() && !unzipDir.mkdirs()) {
                            throw new FileNotFoundException("Failed to ensure directory: " + unzipDir.getAbsolutePath());
                        }
                        // Directory entries carry no data and are skipped after their folder is
                        // made.
                        if (ze.isDirectory()) {
                            continue;
                        }

                        fout = null;
                        try {
                            fout = new FileOutputStream(zipFile);
                            // ZipInputStream.read returns -1 at the end of the current entry, so
                            // this copies exactly one entry's bytes.
                            while ((size = zipins.read(buffer)) != -1) {
                                fout.write(buffer, 0, size);
                            }
                            // Set after the first file is fully copied. A single good entry is
                            // enough to move on to the JSON stage.
                            loaded = true;
                        } catch (Exception ex) {
                            Log.e("ZIP", ex.getMessage());
                        } finally {
                            if (fout != null) {
                                fout.close();
                            }
                        }
                        if (progress < 50) {
                            progress += 0.5F;
                        }
                    } catch (Exception ex) {
                        Log.e("ZIP", ex.getMessage());
                    }
                }
            } catch (Exception ex) {
                Log.e("ZIP", ex.getMessage());
            }
        } finally {
            zipins.close();
        }

        // The project list is read from JsonFile key (0, 0) and each project from (0, id). These
        // are the keys getProjects and getProject write to when saving JSON responses.
        if (loaded) {
            try {
                String projects = ContentFiles.readContentText(FileType.JsonFile, 0, 0);
                if (projects != null && projects.length() > 0) {
                    ArrayList<Catalog> results = ProjectParser.parseProjects(projects);
                    float contentProgressEnd = 95;
                    float contentProgress = 50;
                    // Spreads 45 points from 50 to 95 across the bundled projects. The values go
                    // to syncProject, which reports them under SynchProject.
                    float inc = (contentProgressEnd - contentProgress) / results.size();
                    for (Catalog cproj : results) {
                        // A project without a stored JSON file is skipped, but its share of
                        // progress is still counted.
                        String submenus = ContentFiles.readContentText(FileType.JsonFile, 0, cproj.getId());
                        if (submenus != null && submenus.length() > 0) {
                            Catalog subproj = ProjectParser.parseProjectFromString(submenus);
                            // Images only (downloadContent false). The project is saved as new and
                            // set to MODE_ONE once every image and audio file is in place.
                            if (syncProject(subproj, contentProgress, inc, false, true)) {
                                subproj.setDownloadStatus(Catalog.MODE_ONE);
                                new ProjectRepository().update(subproj);
                            }
                        }
                        contentProgress += inc;
                    }
                    // Runs after all bundled projects are stored, so the current project is loaded
                    // from the new data.
                    AppSettings.reloadCurrentProject();
                }

            } catch (Exception ex) {
                Log.e("ZIP", ex.getMessage());
            }
        }

        return ret;
    }

    /**
     * Decides whether a server sync is needed for the projects visible in the current language,
     * plus their linked projects. Returns 99 at once if any is in MODE_TWO and 98 if any is in
     * MODE_ZERO, both before any HTTP call. Otherwise it posts their updated dates and ids: 99
     * means the reply was empty or contained "true", 0 means no change, 1 means the request
     * failed, and 97 means there was nothing to send.
     */
    private TaskResult checkProjectChanges() {
        TaskResult ret = new TaskResult();
        ret.status = 0;
        // Built with a leading comma per entry. Two projects give ",{...},{...}", which is later
        // wrapped as "[{...},{...}]".
        String changes = "";
        try {
            ProjectRepository projectRepo = new ProjectRepository();
            Catalog root = projectRepo.getById(AppSettings.getRootProjectId());
            // Same visibility rules as getProjects: language-filtered descendants of the root,
            // plus the root when its language matches.
            List<Catalog> submenus = projectRepo.filterProjects(AppSettings.getRootProjectId(), AppSettings.projectLanguage, root.getId() == AppSettings.currentProjectId);
            if (AppSettings.projectLanguage.equalsIgnoreCase(root.getLanguage())) {
                submenus.add(root);
            }

            //Add Join Submenu
            List<Catalog> saved = new ArrayList<Catalog>();
            saved.addAll(submenus);
            for (Catalog cur : submenus) {
                List<Catalog> compLst = projectRepo.getLinkedProjects(cur.getId());
                for (Catalog pq : compLst) {
                    boolean found0 = false;
                    for (Catalog r : saved) {
                        if (pq.getId() == r.getId()) {
                            found0 = true;
                            break;
                        }
                    }
                    if (!found0) saved.add(pq);
                }
            }

            // The order of the list decides which early return wins. The first project that is not
            // MODE_ONE ends the scan with 99 or 98.
            for (Catalog subproj : saved) {
                changes = changes + ",{\"date\" : \"" + subproj.getUpdatedDate() + "\", \"id\" : " + subproj.getId() + "}";
                if (subproj.getDownloadStatus() == Catalog.MODE_TWO) {
                    ret.status = 99;
                    return ret;
                } else if (subproj.getDownloadStatus() == Catalog.MODE_ZERO) {
                    ret.status = 98;
                    return ret;
                }
            }
        } catch (Exception ex) {

        }

        HttpHelper2 httpHelper = createHttpClient();

        // An empty string means no project was listed or the database read failed before the first
        // entry. Either way no request is sent and the status is 97.
        if (changes.length() > 0) {
            // substring(1) drops the leading comma before the brackets are added.
            changes = "[" + changes.substring(1) + "]";
            try {
                String text = httpHelper.postText(AppSettings.getApiUrl() + "projects/changes", changes);

                // The reply is lowercased and searched for "true" anywhere. Any other non-empty
                // text leaves status 0.
                if (text == null || text.length() == 0) ret.status = 99;
                else {
                    text = text.toLowerCase();
                    if (text.indexOf("true") > -1) {
                        ret.status = 99;
                    }
                }
            } catch (Exception ex) {
                Log.e("smartzona.viewer", "ServiceProxy.GetProject:" + ex.getMessage());
                ret.status = 1;
            }

        } else {
            ret.status = 97;
        }

        return ret;
    }

    /**
     * Queues a getProjects run. The name "GetProjects" and the two boolean arguments must match
     * the runTask branch that unpacks them.
     */
    public UUID queueGetProjects(boolean downloadContent, boolean saveToDB) {
        return execute("GetProjects", downloadContent, saveToDB);
    }

    /**
     * Queues extraction of the bundled zip and the import of its projects.
     */
    public UUID queueInitZipProjects() {
        return execute("InitZipProjects");
    }

    /**
     * CheckProjects and CheckProjectsInit both lead to checkProjectChanges and differ only in task
     * name.
     */
    public UUID queueCheckProjects() {
        return execute("CheckProjects");
    }

    public UUID queueCheckProjectsInit() {
        return execute("CheckProjectsInit");
    }

    /**
     * Arguments are passed in the order runTask casts them: the object id, then noDownload.
     */
    public UUID queueGetSmartObject(int smartObjectId, boolean noDownload) {
        return execute("GetSmartObject", smartObjectId, noDownload);
    }

    /**
     * Username comes first, then password, the order runTask passes them to login.
     */
    public UUID queueLogin(String username, String password) {
        return execute("Login", username, password);
    }

    /**
     * Maps a task name to its method and unboxes the arguments by position. A wrong argument type
     * fails with a ClassCastException. An unknown name throws, and every throwable leaves through
     * sneakyThrow unchanged.
     */
    @Override
    protected TaskResult runTask(String methodName, UUID taskId, Object... args) {
        try {
            TaskResult taskResult;

            if (methodName.equals("GetProjects")) {
                boolean downloadContent = (boolean) args[0];
                boolean saveToDB = (boolean) args[1];
                taskResult = getProjects(downloadContent, saveToDB);
            } else if (methodName.equals("UpdateProjects")) {
                boolean downloadContent = (boolean) args[0];
                taskResult = getProjects(downloadContent, true);
            } else if (methodName.equals("InitZipProjects")) {
                taskResult = unpackInitialData();
            } else if (methodName.equals("CheckProjects")) {
                taskResult = checkProjectChanges();
            } else if (methodName.equals("CheckProjectsInit")) {
                taskResult = checkProjectChanges();
            } else if (methodName.equals("Login")) {
                taskResult = login((String) args[0], (String) args[1]);
            } else if (methodName.equals("GetSmartObject")) {
                int smartObjectId = (int) args[0];
                boolean noDownload = (boolean) args[1];
                taskResult = getSmartObject(smartObjectId, noDownload);
            } else {
                throw new Exception("Undefined method " + methodName);
            }

            return taskResult;
        } catch (Throwable thrown) {
            // rethrows checked exceptions unchanged without declaring them
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast to T is erased at runtime, so any Throwable, including a checked one, is
     * thrown as is. The RuntimeException return type only lets the caller write "throw".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
