/*
 * Plain data holder for a menu entry: ids, texts, type, flags, count, and image size and depth.
 * String getters return "" for a null field, while setters store null as given. Int fields are 0
 * until set, and nothing is validated.
 */
package sk.solvefen.smartzona.model;

public class MenuItem2
{
    private int id;
    private int parentId;
    private String title;
    private int order;
    private String subtitle;
    private int type;
    private int flags;
    private String url;
    private String imagePath;
    private int count;
    private String label;
    private int width;
    private int height;
    private int depth;

    public void setId(int id)
    {
        this.id = id;
    }


    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setParentId(int parentId)
    {
        this.parentId = parentId;
    }
    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public int getId()
    {
        return id;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }
    public String getTitle()

    {
        // An unset title and an empty one both read as "", so callers cannot tell them apart.
        return title == null ? "" : title;
    }

    public int getParentId()

    {
        return parentId;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setImagePath(String imagePath)
    {
        this.imagePath = imagePath;
    }

    public String getSubtitle()

    {
        return subtitle == null ? "" : subtitle;
    }

    public void setFlags(int flags)
    {
        this.flags = flags;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public int getOrder()
    {
        return order;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getType()
    {
        return type;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public int getFlags()
    {
        return flags;
    }

    public void setDepth(int depth)
    {
        this.depth = depth;
    }

    public String getUrl()

    {
        // Like the other text fields, null is stored as given but read back as "".
        return url == null ? "" : url;
    }

    public String getImagePath()

    {
        return imagePath == null ? "" : imagePath;
    }

    public int getCount()
    {
        return count;
    }

    public String getLabel()

    {
        return label == null ? "" : label;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public int getDepth()
    {
        return depth;
    }
}
