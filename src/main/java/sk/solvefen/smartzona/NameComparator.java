/*
 * Orders ListItem objects by getText() with String.compareTo, so the order is case-sensitive;
 * other object types fail the cast.
 */
package sk.solvefen.smartzona;

import java.util.Comparator;

import sk.welvilor.common.item.ListItem;

public class NameComparator implements Comparator {
    public int compareByName(ListItem item1, ListItem item2) {
        return item1.getText().compareTo(item2.getText());
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByName(((ListItem) obj1), ((ListItem) obj2));
    }
}
