/*
 * Plain layout data made of nine int fields and eight text fields, each with a setter that stores
 * the value as given. String getters map null to "", and ints read 0 until they are set.
 * GridLayout extends it and keeps its name in title and its content background color in colorName.
 */
package sk.solvefen.smartzona.model;

public class LayoutBase {

    /**
     * left and top may be negative, because no bounds are checked.
     */
    private int left;
    private int top;

    private int width;
    private int height;

    private int spacing;
    private int margin;
    private int padding;
    /**
     * gravity is stored as one whole int, and no bits are decoded from it here.
     */
    private int gravity;
    private int flags;

    /**
     * title also backs GridLayout's name, so setName there and setTitle here write the same field.
     */
    private String title;
    private String subtitle;
    private String caption;
    private String hint;
    private String iconName;
    private String tag;
    /**
     * colorName is kept as text and not parsed, and GridLayout returns it as its content
     * background color.
     */
    private String colorName;
    private String extra;

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title==null ? "" :title;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * width and height are not checked against each other or against zero.
     */
    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getSubtitle() {
        return subtitle==null ? "" :subtitle;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getHeight() {
        return height;
    }

    public String getCaption() {
        return caption==null ? "" :caption;
    }

    public int getSpacing() {
        return spacing;
    }

    public String getHint() {
        return hint==null ? "" :hint;
    }

    public String getIconName() {
        return iconName==null ? "" :iconName;
    }

    public String getTag() {
        return tag==null ? "" :tag;
    }

    public String getColorName() {
        return colorName==null ? "" :colorName;
    }

    public int getMargin() {
        return margin;
    }

    public int getPadding() {
        return padding;
    }

    public int getGravity() {
        return gravity;
    }

    public String getExtra() {
        return extra==null ? "" :extra;
    }

    public int getFlags() {
        return flags;
    }

}
