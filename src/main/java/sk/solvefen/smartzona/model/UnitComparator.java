package sk.solvefen.smartzona.model;

import java.util.Comparator;

/**
 * Units are ordered only by getFlags(), ascending.
 */
public class UnitComparator implements Comparator {

    public int compareUnits(Unit unit1, Unit unit2){

        // Equal flags compare as 0, so a stable sort keeps such units in their input order.
        return Integer.valueOf(unit1.getFlags()).compareTo(Integer.valueOf(unit2.getFlags()));

    }


    @Override
    public int compare(Object first, Object second) {
        return compareUnits((Unit) first,(Unit) second);
    }
}
