/*
 * A point record with coordinates, a radius and a level: setters cover every field, while only the
 * id and the sort order have getters.
 */
package sk.solvefen.smartzona.model;

public class Location {
    private int id;
    private String name;
    private int sortOrder;


    /**
     * Coordinates are doubles and radius and level are ints, all stored as given with no range
     * check.
     */
    private double latitude;
    private double longitude;
    private int radius;
    private int level;

    public int getId() {
        return id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setId(int id) {
        this.id = id;
    }


    public void setName(String name) {
        this.name = name;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }


    public void setLevel(int level) {
        this.level = level;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
