/*
 * Plain data holder of int ids, ordering and size fields, a latitude and longitude, three floats
 * and a set of text fields, each with a setter that stores the value as given. String getters
 * return "" for null, and numeric fields read 0 until they are set. PageList extends it with the
 * map columns.
 */
package sk.solvefen.smartzona.model;

public class PageBase {
    private int id;
    private int parentId;
    private int level;
    /**
     * order is stored as given and is not kept unique across records.
     */
    private int order;
    /**
     * group is a plain int, and no grouping logic lives here.
     */
    private int group;

    /**
     * Coordinates are doubles with no range check, and PageList adds separate float zoom
     * coordinates and double overlay coordinates beside them.
     */
    private double latitude;
    private double longitude;


    private int width;
    private int height;
    private String path;
    /**
     * name also holds PageList's picture-in-map value, so the two setters write the same field.
     */
    private String name;
    private String note;
    private String caption;
    private String label;
    /**
     * url and path are text and are not parsed.
     */
    private String url;
    private String summary;
    /**
     * radius is an int, while scale, weight and ratio are floats that read 0.0f until set.
     */
    private int radius;
    private float scale;
    private float weight;
    private float ratio;
    private String tag;
    /**
     * flags is one int, and no bits are decoded from it here.
     */
    private int flags;

    /**
     * titleText and bodyText are separate from name, caption and label, and each reads "" until
     * set.
     */
    private String titleText;
    private String bodyText;
    private String keyword;
    /**
     * icon also holds PageList's hdpi marker, which getMarkerHdpi returns.
     */
    private String icon;
    private String header;
    private String footer;

    public String getTitleText() {
        return titleText==null ? "" :titleText;
    }

    public String getBodyText() {
        return bodyText==null ? "" :bodyText;
    }

    public int getId() {
        return id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Through PageList this is also the map image, so an unset picture reads as "".
     */
    public String getName() {
        return name==null ? "" :name;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public float getWeight() {
        return weight;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getScale() {
        return scale;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getUrl() {
        return url==null ? "" :url;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPath() {
        return path==null ? "" :path;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getLabel() {
        return label==null ? "" :label;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getOrder() {
        return order;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getLevel() {
        return level;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public int getRadius() {
        return radius;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag==null ? "" :tag;
    }

    public int getGroup() {
        return group;
    }

    public String getCaption() {
        return caption==null ? "" :caption;
    }

    public String getIcon() {
        return icon==null ? "" :icon;
    }

    public int getFlags() {
        return flags;
    }

    public String getFooter() {
        return footer==null ? "" :footer;
    }

    public String getHeader() {
        return header==null ? "" :header;
    }

    public String getNote() {
        return note==null ? "" :note;
    }

    public int getWidth() {
        return width;
    }

    public String getSummary() {
        return summary==null ? "" :summary;
    }

    public int getHeight() {
        return height;
    }


    public String getKeyword() {
        return keyword==null ? "" :keyword;
    }
}
