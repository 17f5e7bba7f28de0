/*
 * Aggregate for one project: alongside its stored columns it holds public lists of
 * BeaconDistanceFilter, LocationExtension, ProjectEntry, GridLayout and ItemRecord objects and a
 * SectionList, with no accessors or checks on any of them. Several accessors keep no field of
 * their own and route to a column here or in CatalogBase, so writing through one name changes what
 * the other name returns. CatalogComparator orders these objects by titleKey and then by priority.
 */
package sk.solvefen.smartzona.model;

import java.util.ArrayList;

/**
 * The mode constants are static but not final, so they can be reassigned. All lists and drawer
 * start null.
 */
public class Catalog extends CatalogBase {
    public static int MODE_ZERO=0;
    public static int MODE_ONE=1;
    public static int MODE_TWO=2;
    /**
     * These hold the same strings as GridLayout's constants of the same names, but they are
     * separate fields, so reassigning one does not change the other.
     */
    public static String MODE_GRID="GRID";
    public static String MODE_ROW="ROW";

    public ArrayList<BeaconDistanceFilter> beacons;
    public ArrayList<LocationExtension> points;
    public ArrayList<ProjectEntry> objects;
    public ArrayList<GridLayout> categories;
    public ArrayList<ItemRecord> regions;
    public SectionList drawer;
    /**
     * titleKey has no getter and can stay null, and CatalogComparator reads it directly as its
     * primary sort key.
     */
    public String titleKey;
    public String subtitleKey;
    public boolean enabled;

    // The accessors below follow CatalogBase: String getters return "" for null. The second
    // names (getTitle, getMenuTitle, getUpdatedDate, ...) are what the screens read for the same values.
    private int rowId;
    private String map;
    private String logo;
    private String splash;
    private String icon;
    private String textAlignment;
    private String textColor;
    private int draftVersion;
    private String contentBackgroundColor;
    private String backgroundColor;
    /**
     * This field and the other int settings, such as draftVersion, downloadStatus and mainProject,
     * are stored with no range check and read 0 until set.
     */
    private int usePictureAsBackground;
    private String welcomeScreenTitle;
    private String homePictureHdpi;
    private String homePictureMdpi;
    private String homePictureXhdpi;
    private int mainProject;
    private int languageMutation;
    /**
     * lastModified is kept as text, not parsed, and it is the value getUpdatedDate returns.
     */
    private String lastModified;
    private int downloadStatus;
    private String activeDrawerTitle;
    private String systemLanguage;
    /**
     * preferedLanguage is an int, unlike the String language kept in the inherited code field.
     */
    private int preferedLanguage;
    private int gridColumns;
    private String layoutName;
    private String projectType;

