/*
 * Plain data holder of thirteen int fields and four strings, each with a getter and a setter that
 * stores the value as given. String getters return "" in place of null, and ints read 0 until they
 * are set. ItemRecord extends it with region columns.
 */
package sk.solvefen.smartzona.model;

public class ItemBase {
    /**
     * parentId is only a stored number, and nothing here checks that a record with that id exists
     * or that it differs from id.
     */
    private int parentId;
    private int id;
    private int level;
    private int status;
    /**
     * order is a plain int with no uniqueness check, so two records may share the same value.
     */
    private int order;
    private int step;
    /**
     * kind and priority read 0 until set, and callers cannot tell that apart from an explicit 0.
     */
    private int kind;
    private int priority;
    private int count;
    private int width;
    private int height;
    private int depth;
    /**
     * flags is stored as one int, and no bits are read from it here.
     */
    private int flags;
    private String name;
    /**
     * url and path are kept as text and are not parsed or checked.
     */
    private String url;
    private String label;
    private String path;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * ItemRecord inherits this name unchanged, so a region without a name reads as "".
     */
    public String getName() {
        return name==null ? "" :name;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getKind() {
        return kind;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPriority() {
        return priority;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getDepth() {
        return depth;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getLabel() {
        return label==null ? "" :label;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getOrder() {
        return order;
    }

    public int getStatus() {
        return status;
    }

    public int getFlags() {
        return flags;
    }

    public String getUrl() {
        return url==null ? "" :url;
    }

    public String getPath() {
        return path==null ? "" :path;
    }

}
