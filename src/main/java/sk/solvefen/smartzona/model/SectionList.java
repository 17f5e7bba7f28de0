/*
 * Drawer settings: a public list of Unit entries plus background and content colors for the normal
 * and active states, a project and a draft version. The screen title is not stored here but in
 * SectionListBase's title. getMenuColor, getMenuSelectedColor, getTextColor and
 * getTextSelectedColor each forward to one of the four color columns.
 */
package sk.solvefen.smartzona.model;

import java.util.ArrayList;

public class SectionList extends SectionListBase {
    /**
     * items starts null and has no accessor, so it is reached only through the field.
     */
    public ArrayList<Unit> items;

    // String getters return "" for null. The second names below are what the screens read for
    // the same stored values.
    private int rowId;
    private int project;
    /**
     * Colors are text, "" when unset, and are not parsed here.
     */
    private String activeBackgroundColor;
    private String activeContentColor;
    private String backgroundColor;
    private String contentColor;
    private int draftVersion;

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public String getActiveBackgroundColor() {
        return activeBackgroundColor == null ? "" : activeBackgroundColor;
    }

    public void setActiveBackgroundColor(String activeBackgroundColor) {
        this.activeBackgroundColor = activeBackgroundColor;
    }

    public String getActiveContentColor() {
        return activeContentColor == null ? "" : activeContentColor;
    }

    public void setActiveContentColor(String activeContentColor) {
        this.activeContentColor = activeContentColor;
    }

    public String getBackgroundColor() {
        return backgroundColor == null ? "" : backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getContentColor() {
        return contentColor == null ? "" : contentColor;
    }

    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }

    public int getDraftVersion() {
        return draftVersion;
    }

    public void setDraftVersion(int draftVersion) {
        this.draftVersion = draftVersion;
    }

    /**
     * The activated screen title is the inherited title, so setTitle and setActivatedScreenTitle
     * write the same field.
     */
    public String getActivatedScreenTitle() {
        return getTitle();
    }

    public void setActivatedScreenTitle(String activatedScreenTitle) {
        setTitle(activatedScreenTitle);
    }

    public String getMenuColor() {
        return getBackgroundColor();
    }

    public String getMenuSelectedColor() {
        return getActiveBackgroundColor();
    }

    /**
     * The text color is the normal-state content color, and the active one comes from
     * getTextSelectedColor.
     */
    public String getTextColor() {
        return getContentColor();
    }

    public String getTextSelectedColor() {
        return getActiveContentColor();
    }
}
