/*
 * Each region row pairs an enter message and an exit message with int settings for offline, online
 * and a time limit on each side. It also stores a UUID, a major, a minor, a project and a
 * main-region value. The getters under second names at the end only forward, for example
 * getEnterInterval to the inbound time limit and getOfflineExit to the outbound offline setting,
 * so no value is stored twice.
 */
package sk.solvefen.smartzona.model;

/**
 * A region row: ItemBase plus the region columns and their getters and setters below.
 */
public class ItemRecord extends ItemBase {

    // String getters return "" for null. The second names below are what the screens read for
    // the same stored values.
    private int rowId;
    /**
     * number is separate from both rowId and the inherited id.
     */
    private int number;
    private int project;
    /**
     * The six message settings are ints stored as given, 0 until set, with no check of their range
     * or of consistency between the in and out sides.
     */
    private int messageInOffline;
    private int messageInOnline;
    private int messageInTimeLimit;
    private int messageOutOffline;
    private int messageOutOnline;
    private int messageOutTimeLimit;
    /**
     * uuid, major and minor are stored as given, and no format check is made on the UUID text.
     */
    private String uuid;
    private int minor;
    private int major;
    private int mainRegion;
    private String messageOut;
    private String messageIn;

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public int getMessageInOffline() {
        return messageInOffline;
    }

    public void setMessageInOffline(int messageInOffline) {
        this.messageInOffline = messageInOffline;
    }

    public int getMessageInOnline() {
        return messageInOnline;
    }

    public void setMessageInOnline(int messageInOnline) {
        this.messageInOnline = messageInOnline;
    }

    public int getMessageInTimeLimit() {
        return messageInTimeLimit;
    }

    public void setMessageInTimeLimit(int messageInTimeLimit) {
        this.messageInTimeLimit = messageInTimeLimit;
    }

    public int getMessageOutOffline() {
        return messageOutOffline;
    }

    public void setMessageOutOffline(int messageOutOffline) {
        this.messageOutOffline = messageOutOffline;
    }

    public int getMessageOutOnline() {
        return messageOutOnline;
    }

    public void setMessageOutOnline(int messageOutOnline) {
        this.messageOutOnline = messageOutOnline;
    }

    public int getMessageOutTimeLimit() {
        return messageOutTimeLimit;
    }

    public void setMessageOutTimeLimit(int messageOutTimeLimit) {
        this.messageOutTimeLimit = messageOutTimeLimit;
    }

    public String getUuid() {
        return uuid == null ? "" : uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getMinor() {
        return minor;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public int getMajor() {
        return major;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public int getMainRegion() {
        return mainRegion;
    }

    public void setMainRegion(int mainRegion) {
        this.mainRegion = mainRegion;
    }

    public String getMessageOut() {
        return messageOut == null ? "" : messageOut;
    }

    public void setMessageOut(String messageOut) {
        this.messageOut = messageOut;
    }

    public String getMessageIn() {
        return messageIn == null ? "" : messageIn;
    }

    public void setMessageIn(String messageIn) {
        this.messageIn = messageIn;
    }

    /**
     * The enter message is the stored messageIn, and getExitMessage likewise returns messageOut.
     */
    public String getEnterMessage() {
        return getMessageIn();
    }

    public String getExitMessage() {
        return getMessageOut();
    }

    /**
     * The enter interval is the inbound time limit, with no unit conversion applied.
     */
    public int getEnterInterval() {
        return getMessageInTimeLimit();
    }

    /**
     * The exit delay is the outbound time limit, returned exactly as stored.
     */
    public int getExitDelay() {
        return getMessageOutTimeLimit();
    }

    /**
     * Each of the four offline and online getters reads one stored int. For example,
     * setMessageInOffline(1) makes getOfflineEnter() return 1 while getOfflineExit() stays 0.
     */
    public int getOfflineEnter() {
        return getMessageInOffline();
    }

    public int getOnlineEnter() {
        return getMessageInOnline();
    }

    public int getOfflineExit() {
        return getMessageOutOffline();
    }

    public int getOnlineExit() {
        return getMessageOutOnline();
    }

    /**
     * The project id forwards to the stored project number.
     */
    public int getProjectId() {
        return getProject();
    }
}
