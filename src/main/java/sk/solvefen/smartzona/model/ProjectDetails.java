/*
 * Base data holder for project records, extended by ProjectEntry. Every string getter turns a null
 * field into "", while setters store what they get, including null. Numeric fields start at 0 or
 * 0.0. Each field has a getter and a setter, and no value is checked or derived.
 */
package sk.solvefen.smartzona.model;

public class ProjectDetails
{
    /**
     * Text fields, all read through getters that map null to "", so callers can compare or join
     * them without null checks.
     */
    private String displayName;
    private String code;
    private String description;
    private String address;
    private String phone;
    private String email;
    private String website;
    private String notes;
    /**
     * These default to 0; ProjectEntry exposes priority as its sort order.
     */
    private int region;
    private int rank;
    private String title;
    private int priority;
    private String owner;
    private String manager;
    private int id;
    private int parentId;
    private String name;
    private int order;
    /**
     * ProjectEntry reads type as its action, and CategoryController compares it with REDIRECT
     * ignoring case.
     */
    private String type;
    private String caption;
    private String icon;
    private String color;
    private String image;
    private String badge;
    private String tag;
    private String label;
    private String group;
    private int status;
    private int level;
    /**
     * ProjectEntry also reads and writes version as lastModified.
     */
    private String version;
    private String path;
    private String file;
    private int flags;
    /**
     * Coordinates default to 0.0, which reads the same as a real zero coordinate.
     */
    private double latitude;
    private double longitude;
    /**
     * Size and offsets are plain ints, with no unit or range enforced here.
     */
    private int width;
    private int height;
    private int offsetX;
    private int offsetY;
    private int sequence;

    public String getDisplayName()
    {
        return displayName == null ? "" : displayName;
    }

    public String getCode()
    {
        return code == null ? "" : code;
    }

    public String getDescription()
    {
        return description == null ? "" : description;
    }

    public String getAddress()
    {
        return address == null ? "" : address;
    }

    public String getPhone()
    {
        return phone == null ? "" : phone;
    }

    public String getEmail()
    {
        return email == null ? "" : email;
    }

    public String getWebsite()
    {
        return website == null ? "" : website;
    }

    public String getNotes()
    {
        return notes == null ? "" : notes;
    }

    public int getRegion()
    {
        return region;
    }

    public int getRank()
    {
        return rank;
    }

    /**
     * ProjectEntry overrides this to return the name, so for entries a value set with setTitle is
     * not what getTitle returns.
     */
    public String getTitle()
    {
        return title == null ? "" : title;
    }

    public int getPriority()
    {
        return priority;
    }

    public String getOwner()
    {
        return owner == null ? "" : owner;
    }

    public String getManager()
    {
        return manager == null ? "" : manager;
    }

    public int getId()
    {
        return id;
    }

    public void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setLongitude(double longitude)
    {
        this.longitude = longitude;
    }

    public void setParentId(int parentId)
    {
        this.parentId = parentId;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public int getParentId()
    {
        return parentId;
    }

    public String getName()
    {
        return name == null ? "" : name;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public void setCaption(String caption)
    {
        this.caption = caption;
    }

    public int getOrder()
    {
        return order;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    /**
     * Returns "" for null, so the equalsIgnoreCase checks callers make never see null.
     */
    public String getType()
    {
        return type == null ? "" : type;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    public void setColor(String color)
    {
        this.color = color;
    }

    public String getCaption()
    {
        return caption == null ? "" : caption;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    /**
     * ProjectEntry overrides this to return its picture, so for entries the icon field set here is
     * not read through getIcon.
     */
    public String getIcon()
    {
        return icon == null ? "" : icon;
    }

    public void setFlags(int flags)
    {
        this.flags = flags;
    }

    public void setBadge(String badge)
    {
        this.badge = badge;
    }

    public String getColor()
    {
        return color == null ? "" : color;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    /**
     * Separate from ProjectEntry's picture field, which that class reads for getIcon and
     * getImageName.
     */
    public String getImage()
    {
        return image == null ? "" : image;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getBadge()
    {
        return badge == null ? "" : badge;
    }

    public void setOffsetX(int offsetX)
    {
        this.offsetX = offsetX;
    }

    public void setGroup(String group)
    {
        this.group = group;
    }

    public String getTag()
    {
        return tag == null ? "" : tag;
    }

    public void setOffsetY(int offsetY)
    {
        this.offsetY = offsetY;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public String getLabel()
    {
        return label == null ? "" : label;
    }

    public void setSequence(int sequence)
    {
        this.sequence = sequence;
    }

    public void setFile(String file)
    {
        this.file = file;
    }

    public String getGroup()
    {
        return group == null ? "" : group;
    }

    public void setRank(int rank)
    {
        this.rank = rank;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    /**
     * Separate from ProjectEntry's downloadStatus.
     */
    public int getStatus()
    {
        return status;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public int getLevel()
    {
        return level;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getVersion()
    {
        return version == null ? "" : version;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getPath()
    {
        return path == null? "": path;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getFile()
    {
        return file == null? "" : file;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public int getFlags()
    {
        return flags;
    }

    public void setWebsite(String website)
    {
        this.website = website;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public void setNotes(String notes)
    {
        this.notes = notes;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public void setRegion(int region)
    {
        this.region = region;
    }

    public int getWidth()
    {
        return width;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public int getHeight()
    {
        return height;
    }

    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    public int getOffsetX()
    {
        return offsetX;
    }

    public void setManager(String manager)
    {
        this.manager = manager;
    }

    public int getOffsetY()
    {
        return offsetY;
    }

    public int getSequence()
    {
        return sequence;
    }
}
