/*
 * Map screen settings: a public list of SectionRecord map objects plus the stored columns for the
 * centre and zoom, the markers, an overlay picture with its position and width, the navigation and
 * list titles, and display options. The long run of getters under second names at the end only
 * forwards to those columns, so one stored value can be read under two names. The picture-in-map
 * and the hdpi marker are not stored here at all, but in PageBase's name and icon. The numbers mix
 * types: the zoom centre is float, the overlay position is double, and the target coordinates are
 * kept as text.
 */
package sk.solvefen.smartzona.model;

import java.util.ArrayList;

public class PageList extends PageBase{
    /**
     * items starts null and is reached only through the field, with no accessor.
     */
    public ArrayList<SectionRecord> items;

    // String getters return "" for null. The second names below are what the map screens
    // (MapScreen, MapPanel, InfoWindowAdapter) read for the same stored values.
    private int rowId;
    /**
     * The centre and zoom are floats, so a double latitude passed in must be narrowed by the
     * caller and keeps only about seven significant digits.
     */
    private float zoomLatitude;
    private float zoomLongitude;
    private float zoomLevel;
    private String markerXhdpi;
    private String markerMdpi;
    private int navigation;
    private int markPointsOnMap;
    /**
     * The overlay position is held as double, unlike the float zoom centre.
     */
    private double pictureInMapLatitude;
    private double pictureInMapLongitude;
    private int pictureInMapWidth;
    private String navigationTitle;
    private int smartObject;
    private String markerAnchoring;
    private String arrowColor;
    private int automaticZoom;
    /**
     * Target coordinates are text and read "" when unset, and nothing here parses them into
     * numbers.
     */
    private String targetLatitude;
    private String targetLongitude;
    /**
     * mapListObjects is one string returned unchanged by getObjectIds, and this class does not
     * split it into ids.
     */
    private String mapListObjects;
    /**
     * dualDisplay is read under two names, getViewOption and getPanelVisible, and both return the
     * same stored int.
     */
    private int dualDisplay;
    /**
     * showFirst is text, and it is what getDefaultView returns.
     */
    private String showFirst;
    private int showPreview;
    private String backgroundColor;
    private String titleMap;
    private String titleList;

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public float getZoomLatitude() {
        return zoomLatitude;
    }

    public void setZoomLatitude(float zoomLatitude) {
        this.zoomLatitude = zoomLatitude;
    }

    public float getZoomLongitude() {
        return zoomLongitude;
    }

    public void setZoomLongitude(float zoomLongitude) {
        this.zoomLongitude = zoomLongitude;
    }

    public float getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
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

    public int getNavigation() {
        return navigation;
    }

    public void setNavigation(int navigation) {
        this.navigation = navigation;
    }

    public int getMarkPointsOnMap() {
        return markPointsOnMap;
    }

    public void setMarkPointsOnMap(int markPointsOnMap) {
        this.markPointsOnMap = markPointsOnMap;
    }

    public double getPictureInMapLatitude() {
        return pictureInMapLatitude;
    }

    public void setPictureInMapLatitude(double pictureInMapLatitude) {
        this.pictureInMapLatitude = pictureInMapLatitude;
    }

    public double getPictureInMapLongitude() {
        return pictureInMapLongitude;
    }

    public void setPictureInMapLongitude(double pictureInMapLongitude) {
        this.pictureInMapLongitude = pictureInMapLongitude;
    }

    public int getPictureInMapWidth() {
        return pictureInMapWidth;
    }

    public void setPictureInMapWidth(int pictureInMapWidth) {
        this.pictureInMapWidth = pictureInMapWidth;
    }

    public String getNavigationTitle() {
        return navigationTitle == null ? "" : navigationTitle;
    }

    public void setNavigationTitle(String navigationTitle) {
        this.navigationTitle = navigationTitle;
    }

    public int getSmartObject() {
        return smartObject;
    }

    public void setSmartObject(int smartObject) {
        this.smartObject = smartObject;
    }

    public String getMarkerAnchoring() {
        return markerAnchoring == null ? "" : markerAnchoring;
    }

    public void setMarkerAnchoring(String markerAnchoring) {
        this.markerAnchoring = markerAnchoring;
    }

    public String getArrowColor() {
        return arrowColor == null ? "" : arrowColor;
    }

    public void setArrowColor(String arrowColor) {
        this.arrowColor = arrowColor;
    }

