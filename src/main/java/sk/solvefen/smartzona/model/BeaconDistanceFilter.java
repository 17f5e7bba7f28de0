/*
 * Each positive reading passed to addDistance goes into a rolling window of at most five values,
 * and the window's mean is classed as IMMEDIATE, NEAR or FAR. getProximity and the methods built
 * on it return either UNKNOWN or a class the allow flags permit. reset empties the window so that
 * classing starts over. The rest of the class holds stored beacon columns with plain accessors.
 */
package sk.solvefen.smartzona.model;

import com.estimote.sdk.Proximity;

import java.util.ArrayList;

/**
 * Smooths distance readings over a short window and turns the average into a Proximity constant. The
 * allow flags then filter that constant when it is read.
 */
public class BeaconDistanceFilter extends BaseRecord {
    private double averageDistance;
    private Proximity proximity;
    ArrayList distances;


    /**
     * All three flags start false, so until a caller sets one, every reading is reported as
     * UNKNOWN.
     */
    public boolean allowImmediate;
    public boolean allowNear;
    public boolean allowFar;

    public int resolvedObjectId;
    public int missCount=0;
    public int preference=0;

    public double getAverageDistance() {
        return averageDistance;
    }

    // Keeps the last 5 distances; the average is used once more than 3 are collected
    public void addDistance(double distance){
        // Zero or negative readings are ignored entirely, and the window, the average and the
        // class keep their previous values.
        if (distance>0) {
            if (distances == null) {
                distances = new ArrayList();
            }

            // Removing the oldest reading before adding keeps the window at five. For example,
            // with 1, 2, 3, 4, 6 held, adding 1 removes the first 1, and 2, 3, 4, 6, 1 average to
            // 3.2, which is FAR.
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
                // An average below 0.5 is IMMEDIATE, 0.5 up to and including 3.0 is NEAR, and
                // anything above 3.0 is FAR. Readings 1.0, 2.0, 3.0, 4.0 average 2.5, which gives
                // NEAR.
                proximity = averageDistance < 0.0 ? Proximity.UNKNOWN :
                        averageDistance < 0.5 ? Proximity.IMMEDIATE :
                                averageDistance <= 3.0 ? Proximity.NEAR :
                                        Proximity.FAR;
            } else {
                // Three or fewer readings give an average of -1.0 and UNKNOWN, so a single reading
                // never yields a proximity.
                averageDistance = -1.0;
                proximity = Proximity.UNKNOWN;
            }

        }
    }

    /**
     * After reset, four new positive readings are needed before any class other than UNKNOWN
     * appears, and the allow flags are left as they are.
     */
    public void reset() {
        averageDistance = -1.0;
        distances = null;
        proximity = Proximity.UNKNOWN;
    }

    public boolean hasProximity(){
        return getProximity()!=Proximity.UNKNOWN;
    }


    public int getProximityCode(){
        Proximity proximity = getProximity();
        // The code comes from the filtered class, so a class the flags exclude gives 9 rather than
        // its own code.
        return (proximity==Proximity.IMMEDIATE) ? 1 :
                (proximity==Proximity.NEAR) ? 2 :
                        (proximity==Proximity.FAR) ? 3 :9;
    }

    /**
     * A disallowed class moves outward to the nearest allowed farther class and never inward. With
     * only allowFar set, an IMMEDIATE average reads as FAR, while a FAR average with allowFar
     * unset reads as UNKNOWN even if allowImmediate is set.
     */
    public Proximity getProximity() {

        return proximity==null ? Proximity.UNKNOWN : proximity==Proximity.UNKNOWN? Proximity.UNKNOWN :
               (proximity==Proximity.IMMEDIATE && allowImmediate)? proximity :
               (proximity==Proximity.NEAR && allowNear)? proximity :
               (proximity==Proximity.FAR && allowFar)? proximity :
                 (proximity==Proximity.IMMEDIATE && allowNear)? Proximity.NEAR :
                 (proximity==Proximity.IMMEDIATE && allowFar)? Proximity.FAR :
               (proximity==Proximity.NEAR && allowFar)? Proximity.FAR :
                Proximity.UNKNOWN;

    }

    // String getters return "" for null. The second names below are what the screens read for
    // the same stored values.
    private int rowId;
    private int id;
    private int locked;
    private int minor;
    private int major;
    private String color;
    private String uuid;
    private String macAddress;
    private int project;
    private int smartObjectId;
    private int active;

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public int getMinor() {
        return minor;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public int getMajor() {
        return major;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public String getColor() {
        return color == null ? "" : color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getUuid() {
        return uuid == null ? "" : uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMacAddress() {
        return macAddress == null ? "" : macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public int getSmartObjectId() {
        return smartObjectId;
    }

    public void setSmartObjectId(int smartObjectId) {
        this.smartObjectId = smartObjectId;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getProjectId() {
        return getProject();
    }

    public void setProjectId(int value) {
        setProject(value);
    }
}
