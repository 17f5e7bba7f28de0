package sk.solvefen.smartzona.model;

/**
 * A SmartPoint row: Location plus its row, project and parent point; x and y set the latitude and longitude.
 */
public class LocationExtension extends Location {

    private int rowId;
    private int project;
    private int parentPointId;

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int value) {
        rowId = value;
    }

    public void setProject(int value) {
        project = value;
    }

    public void setParentPointId(int value) {
        parentPointId = value;
    }

    public void setX(double value) {
        setLatitude(value);
    }

    public void setY(double value) {
        setLongitude(value);
    }
}
