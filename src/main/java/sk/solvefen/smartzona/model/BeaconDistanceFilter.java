package sk.solvefen.smartzona.model;

import com.estimote.sdk.aj;

import java.util.ArrayList;

/**
 * Smooths distance readings over a short window and turns the average into an aj constant. The
 * allow flags then filter that constant when it is read.
 */
public class BeaconDistanceFilter extends BaseRecord {
    private double averageDistance;
    private aj proximity;
    ArrayList distances;


    public boolean allowImmediate;
    public boolean allowNear;
    public boolean allowFar;

    public int sampleCount;
    public int rangeStart=0;
    public int rangeEnd=0;

    public double getAverageDistance() {
        return averageDistance;
    }

    // Keeps the last 5 distances; the average is used once more than 3 are collected
    public void addDistance(double distance){
        // Zero and negative readings are dropped. They leave the window, the average and the
        // proximity untouched.
        if (distance>0) {
            if (distances == null) {
                distances = new ArrayList();
            }

            if (distances.size() == 5) {
                distances.remove(0);
            }
            distances.add(distance);
            if (distances.size()>3) {
                double total = 0.0;
                for (Object aDistances : distances) {
                    total += (double) aDistances;
                }
                averageDistance = total / distances.size();
                // Example: readings 0.4, 0.4, 0.4 and 0.6 average 0.45, which gives IMMEDIATE. An
                // average of exactly 3.0 still gives NEAR.
                proximity = averageDistance < 0.0 ? aj.UNKNOWN :
                        averageDistance < 0.5 ? aj.IMMEDIATE :
                                averageDistance <= 3.0 ? aj.NEAR :
                                        aj.FAR;
            } else {
                // With one to three readings, the object reports no proximity.
                averageDistance = -1.0;
                proximity = aj.UNKNOWN;
            }

        }
    }

    public void reset() {
        averageDistance = -1.0;
        // After a reset, four new positive readings are needed before a proximity returns.
        distances = null;
        proximity = aj.UNKNOWN;
    }

    /**
     * This checks the filtered value, so a class that is not allowed counts as no proximity.
     */
    public boolean hasProximity(){
        return getProximity()!=aj.UNKNOWN;
    }


    /**
     * Codes follow the filtered value: IMMEDIATE 1, NEAR 2, FAR 3, anything else 9.
     */
    public int getProximityCode(){
        aj proximity = getProximity();
        return (proximity==aj.IMMEDIATE) ? 1 :
                (proximity==aj.NEAR) ? 2 :
                        (proximity==aj.FAR) ? 3 :9;
    }

    public aj getProximity() {

        // A class that is not allowed only moves outward to the next allowed one. IMMEDIATE with
        // only allowFar set gives FAR. FAR never moves, so FAR with allowFar false gives UNKNOWN.
        return proximity==null ? aj.UNKNOWN : proximity==aj.UNKNOWN? aj.UNKNOWN :
               (proximity==aj.IMMEDIATE && allowImmediate)? proximity :
               (proximity==aj.NEAR && allowNear)? proximity :
               (proximity==aj.FAR && allowFar)? proximity :
                 (proximity==aj.IMMEDIATE && allowNear)? aj.NEAR :
                 (proximity==aj.IMMEDIATE && allowFar)? aj.FAR :
               (proximity==aj.NEAR && allowFar)? aj.FAR :
                aj.UNKNOWN;

    }


}
