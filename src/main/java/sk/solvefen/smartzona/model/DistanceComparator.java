package sk.solvefen.smartzona.model;

import java.util.Comparator;

/**
 * Orders Candidates by sort order ascending, then by name.
 */
public class DistanceComparator implements Comparator {
    public int compareEntries(Candidate entry1, Candidate entry2){

        // compareTo is used instead of subtraction, so extreme sort orders cannot overflow the result.
        int result = Integer.valueOf(entry1.sortOrder).compareTo(Integer.valueOf(entry2.sortOrder));
        if (result==0){
             // entry1.name must not be null on a sort order tie.
             result = entry1.name.compareTo(entry2.name);
        }
        return  result;

    }


    @Override
    public int compare(Object first, Object second) {
        return compareEntries((Candidate) first,(Candidate) second);
    }
}
