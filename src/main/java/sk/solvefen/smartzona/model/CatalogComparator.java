/*
 * Orders Catalog objects by titleKey under Slovak collation, then by ascending priority on a tie.
 */
package sk.solvefen.smartzona.model;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class CatalogComparator implements Comparator {
    public int compareCatalogs(Catalog group1, Catalog group2){

        // Both titleKeys must be set, because they are read directly rather than through a
        // null-safe getter.
        int result = Collator.getInstance(new Locale("sk", "SK")).compare(group1.titleKey, group2.titleKey);
        if (result==0){
            result = Integer.valueOf(group1.getPriority()).compareTo(Integer.valueOf(group2.getPriority()));
        }
        return  result;

    }


    @Override
    public int compare(Object first, Object second) {
        return compareCatalogs((Catalog) first,(Catalog) second);
    }
}
