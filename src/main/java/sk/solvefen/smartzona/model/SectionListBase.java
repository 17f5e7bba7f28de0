/*
 * Plain data holder of four int fields and five text fields, each with a setter that stores the
 * value as given. Text getters map null to "". SectionList extends it and keeps its activated
 * screen title in the title here.
 */
package sk.solvefen.smartzona.model;

public class SectionListBase {
    private int id;
    /**
     * order and level read 0 until set and are not checked for range.
     */
    private int order;
    private int level;
    /**
     * count is stored as given and is not kept in step with SectionList's items.
     */
    private int count;
    private String title;
    private String subtitle;
    private String description;
    private String note;
    /**
     * hint and note are free text, and each reads "" until set.
     */
    private String hint;

    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }


    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title==null ? "" :title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubtitle() {
        return subtitle==null ? "" :subtitle;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDescription() {
        return description==null ? "" :description;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getNote() {
        return note==null ? "" :note;
    }

    public String getHint() {
        return hint==null ? "" :hint;
    }

    public int getCount() {
        return count;
    }

    public int getLevel() {
        return level;
    }

}
