/*
 * Plain data holder of an id, a count and eleven text fields, each with a getter and a setter that
 * stores the value as given. Every String getter returns "" in place of null. RouteRecord extends
 * it and reads the label back as its button text.
 */
package sk.solvefen.smartzona.model;

public class RouteBase {
    private int id;
    private String name;
    private String category;
    private String address;
    private String region;
    private String description;
    /**
     * code is text here, as in CatalogBase, and not an int as in BaseRecord.
     */
    private String code;
    private String note;
    /**
     * label also holds RouteRecord's text, so setText there and setLabel here write the same
     * field.
     */
    private String label;
    /**
     * url and image are kept as text and are not parsed or checked.
     */
    private String url;
    private String image;
    private String tag;
    /**
     * count is stored as given and is not tied to any list in this class.
     */
    private int count;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name==null ? "" :name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description==null ? "" :description;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address==null ? "" :address;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url==null ? "" :url;
    }

    public int getCount() {
        return count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label==null ? "" :label;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note==null ? "" :note;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region==null ? "" :region;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category==null ? "" :category;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code==null ? "" :code;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag==null ? "" :tag;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image==null ? "" :image;
    }
}
