/*
 * Button settings: text alignment and colors, a parent reference made of an id plus type text, a
 * format type and size, and content text with its background color. Only the text is borrowed from
 * RouteBase, where it is stored as the label. The other getters under second names forward to
 * columns declared here.
 */
package sk.solvefen.smartzona.model;

/**
 * A SmartButton row: RouteBase plus the button columns and their getters and setters below.
 */
public class RouteRecord extends RouteBase {

    // String getters return "" for null. The second names below are what the screens read for
    // the same stored values.
    private String status;
    /**
     * rowId is kept apart from the inherited id.
     */
    private int rowId;
    private String textAlignment;
    private String textColor;
    private String backgroundColor;
    /**
     * The parent is identified by an int id and a type string together, and neither is checked
     * here.
     */
    private int parentId;
    private String parentType;
    /**
     * useButtonSettings is text here, while TagExtension keeps a field of the same name as an int.
     */
    private String useButtonSettings;
    private String type;
    private String sizeV;
    private String content;
    private String contentBackground;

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

    public String getUseButtonSettings() {
        return useButtonSettings == null ? "" : useButtonSettings;
    }

    public void setUseButtonSettings(String useButtonSettings) {
        this.useButtonSettings = useButtonSettings;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSizeV() {
        return sizeV == null ? "" : sizeV;
    }

    public void setSizeV(String sizeV) {
        this.sizeV = sizeV;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentBackground() {
        return contentBackground == null ? "" : contentBackground;
    }

    public void setContentBackground(String contentBackground) {
        this.contentBackground = contentBackground;
    }

    /**
     * The button text is the inherited label, so setLabel and setText overwrite each other, and an
     * unset text reads "".
     */
    public String getText() {
        return getLabel();
    }

    public void setText(String text) {
        setLabel(text);
    }

    /**
     * getAlign and getAlignment both return the same stored alignment text.
     */
    public String getAlign() {
        return getTextAlignment();
    }

    public String getAlignment() {
        return getTextAlignment();
    }

    /**
     * The size format is the stored sizeV text, returned unchanged.
     */
    public String getSizeFormat() {
        return getSizeV();
    }

    /**
     * The format type is the stored type text, which is "" when unset.
     */
    public String getFormatType() {
        return getType();
    }

    /**
     * Content is returned as stored, and nothing here escapes or checks it.
     */
    public String getHtmlContent() {
        return getContent();
    }

    public String getWebBackgroundColor() {
        return getContentBackground();
    }

    public void setStatus(String value) {
        this.status = value;
    }
}
