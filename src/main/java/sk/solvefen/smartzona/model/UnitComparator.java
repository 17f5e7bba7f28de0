package sk.solvefen.smartzona.model;

import java.util.Comparator;

/**
 * Units are ordered only by getFlags(), ascending.
 */
public class UnitComparator implements Comparator {

    public int compareUnits(Unit pa1, Unit pa2){

        // Equal flags compare as 0, so a stable sort keeps such units in their input order.
        int akcia = Integer.valueOf(pa1.getFlags()).compareTo(Integer.valueOf(pa2.getFlags()));
        return  akcia;

    }


    @Override
    public int compare(Object first, Object second) {
        return compareUnits((Unit) first,(Unit) second);
    }
}
