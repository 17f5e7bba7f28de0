/*
 * A tree node: public lists of ProjectEntry objects and of child GridLayout nodes let these nodes
 * nest, and a RouteRecord and a TagExtension can be attached to each node. The stored columns sit
 * behind null-safe accessors. The name and the content background color have no field here and are
 * kept in LayoutBase's title and colorName. Other accessors, such as getSortOrder and
 * getColumnCount, only forward to a stored column.
 */
package sk.solvefen.smartzona.model;

import java.util.ArrayList;

public class GridLayout extends LayoutBase {
    /**
     * These mode strings are reassignable statics, separate from Catalog's fields of the same
     * names.
     */
    public static String MODE_GRID="GRID";
    public static String MODE_ROW="ROW";
    public ArrayList<ProjectEntry> objects;
    /**
     * The list starts null, so a leaf node may have null rather than an empty list of children.
     */
    public ArrayList<GridLayout> subcategories;
    public RouteRecord button;
    public TagExtension window;

    // String getters return "" for null. The second names below are what the screens read for
    // the same stored values.
    private int rowId;
    /**
     * id is kept apart from rowId, and both read 0 until set.
     */
    private int id;
    private int priority;
    private String type;
    private int project;
    private String picture;
    private int draftVersion;
    private String pictureMdpi;
    private String pictureHdpi;
    private String pictureXhdpi;
    private int usePictureAsBackground;
    private int mainCategory;
    private int showInMenu;
    /**
     * layout is the text that getMode returns, and it reads "" when unset.
     */
    private String layout;
    private int gridColumns;

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public String getPicture() {
        return picture == null ? "" : picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getDraftVersion() {
        return draftVersion;
    }

    public void setDraftVersion(int draftVersion) {
        this.draftVersion = draftVersion;
    }

    public String getPictureMdpi() {
        return pictureMdpi == null ? "" : pictureMdpi;
    }

    public void setPictureMdpi(String pictureMdpi) {
        this.pictureMdpi = pictureMdpi;
    }

    public String getPictureHdpi() {
        return pictureHdpi == null ? "" : pictureHdpi;
    }

    public void setPictureHdpi(String pictureHdpi) {
        this.pictureHdpi = pictureHdpi;
    }

    public String getPictureXhdpi() {
        return pictureXhdpi == null ? "" : pictureXhdpi;
    }

    public void setPictureXhdpi(String pictureXhdpi) {
        this.pictureXhdpi = pictureXhdpi;
    }

    public int getUsePictureAsBackground() {
        return usePictureAsBackground;
    }

    public void setUsePictureAsBackground(int usePictureAsBackground) {
        this.usePictureAsBackground = usePictureAsBackground;
    }

    public int getMainCategory() {
        return mainCategory;
    }

    public void setMainCategory(int mainCategory) {
        this.mainCategory = mainCategory;
    }

    public int getShowInMenu() {
        return showInMenu;
    }

    public void setShowInMenu(int showInMenu) {
        this.showInMenu = showInMenu;
    }

    public String getLayout() {
        return layout == null ? "" : layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public int getGridColumns() {
        return gridColumns;
    }

    public void setGridColumns(int gridColumns) {
        this.gridColumns = gridColumns;
    }

    /**
     * The name is the inherited title, so setTitle and setName write the same field, and an unset
     * name reads as "".
     */
    public String getName() {
        return getTitle();
    }

    public void setName(String name) {
        setTitle(name);
    }

    /**
     * The content background color is stored in LayoutBase's colorName, not in a field of its own.
     */
    public String getContentBackgroundColor() {
        return getColorName();
    }

    public void setContentBackgroundColor(String contentBackgroundColor) {
        setColorName(contentBackgroundColor);
    }

    /**
     * Visibility is the showInMenu int exactly as stored, 0 until set, with no mapping to a
     * boolean.
     */
    public int getVisible() {
        return getShowInMenu();
    }

    /**
     * The action is the stored type text, which is "" when unset.
     */
    public String getAction() {
        return getType();
    }

    public int getSortOrder() {
        return getPriority();
    }

    /**
     * Icon and image name both return the single picture column, while the mdpi, hdpi and xhdpi
     * pictures are read only through their own getters.
     */
    public String getIcon() {
        return getPicture();
    }

    public String getImageName() {
        return getPicture();
    }

    public int getColumnCount() {
        return getGridColumns();
    }

    public String getMode() {
        return getLayout();
    }
}
