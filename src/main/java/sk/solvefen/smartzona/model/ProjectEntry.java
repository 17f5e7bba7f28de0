/*
 * Full record for a project object, adding content, beacon, map and redirect data to
 * ProjectDetails. Each stored value has one primary getter and setter, and a second, read-only
 * name delegates to it, so a change through the primary setter shows through every alias. getTitle
 * and getIcon override the base class and return the name and the picture instead of the base
 * fields. CategoryController reads getVisible, getAction, getTargetClass, getRedirectProjectId,
 * getSortOrder and getIcon when it builds category buttons.
 */
package sk.solvefen.smartzona.model;

import java.util.ArrayList;

public class ProjectEntry extends ProjectDetails
{
	/**
	 * These are non-final statics, so an assignment anywhere changes them for every reader. They
	 * match values stored with setDownloadStatus, which is also read as getSyncStatus.
	 */
	public static int STATUS_NOT_DOWNLOADED = 0;
	public static int STATUS_DOWNLOADED = 1;

    /**
     * Public related objects that callers set directly; nothing here initializes them, so they
     * start as null.
     */
    public ArrayList<BeaconDistanceFilter> beacons;
    public PageList mapConstraint;
    public LocationExtension point;
    public RouteRecord button;

    public TagExtension window;

    // String getters return "" for null, as in ProjectDetails. The second names below (getUrl,
    // getAction, getSortOrder, getAction1..3, ...) are what the screens and the beacon code read
    // for the same stored values; range 1 is immediate, 2 is 3 m, 3 is 30 m.
    private int rowId;
    /**
     * info is read as getUrl.
     */
    private String info;
    private String advanceMessage;
    private String advanceMessage3m;
    private String advanceMessage30m;
    /**
     * picture is read both as getImageName and as getIcon.
     */
    private String picture;
    private String redirect;
    private String distance;
    /**
     * The showInfo fields are read as getAction1 to getAction3, the question fields as getMessage1
     * to getMessage3, and the advanceMessage fields as getNotification1 to getNotification3, in
     * range order.
     */
    private String showInfo;
    private String showInfo3m;
    private String showInfo30m;
    private String goAwayPage;
    private String goAwayMessage;
    private String goAwayMessage3m;
    private String goAwayMessage30m;
    /**
     * projectId is accessed as getProject and setProject, with getProjectId as a read alias.
     */
    private int category;
    private int projectId;
    private int mapPoint;
    private String question;
    private String question3m;
    private String question30m;
    /**
     * This is the visible flag, and CategoryController shows an entry only when it is 1.
     */
    private int showInMenu;
    private int draftVersion;
    /**
     * Redirect target ids, read as getRedirectProjectId, getRedirectCategoryId and
     * getRedirectObjectId; CategoryController checks the project id against the root project's
     * children.
     */
    private int launcherProject;
    private int launcherCategory;
    private int launcherObject;
    /**
     * Starts at 0, the same value as STATUS_NOT_DOWNLOADED.
     */
    private int downloadStatus;
    /**
     * Read as getTargetClass, which CategoryController compares exactly with PROJECT.
     */
    private String redirectType;
    private String audio;
    private int navigation;
    private String navigationTitle;
    private String navigationDisplay;

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public String getInfo() {
        return info == null ? "" : info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getAdvanceMessage() {
        return advanceMessage == null ? "" : advanceMessage;
    }

    public void setAdvanceMessage(String advanceMessage) {
        this.advanceMessage = advanceMessage;
    }

    public String getAdvanceMessage3m() {
        return advanceMessage3m == null ? "" : advanceMessage3m;
    }

    public void setAdvanceMessage3m(String advanceMessage3m) {
        this.advanceMessage3m = advanceMessage3m;
    }

    public String getAdvanceMessage30m() {
        return advanceMessage30m == null ? "" : advanceMessage30m;
    }

    public void setAdvanceMessage30m(String advanceMessage30m) {
        this.advanceMessage30m = advanceMessage30m;
    }

    public String getPicture() {
        return picture == null ? "" : picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getRedirect() {
        return redirect == null ? "" : redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public String getDistance() {
        return distance == null ? "" : distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getShowInfo() {
        return showInfo == null ? "" : showInfo;
    }

    public void setShowInfo(String showInfo) {
        this.showInfo = showInfo;
    }

    public String getShowInfo3m() {
        return showInfo3m == null ? "" : showInfo3m;
    }

    public void setShowInfo3m(String showInfo3m) {
        this.showInfo3m = showInfo3m;
    }

    public String getShowInfo30m() {
        return showInfo30m == null ? "" : showInfo30m;
    }

    public void setShowInfo30m(String showInfo30m) {
        this.showInfo30m = showInfo30m;
    }

    public String getGoAwayPage() {
        return goAwayPage == null ? "" : goAwayPage;
    }

    public void setGoAwayPage(String goAwayPage) {
        this.goAwayPage = goAwayPage;
    }

    public String getGoAwayMessage() {
        return goAwayMessage == null ? "" : goAwayMessage;
    }

    public void setGoAwayMessage(String goAwayMessage) {
        this.goAwayMessage = goAwayMessage;
    }

    public String getGoAwayMessage3m() {
        return goAwayMessage3m == null ? "" : goAwayMessage3m;
    }

    public void setGoAwayMessage3m(String goAwayMessage3m) {
        this.goAwayMessage3m = goAwayMessage3m;
    }

    public String getGoAwayMessage30m() {
        return goAwayMessage30m == null ? "" : goAwayMessage30m;
    }

    public void setGoAwayMessage30m(String goAwayMessage30m) {
        this.goAwayMessage30m = goAwayMessage30m;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getProject() {
        return projectId;
    }

    public void setProject(int projectId) {
        this.projectId = projectId;
    }

    public int getMapPoint() {
        return mapPoint;
    }

    public void setMapPoint(int mapPoint) {
        this.mapPoint = mapPoint;
    }

    public String getQuestion() {
        return question == null ? "" : question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestion3m() {
        return question3m == null ? "" : question3m;
    }

    public void setQuestion3m(String question3m) {
        this.question3m = question3m;
    }

    public String getQuestion30m() {
        return question30m == null ? "" : question30m;
    }

    public void setQuestion30m(String question30m) {
        this.question30m = question30m;
    }

    public int getShowInMenu() {
        return showInMenu;
    }

    public void setShowInMenu(int showInMenu) {
        this.showInMenu = showInMenu;
    }

    public int getDraftVersion() {
        return draftVersion;
    }

    public void setDraftVersion(int draftVersion) {
        this.draftVersion = draftVersion;
    }

    public int getLauncherProject() {
        return launcherProject;
    }

    public void setLauncherProject(int launcherProject) {
        this.launcherProject = launcherProject;
    }

    public int getLauncherCategory() {
        return launcherCategory;
    }

    public void setLauncherCategory(int launcherCategory) {
        this.launcherCategory = launcherCategory;
    }

    public int getLauncherObject() {
        return launcherObject;
    }

    public void setLauncherObject(int launcherObject) {
        this.launcherObject = launcherObject;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getRedirectType() {
        return redirectType == null ? "" : redirectType;
    }

    public void setRedirectType(String redirectType) {
        this.redirectType = redirectType;
    }

    public String getAudio() {
        return audio == null ? "" : audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public int getNavigation() {
        return navigation;
    }

    public void setNavigation(int navigation) {
        this.navigation = navigation;
    }

    public String getNavigationTitle() {
        return navigationTitle == null ? "" : navigationTitle;
    }

    public void setNavigationTitle(String navigationTitle) {
        this.navigationTitle = navigationTitle;
    }

    public String getNavigationDisplay() {
        return navigationDisplay == null ? "" : navigationDisplay;
    }

    public void setNavigationDisplay(String navigationDisplay) {
        this.navigationDisplay = navigationDisplay;
    }

    /**
     * The version field lives in ProjectDetails, and these two methods read and write it under
     * another name.
     */
    public String getLastModified() {
        return getVersion();
    }

    public void setLastModified(String lastModified) {
        setVersion(lastModified);
    }

    public int getSyncStatus() {
        return getDownloadStatus();
    }

    public void setSyncStatus(int value) {
        setDownloadStatus(value);
    }

    public int getProjectId() {
        return getProject();
    }

    public String getUrl() {
        return getInfo();
    }

    public String getImageName() {
        return getPicture();
    }

    /**
     * Overrides ProjectDetails.getTitle: the title field is ignored and the name is returned.
     */
    public String getTitle() {
        return getName();
    }

    public int getVisible() {
        return getShowInMenu();
    }

    /**
     * The stored type serves as the action, and CategoryController treats REDIRECT in any case as
     * a redirect.
     */
    public String getAction() {
        return getType();
    }

    public String getTargetClass() {
        return getRedirectType();
    }

    public int getRedirectProjectId() {
        return getLauncherProject();
    }

    public int getRedirectCategoryId() {
        return getLauncherCategory();
    }

    public int getRedirectObjectId() {
        return getLauncherObject();
    }

    /**
     * priority from ProjectDetails serves as the sort value passed into Candidate.
     */
    public int getSortOrder() {
        return getPriority();
    }

    /**
     * Overrides ProjectDetails.getIcon: the icon field is ignored, and the picture, the same value
     * as getImageName, is returned.
     */
    public String getIcon() {
        return getPicture();
    }

    public String getAction1() {
        return getShowInfo();
    }

    public String getAction2() {
        return getShowInfo3m();
    }

    public String getAction3() {
        return getShowInfo30m();
    }

    public String getMessage1() {
        return getQuestion();
    }

    public String getMessage2() {
        return getQuestion3m();
    }

    public String getMessage3() {
        return getQuestion30m();
    }

    public String getNotification1() {
        return getAdvanceMessage();
    }

    public String getNotification2() {
        return getAdvanceMessage3m();
    }

    public String getNotification3() {
        return getAdvanceMessage30m();
    }

    /**
     * Falls back to the name, since there is no separate default-message field.
     */
    public String getDefaultMessage() {
        return getName();
    }
}
