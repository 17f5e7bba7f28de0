/*
 * Plain data holder of an id, a count, a status and five text fields, each with a getter and a
 * setter that stores the value as given. Text getters return "" for null. TagExtension extends it
 * and uses the title as its name.
 */
package sk.solvefen.smartzona.model;

public class TagInfo{
    private int id;
    private String title;
    private int count;
    private String description;
    private String address;
    /**
     * status is a plain int that reads 0 until set, and no states are defined here.
     */
    private int status;
    private String city;
    /**
     * url is text and is not parsed or checked.
     */
    private String url;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title==null ? "" :title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDescription() {
        return description==null ? "" :description;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAddress() {
        return address==null ? "" :address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city==null ? "" :city;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCount() {
        return count;
    }

    public String getUrl() {
        return url==null ? "" :url;
    }

    public int getStatus() {
        return status;
    }
}
