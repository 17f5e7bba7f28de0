/*
 * Holds one message-state record on top of the inherited Stats counters. Each value has two
 * accessor names: the first set stores the field, and the second set delegates to the first, so
 * both names read and write the same int or long. Some second names go only one way: getId has no
 * setter, and setUpdatedAt and setProjectId have no getter.
 */
package sk.solvefen.smartzona.model;

public class DetailedStats extends Stats
{

    public DetailedStats()
    {
    }

    // MessageTable uses the first names, the monitoring service the second ones (getState,
    // getStateTime, getRegionId, ...), for the same SmartMessage columns.
    private int messageId;
    private long lastTime;
    /**
     * Exposed as state through getState and setState.
     */
    private int messageType;
    /**
     * Exposed as state time through getStateTime and setStateTime.
     */
    private long exitMessageTime;
    /**
     * Also read and written as regionId.
     */
    private int region;
    private int currentProjectId;
    /**
     * showOnlineMessage doubles as onlineMessage and canCleanOnStart as onlinePending, so each
     * pair of names always shares one int.
     */
    private int showOnlineMessage;
    private int canCleanOnStart;

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public long getExitMessageTime() {
        return exitMessageTime;
    }

    public void setExitMessageTime(long exitMessageTime) {
        this.exitMessageTime = exitMessageTime;
    }

    public int getRegion() {
        return region;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public int getCurrentProjectId() {
        return currentProjectId;
    }

    public void setCurrentProjectId(int currentProjectId) {
        this.currentProjectId = currentProjectId;
    }

    public int getShowOnlineMessage() {
        return showOnlineMessage;
    }

    public void setShowOnlineMessage(int showOnlineMessage) {
        this.showOnlineMessage = showOnlineMessage;
    }

    public int getCanCleanOnStart() {
        return canCleanOnStart;
    }

    public void setCanCleanOnStart(int canCleanOnStart) {
        this.canCleanOnStart = canCleanOnStart;
    }

    /**
     * Returns the message id; because there is no setId, the id is set only through setMessageId.
     */
    public int getId() {
        return getMessageId();
    }

    /**
     * Writes lastTime, which is read back only through getLastTime.
     */
    public void setUpdatedAt(long value) {
        setLastTime(value);
    }

    public int getState() {
        return getMessageType();
    }

    public void setState(int value) {
        setMessageType(value);
    }

    public long getStateTime() {
        return getExitMessageTime();
    }

    public void setStateTime(long value) {
        setExitMessageTime(value);
    }

    public int getRegionId() {
        return getRegion();
    }

    public void setRegionId(int value) {
        setRegion(value);
    }

    public void setProjectId(int value) {
        setCurrentProjectId(value);
    }

    public int getOnlineMessage() {
        return getShowOnlineMessage();
    }

    public void setOnlineMessage(int value) {
        setShowOnlineMessage(value);
    }

    public int getOnlinePending() {
        return getCanCleanOnStart();
    }

    public void setOnlinePending(int value) {
        setCanCleanOnStart(value);
    }
}
