/*
 * Plain data holder of six int fields and three text fields, each with a getter and a setter that
 * stores the value as given. Text getters return "" for null. SectionRecord extends it with map
 * object columns.
 */
package sk.solvefen.smartzona.model;

public class SectionBase {
    private int id;
    /**
     * order and level are stored as given, with no uniqueness or range check.
     */
    private int order;
    private int level;

    private int width;
    private int height;

    /**
     * depth is a plain int that reads 0 until set.
     */
    private int depth;

    /**
     * The three texts are independent, so setting one does not fill the others.
     */
    private String title;
    private String description;
    private String caption;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getTitle() {
        return title==null ? "" :title;
    }

    public String getDescription() {
        return description==null ? "" :description;
    }

    public String getCaption() {
        return caption==null ? "" :caption;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getDepth() {
        return depth;
    }

}
