/*
 * A window row adds text alignment and colors, a parent given as an id and type text, and a
 * useButtonSettings int to TagInfo. Its name has no field of its own, because getName and setName
 * go to TagInfo's title, so both name pairs read and write one value.
 */
package sk.solvefen.smartzona.model;

/**
 * A SmartWindow row: TagInfo plus the window columns and their getters and setters below.
 */
public class TagExtension extends TagInfo {

    // String getters return "" for null. The second names below are what the screens read for
    // the same stored values.
    private int rowId;
    /**
     * Alignment and colors are text, "" when unset, and are not parsed here.
     */
    private String textAlignment;
    private String textColor;
    private String backgroundColor;
    /**
     * parentId and parentType are stored as given and are not checked against each other.
     */
    private int parentId;
    private String parentType;
    /**
     * useButtonSettings is an int here, while RouteRecord keeps a field of the same name as text.
     */
    private int useButtonSettings;

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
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

    public String getBackgroundColor() {
        return backgroundColor == null ? "" : backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getParentType() {
        return parentType == null ? "" : parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public int getUseButtonSettings() {
        return useButtonSettings;
    }

    public void setUseButtonSettings(int useButtonSettings) {
        this.useButtonSettings = useButtonSettings;
    }

    public String getName() {
        return getTitle();
    }

    public void setName(String name) {
        setTitle(name);
    }
}
