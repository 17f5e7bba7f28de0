package sk.solvefen.smartzona.model;

public class Unit extends MenuItem2{
    /**
     * A title of exactly "HOME" gives "HOME". Any other title gives "TAG_" plus the parent id, so
     * parent id 12 gives "TAG_12".
     */
    public String getTagLabel(){
        return getTitle().equals("HOME")? "HOME" : "TAG_" + getParentId();
    }

    /**
     * Any case of "HOME", such as "home", returns null rather than a label.
     */
    public String getTagLabelIgnoreCase(){
        return getTitle().equalsIgnoreCase("HOME")? null : "TAG_" + getParentId();
    }
    public ProjectEntry location;
    public GridLayout grid;
    public boolean active;

}
