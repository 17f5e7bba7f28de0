package sk.solvefen.smartzona.model;

import java.util.ArrayList;

/**
 * The mode constants are static but not final, so they can be reassigned. All lists and layout
 * start null.
 */
public class Catalog extends CatalogBase {
    public static int MODE_ZERO=0;
    public static int MODE_ONE=1;
    public static int MODE_TWO=2;
    public static String MODE_GRID="GRID";
    public static String MODE_ROW="ROW";

    public ArrayList entries;
    public ArrayList groups;
    public ArrayList rows;
    public ArrayList columns;
    public ArrayList extras;
    public SectionList layout;
    /**
     * CatalogComparator sorts on titleKey, not on getTitleText().
     */
    public String titleKey;
    public String subtitleKey;
    public boolean enabled;

}