    public int getAutomaticZoom() {
        return automaticZoom;
    }

    public void setAutomaticZoom(int automaticZoom) {
        this.automaticZoom = automaticZoom;
    }

    public String getTargetLatitude() {
        return targetLatitude == null ? "" : targetLatitude;
    }

    public void setTargetLatitude(String targetLatitude) {
        this.targetLatitude = targetLatitude;
    }

    public String getTargetLongitude() {
        return targetLongitude == null ? "" : targetLongitude;
    }

    public void setTargetLongitude(String targetLongitude) {
        this.targetLongitude = targetLongitude;
    }

    public String getMapListObjects() {
        return mapListObjects == null ? "" : mapListObjects;
    }

    public void setMapListObjects(String mapListObjects) {
        this.mapListObjects = mapListObjects;
    }

    public int getDualDisplay() {
        return dualDisplay;
    }

    public void setDualDisplay(int dualDisplay) {
        this.dualDisplay = dualDisplay;
    }

    public String getShowFirst() {
        return showFirst == null ? "" : showFirst;
    }

    public void setShowFirst(String showFirst) {
        this.showFirst = showFirst;
    }

    public int getShowPreview() {
        return showPreview;
    }

    public void setShowPreview(int showPreview) {
        this.showPreview = showPreview;
    }

    public String getBackgroundColor() {
        return backgroundColor == null ? "" : backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getTitleMap() {
        return titleMap == null ? "" : titleMap;
    }

    public void setTitleMap(String titleMap) {
        this.titleMap = titleMap;
    }

    public String getTitleList() {
        return titleList == null ? "" : titleList;
    }

    public void setTitleList(String titleList) {
        this.titleList = titleList;
    }

    /**
     * The map picture has no field here, because it is PageBase's name, so setName and
     * setPictureInMap overwrite each other.
     */
    public String getPictureInMap() {
        return getName();
    }

    public void setPictureInMap(String pictureInMap) {
        setName(pictureInMap);
    }

    /**
     * The hdpi marker lives in PageBase's icon, while the mdpi and xhdpi markers have fields of
     * their own.
     */
    public String getMarkerHdpi() {
        return getIcon();
    }

    public void setMarkerHdpi(String markerHdpi) {
        setIcon(markerHdpi);
    }

    /**
     * There is only a setter under this name, and the value reads back through getSmartObject.
     */
    public void setObjectId(int value) {
        setSmartObject(value);
    }

    public String getObjectIds() {
        return getMapListObjects();
    }

    public String getMapTitle() {
        return getTitleMap();
    }

    public String getListTitle() {
        return getTitleList();
    }

    public int getViewOption() {
        return getDualDisplay();
    }

    public String getDefaultView() {
        return getShowFirst();
    }

    /**
     * The centre latitude forwards to the float zoom latitude, so 12.5f set through
     * setZoomLatitude comes back here unchanged.
     */
    public float getCenterLat() {
        return getZoomLatitude();
    }

    public float getCenterLng() {
        return getZoomLongitude();
    }

    public float getZoom() {
        return getZoomLevel();
    }

    /**
     * This takes two forwarding steps: getMapImage goes through getPictureInMap to PageBase's
     * name, which is "" when unset.
     */
    public String getMapImage() {
        return getPictureInMap();
    }

    public double getOverlayLat() {
        return getPictureInMapLatitude();
    }

    public double getOverlayLng() {
        return getPictureInMapLongitude();
    }

    /**
     * The overlay size is the picture-in-map width, an int stored as given.
     */
    public int getOverlaySize() {
        return getPictureInMapWidth();
    }

    /**
     * The fit mode is the stored automaticZoom int as it stands, 0 until set.
     */
    public int getFitMode() {
        return getAutomaticZoom();
    }

    public String getAnchor() {
        return getMarkerAnchoring();
    }

    /**
     * Menu visibility is the stored navigation int, and getMenuTitle likewise returns the
     * navigation title.
     */
    public int getMenuVisible() {
        return getNavigation();
    }

    public String getMenuTitle() {
        return getNavigationTitle();
    }

    public int getPanelVisible() {
        return getDualDisplay();
    }

    /**
     * The window mode returns the showPreview int.
     */
    public int getWindowMode() {
        return getShowPreview();
    }

    /**
     * The color code is the arrow color text, "" when unset, and it is not parsed.
     */
    public String getColorCode() {
        return getArrowColor();
    }
}