    /**
     * rowId is kept apart from the inherited id, so a record carries both a row number and an id.
     */
    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public String getMap() {
        return map == null ? "" : map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSplash() {
        return splash == null ? "" : splash;
    }

    public void setSplash(String splash) {
        this.splash = splash;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTextAlignment() {
        return textAlignment == null ? "" : textAlignment;
    }

    public void setTextAlignment(String textAlignment) {
        this.textAlignment = textAlignment;
    }

    public String getTextColor() {
        return textColor == null ? "" : textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public int getDraftVersion() {
        return draftVersion;
    }

    public void setDraftVersion(int draftVersion) {
        this.draftVersion = draftVersion;
    }

    public String getContentBackgroundColor() {
        return contentBackgroundColor == null ? "" : contentBackgroundColor;
    }

    public void setContentBackgroundColor(String contentBackgroundColor) {
        this.contentBackgroundColor = contentBackgroundColor;
    }

    public String getBackgroundColor() {
        return backgroundColor == null ? "" : backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getUsePictureAsBackground() {
        return usePictureAsBackground;
    }

    public void setUsePictureAsBackground(int usePictureAsBackground) {
        this.usePictureAsBackground = usePictureAsBackground;
    }

    public String getWelcomeScreenTitle() {
        return welcomeScreenTitle == null ? "" : welcomeScreenTitle;
    }

    public void setWelcomeScreenTitle(String welcomeScreenTitle) {
        this.welcomeScreenTitle = welcomeScreenTitle;
    }

    public String getHomePictureHdpi() {
        return homePictureHdpi == null ? "" : homePictureHdpi;
    }

    public void setHomePictureHdpi(String homePictureHdpi) {
        this.homePictureHdpi = homePictureHdpi;
    }

    public String getHomePictureMdpi() {
        return homePictureMdpi == null ? "" : homePictureMdpi;
    }

    public void setHomePictureMdpi(String homePictureMdpi) {
        this.homePictureMdpi = homePictureMdpi;
    }

    public String getHomePictureXhdpi() {
        return homePictureXhdpi == null ? "" : homePictureXhdpi;
    }

    public void setHomePictureXhdpi(String homePictureXhdpi) {
        this.homePictureXhdpi = homePictureXhdpi;
    }

    public int getMainProject() {
        return mainProject;
    }

    public void setMainProject(int mainProject) {
        this.mainProject = mainProject;
    }

    public int getLanguageMutation() {
        return languageMutation;
    }

    public void setLanguageMutation(int languageMutation) {
        this.languageMutation = languageMutation;
    }

    public String getLastModified() {
        return lastModified == null ? "" : lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getActiveDrawerTitle() {
        return activeDrawerTitle == null ? "" : activeDrawerTitle;
    }

    public void setActiveDrawerTitle(String activeDrawerTitle) {
        this.activeDrawerTitle = activeDrawerTitle;
    }

    public String getSystemLanguage() {
        return systemLanguage == null ? "" : systemLanguage;
    }

    public void setSystemLanguage(String systemLanguage) {
        this.systemLanguage = systemLanguage;
    }

    public int getPreferedLanguage() {
        return preferedLanguage;
    }

    public void setPreferedLanguage(int preferedLanguage) {
        this.preferedLanguage = preferedLanguage;
    }

    public int getGridColumns() {
        return gridColumns;
    }

    public void setGridColumns(int gridColumns) {
        this.gridColumns = gridColumns;
    }

    public String getLayoutName() {
        return layoutName == null ? "" : layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public String getProjectType() {
        return projectType == null ? "" : projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    /**
     * The language shares the inherited code column, so setCode and setLanguage overwrite each
     * other, and both getters return "" when it is unset.
     */
    public String getLanguage() {
        return getCode();
    }

    public void setLanguage(String language) {
        setCode(language);
    }

    /**
     * The language icon is stored as the inherited label, so setLabel and setLanguageIcon write
     * the same field.
     */
    public String getLanguageIcon() {
        return getLabel();
    }

    public void setLanguageIcon(String languageIcon) {
        setLabel(languageIcon);
    }

    /**
     * There is only a setter under this name, and the layout reads back through getLayoutName or
     * getLayoutMode.
     */
    public void setLayout(String value) {
        setLayoutName(value);
    }

    /**
     * Returns the same text as getLastModified, which is "" if it was never set.
     */
    public String getUpdatedDate() {
        return getLastModified();
    }

    /**
     * The title comes from the inherited name, so it is "" while the name is unset, and it is
     * independent of titleKey and titleText.
     */
    public String getTitle() {
        return getName();
    }

    /**
     * The layout mode is the same stored layout name that setLayout writes.
     */
    public String getLayoutMode() {
        return getLayoutName();
    }

    /**
     * The menu title is the active drawer title column, so setMenuTitle and setActiveDrawerTitle
     * write the same field.
     */
    public String getMenuTitle() {
        return getActiveDrawerTitle();
    }

    public void setMenuTitle(String value) {
        setActiveDrawerTitle(value);
    }

    /**
     * Unlike titleKey, the subtitle key is read through a null-safe getter and reads "" while it
     * is unset.
     */
    public String getSubtitleKey() {
        return subtitleKey == null ? "" : subtitleKey;
    }

    /**
     * Returns the stored map column unchanged.
     */
    public String getMapType() {
        return getMap();
    }
}
