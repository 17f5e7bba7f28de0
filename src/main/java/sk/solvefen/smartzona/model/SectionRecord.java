/*
 * Each map object row refers to a smart object by number and carries three marker image names for
 * mdpi, hdpi and xhdpi, two display ints and a map constraint id. getTargetId, getShowTitle and
 * getDisplayMode only forward to the smart object, show-name and show-info columns.
 */
package sk.solvefen.smartzona.model;

/**
 * A MapObject row: SectionBase plus the map object columns and their getters and setters below.
 */
public class SectionRecord extends SectionBase {

    // String getters return "" for null. The second names below are what the screens read for
    // the same stored values.
    private int rowId;
    /**
     * smartObject is a number stored as given, and nothing here checks that the object it refers
     * to exists.
     */
    private int smartObject;
    /**
     * The three marker names are stored separately and are not derived from one another.
     */
    private String markerHdpi;
    private String markerXhdpi;
    private String markerMdpi;
    /**
     * showInfo and showName are ints read exactly as stored, 0 until set.
     */
    private int showInfo;
    private int showName;
    /**
     * mapConstraintId is kept apart from rowId and the inherited id.
     */
    private int mapConstraintId;

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public int getSmartObject() {
        return smartObject;
    }

    public void setSmartObject(int smartObject) {
        this.smartObject = smartObject;
    }

    public String getMarkerHdpi() {
        return markerHdpi == null ? "" : markerHdpi;
    }

    public void setMarkerHdpi(String markerHdpi) {
        this.markerHdpi = markerHdpi;
    }

    public String getMarkerXhdpi() {
        return markerXhdpi == null ? "" : markerXhdpi;
    }

    public void setMarkerXhdpi(String markerXhdpi) {
        this.markerXhdpi = markerXhdpi;
    }

    public String getMarkerMdpi() {
        return markerMdpi == null ? "" : markerMdpi;
    }

    public void setMarkerMdpi(String markerMdpi) {
        this.markerMdpi = markerMdpi;
    }

    public int getShowInfo() {
        return showInfo;
    }

    public void setShowInfo(int showInfo) {
        this.showInfo = showInfo;
    }

    public int getShowName() {
        return showName;
    }

    public void setShowName(int showName) {
        this.showName = showName;
    }

    public int getMapConstraintId() {
        return mapConstraintId;
    }

    public void setMapConstraintId(int mapConstraintId) {
        this.mapConstraintId = mapConstraintId;
    }

    public int getTargetId() {
        return getSmartObject();
    }

    public int getShowTitle() {
        return getShowName();
    }

    /**
     * The display mode is the showInfo value, not showName.
     */
    public int getDisplayMode() {
        return getShowInfo();
    }
}
