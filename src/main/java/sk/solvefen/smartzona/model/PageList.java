package sk.solvefen.smartzona.model;

import java.util.ArrayList;

/**
 * items is public and starts null.
 */
public class PageList extends PageBase{
    public ArrayList items;
}
