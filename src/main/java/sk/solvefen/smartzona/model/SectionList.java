package sk.solvefen.smartzona.model;

import java.util.ArrayList;

/**
 * sections is public and starts null.
 */
public class SectionList extends SectionListBase {
    public ArrayList sections;
}
