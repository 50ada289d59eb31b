/*
 * A marker layer built on ElementInfo that keeps its own text fields and reuses several inherited
 * accessors to carry them. The radius accessors hold the title, and the transform goes into the
 * rating. Code that uses those accessors on a MarkerItem reaches these fields, not layer settings.
 * copy relies on the same mapping, so the overrides and copy must change together.
 */
package com.norratix.store.model;

/**
 * Status, name and file size live in this class and are reached through the inherited alignment,
 * scale and draw type accessors.
 */
public class MarkerItem extends ElementInfo
{
    String title = "";
    String description = "";
    /**
     * developer, category and iconUrl start as null, unlike title and description, which start
     * empty.
     */
    String developer;
    String category;
    String rating = "0";
    String iconUrl;
    int status;
    String name;
    int fileSize;
    long value;
    /**
     * label starts empty, so getName returns "" until setLabel is called.
     */
    String label = "";
    
    /**
     * Copies field by field through the accessors. Status, name and file size travel through
     * alignment, scale and draw type. Rating is not copied, so the copy keeps "0".
     */
    public static MarkerItem copy(MarkerItem src)
    {
        MarkerItem app = new MarkerItem();
        
        app.setOffsetX2(src.getOffsetX());
        app.setOffsetYText(src.getOffsetY());
        // Because setScale and getScale are overridden, this copies the name field.
        app.setScale(src.getScale());
        app.setInterval(src.getInterval());
        app.setSizeValue(src.getSizeValue());
        // Likewise, this line copies the status.
        app.setAlignment(src.getAlignment());
        app.setDisplayMode(src.getDisplayMode());
        app.setZoom(src.getZoom());
        app.setIndex(src.getIndex());
        app.setLowPower(src.isLowPower());
        app.setHashKey(src.getHashKey());
        app.setRotation(src.getRotation());
        // Likewise, this line copies the file size.
        app.setDrawType(src.getDrawType());
        app.setIconUrl(src.getIconUrl());
        app.setCategory(src.getCategory());
        app.setDeveloper(src.getDeveloper());
        app.setDescription(src.getDescription());
        app.setTitle(src.getTitle());
        // getName is overridden to return label, so this copies the label, not the name field.
        app.setLabel(src.getName());
        app.setValue(src.getValue());
        
        return app;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    public String getDeveloper()
    {
        return developer;
    }
    
    public String getCategory()
    {
        return category;
    }
    
    @Override
    public int getAlignment()
    {
        return status;
    }
    
    @Override
    public void setAlignment(int resId)
    {
        this.status = resId;
    }
    
    @Override
    public void setScale(String name)
    {
        this.name = name;
    }
    
    @Override
    public String getScale()
    {
        return name;
    }
    
    @Override
    public void setDrawType(int fileSize)
    {
        this.fileSize = fileSize;
    }
    
    @Override
    public int getDrawType()
    {
        return fileSize;
    }
    
    public void setIconUrl(String iconUrl)
    {
        this.iconUrl = iconUrl;
    }
    
    public void setTitle(String title)
    {
        this.title = title;
    }
    
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    /**
     * Returns the rating, which is "0" until setRating is called.
     */
    public String currentSecond()
    {
        return rating;
    }
    
    public void setDeveloper(String developer)
    {
        this.developer = developer;
    }
    
    public String getIconUrl()
    {
        return iconUrl;
    }
    
    public void setCategory(String category)
    {
        this.category = category;
    }
    
    public void setRating(String rating)
    {
        this.rating = rating;
    }
    
    /**
     * The editor's x and y text: the offsets as written, expressions included.
     */
    public String getXText()
    {
        return getOffsetX();
    }
    
    public void setXText(String x)
    {
        setOffsetX(x);
    }
    
    public String getYText()
    {
        return getOffsetY();
    }
    
    public void setYText(String y)
    {
        setOffsetY(y);
    }
    
    /**
     * The transform travels in the rating, which currentSecond returns.
     */
    public void setTransform(String transform)
    {
        // After setTransform("r90"), currentSecond returns "r90", while a copy of this marker
        // still returns "0".
        setRating(transform);
    }
    
    public long getValue()
    {
        return value;
    }
    
    public void setValue(long value)
    {
        this.value = value;
    }
    
    /**
     * The marker's name in the layer catalog; its radius travels in the title.
     */
    public void setLabel(String label)
    {
        this.label = label;
    }
    
    @Override
    public String getName()
    {
        // Returns label, not the name field set through setScale. For example, after setScale("a")
        // and setLabel("b"), getName returns "b".
        return label;
    }
    
    @Override
    public void setRadius(String radius)
    {
        // The radius and the title are one field: setting the radius overwrites the title, and
        // setTitle overwrites the radius.
        setTitle(radius);
    }
    
    @Override
    public String getRadius()
    {
        return getTitle();
    }
    
}
