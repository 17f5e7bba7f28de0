package sk.solvefen.smartzona.model;

import java.util.Comparator;

/**
 * Units are ordered only by getOrderItem(), ascending.
 */
public class UnitComparator implements Comparator {

    public int compareUnits(Unit unit1, Unit unit2){

        // Equal order items compare as 0, so a stable sort keeps such units in their input order.
        return Integer.valueOf(unit1.getOrderItem()).compareTo(Integer.valueOf(unit2.getOrderItem()));

    }


    @Override
    public int compare(Object first, Object second) {
        return compareUnits((Unit) first,(Unit) second);
    }
}
