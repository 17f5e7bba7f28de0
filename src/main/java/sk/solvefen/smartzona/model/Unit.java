/*
 * An entry whose picture, redirect, order, menu, project and self-project values are stored
 * through inherited MenuItem2 accessors rather than fields here. For example, setOrderItem writes
 * the inherited flags and setProject writes the inherited depth. Only rowId, category, object,
 * drawerId and text are declared in this class. Public fields hold a linked ProjectEntry, a linked
 * GridLayout and an active flag, with no accessors.
 */
package sk.solvefen.smartzona.model;

public class Unit extends MenuItem2{
    /**
     * An action of exactly "HOME" gives "HOME". Any other action gives "TAG_" plus the id, so
     * id 12 gives "TAG_12".
     */
    public String getTagLabel(){
        return getAction().equals("HOME")? "HOME" : "TAG_" + getId();
    }

    /**
     * Unlike getTagLabel, this matches the action ignoring case, and a match gives null rather
     * than "HOME". For example, action "home" with id 7 gives null here but "TAG_7" from
     * getTagLabel.
     */
    public String getTagLabelIgnoreCase(){
        return getAction().equalsIgnoreCase("HOME")? null : "TAG_" + getId();
    }
    public ProjectEntry linkedObject;
    public GridLayout linkedCategory;
    public boolean active;

    // The action is kept as the title and the name as the subtitle. String getters return "" for
    // null.
    private int rowId;
    private int category;
    private int object;
    private int drawerId;
    private String text;

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getObject() {
        return object;
    }

    public void setObject(int object) {
        this.object = object;
    }

    public int getDrawerId() {
        return drawerId;
    }

    public void setDrawerId(int drawerId) {
        this.drawerId = drawerId;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAction() {
        return getTitle();
    }

    public void setAction(String action) {
        setTitle(action);
    }

    public String getName() {
        return getSubtitle();
    }

    public void setName(String name) {
        setSubtitle(name);
    }

    /**
     * The order item is the inherited flags value, which is the key UnitComparator sorts by.
     */
    public int getOrderItem() {
        return getFlags();
    }

    public void setOrderItem(int orderItem) {
        setFlags(orderItem);
    }

    public String getPicture() {
        return getImagePath();
    }

    public void setPicture(String picture) {
        setImagePath(picture);
    }

    public String getRedirect() {
        return getUrl();
    }

    public void setRedirect(String redirect) {
        setUrl(redirect);
    }

    /**
     * Two settings reuse inherited size fields: the self-project value is stored as the width and
     * show-in-menu as the height.
     */
    public int getOnlySelfProject() {
        return getWidth();
    }

    public void setOnlySelfProject(int onlySelfProject) {
        setWidth(onlySelfProject);
    }

    public int getShowInMenu() {
        return getHeight();
    }

    public void setShowInMenu(int showInMenu) {
        setHeight(showInMenu);
    }

    /**
     * The project number is the inherited depth, which getProjectId also reads back.
     */
    public int getProject() {
        return getDepth();
    }

    public void setProject(int project) {
        setDepth(project);
    }

    /**
     * Icon name and image name both resolve through getPicture to the inherited image path.
     */
    public String getIconName() {
        return getPicture();
    }

    public String getImageName() {
        return getPicture();
    }

    public int getCategoryId() {
        return getCategory();
    }

    public int getObjectId() {
        return getObject();
    }

    public int getProjectId() {
        return getProject();
    }
}
