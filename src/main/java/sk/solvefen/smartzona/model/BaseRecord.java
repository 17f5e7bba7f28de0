/*
 * Plain data holder with an int code, a name, four more ints, a latitude and longitude, four more
 * strings and three further ints, each behind a getter and a setter. Setters store the value
 * exactly as given. Each String getter returns "" in place of null, and numeric fields read 0 or
 * 0.0 until they are set. BeaconDistanceFilter extends it and adds its smoothing state and beacon
 * columns on top.
 */
package sk.solvefen.smartzona.model;

public class BaseRecord {
    private int code;
    private String name;

    //Kind
    //Priority
    //Level
    //Step
    private int kind;
    private int priority;
    private int level;
    private int step;

    /**
     * Latitude and longitude are plain doubles with no range check, and both read 0.0 until they
     * are set.
     */
    private double latitude;
    private double longitude;
    private String category;
    private String note;
    private String region;
    private String label;
    private int count;
    private int width;
    private int height;

    /**
     * The code is an int here, unlike the String code in CatalogBase, and a record never given one
     * reads 0.
     */
    public void setCode(int code) {
        this.code = code;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setNote(String note) {
        this.note = note;
    }
    public int getCode() {
        return code;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name==null ? "" :name;
    }

    /**
     * No setter here checks its input, so negative sizes or counts are stored as given.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getKind() {
        return kind;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getPriority() {
        return priority;
    }

    public int getLevel() {
        return level;
    }

    public int getStep() {
        return step;
    }

    public String getCategory() {
        return category==null ? "" :category;
    }

    public String getRegion() {
        return region==null ? "" :region;
    }

    public String getNote() {
        return note==null ? "" :note;
    }

    public String getLabel() {
        return label==null ? "" :label;
    }


    public int getCount() {
        return count;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

}
