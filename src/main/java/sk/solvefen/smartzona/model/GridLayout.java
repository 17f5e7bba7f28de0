package sk.solvefen.smartzona.model;

import java.util.ArrayList;

/**
 * The mode strings are static but not final, so they can be reassigned. Both lists start null.
 */
public class GridLayout extends LayoutBase {
    public static String MODE_GRID="GRID";
    public static String MODE_ROW="ROW";
    public ArrayList rows;
    public ArrayList columns;
    public RouteRecord header;
    public TagExtension footer;
}
