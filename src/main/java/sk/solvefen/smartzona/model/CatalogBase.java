/*
 * Plain data holder for a named entry with many text fields and a set of int fields, among them
 * the priority that CatalogComparator uses as its tie-break. Setters store values as given with no
 * validation. Each String getter maps null to "", and ints read 0 until they are set. Catalog
 * extends it, and several of Catalog's accessors, such as getLanguage, getTitle and
 * getLanguageIcon, read these inherited fields.
 */
package sk.solvefen.smartzona.model;

public class CatalogBase {
    private int id;
    private String name;
    private String category;
    private String address;
    private String email;
    private String website;
    private String manager;
    private String notes;
    private String region;
    private String description;
    /**
     * code is a String here, unlike the int code in BaseRecord, and Catalog stores its language in
     * it.
     */
    private String code;
    /**
     * owner is held as a number, not as text, and reads 0 until set.
     */
    private int owner;
    private String phone;
    private String image;
    private String path;
    private String tag;
    private String label;
    private String note;

    private int kind;
    /**
     * When two catalogs have equal titleKeys, CatalogComparator compares their priority, and equal
     * priorities then compare as 0.
     */
    private int priority;
    private int rank;
    private String badge;
    /**
     * flags is stored as one whole int, and no bits are read from it in this class.
     */
    private int flags;

    private int width;
    private int height;

    /**
     * Offsets can be negative, since nothing here clamps them.
     */
    private int offsetX;
    private int offsetY;
    private int count;
    /**
     * titleText and subtitleText are separate from name, and Catalog.getTitle returns name, not
     * titleText.
     */
    private String subtitleText;
    private String titleText;

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public String getTitleText() {
        return titleText==null ? "" :titleText;
    }

    public String getSubtitleText() {
        return subtitleText==null ? "" :subtitleText;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    /**
     * Setting code also changes what Catalog.getLanguage returns, because that accessor reads this
     * field.
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Catalog.getTitle returns this value, so an unnamed catalog shows "" as its title.
     */
    public String getName() {
        return name==null ? "" :name;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCode() {
        return code==null ? "" :code;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRegion() {
        return region==null ? "" :region;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Catalog also exposes this field as its language icon.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public String getCategory() {
        return category==null ? "" :category;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getLabel() {
        return label==null ? "" :label;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNote() {
        return note==null ? "" :note;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description==null ? "" :description;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address==null ? "" :address;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone==null ? "" :phone;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public int getPriority() {
        return priority;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getEmail() {
        return email==null ? "" :email;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public String getWebsite() {
        return website==null ? "" :website;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    /**
     * count has a getter and a setter, but nothing in this class updates it when other fields
     * change.
     */
    public int getCount() {
        return count;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getNotes() {
        return notes==null ? "" :notes;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getOwner() {
        return owner;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getManager() {
        return manager==null ? "" :manager;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPath() {
        return path==null ? "" :path;
    }

    public void setSubtitleText(String subtitleText) {
        this.subtitleText = subtitleText;
    }

    /**
     * width and height are stored as given and are not checked against each other.
     */
    public int getWidth() {
        return width;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public int getHeight() {
        return height;
    }

    public String getImage() {
        return image==null ? "" :image;
    }

    public int getFlags() {
        return flags;
    }

    public String getBadge() {
        return badge==null ? "" :badge;
    }

    public String getTag() {
        return tag==null ? "" :tag;
    }

    public int getRank() {
        return rank;
    }


}
