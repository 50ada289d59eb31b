/*
 * A plain holder for a profile record: id, name, nickname, phone, email, active and vip flags,
 * level, city and remark. It has only getters and setters and no other logic.
 */
package com.norratix.store.model;

public class ConfigInfo
{
    private int id;
    private String name;
    private String nickname;
    private String phone;
    private String email;
    /**
     * Boxed Boolean, so isActive returns null until setActive is called, and unboxing that null
     * into a boolean throws.
     */
    private Boolean active;
    /**
     * Like active, vip stays null until setVip is called.
     */
    private Boolean vip;
    /**
     * Primitive int, so getLevel returns 0 before setLevel is called.
     */
    private int level;
    private String city;
    private String remark;
    
    public Boolean isActive()
    {
        return active;
    }
    
    public void setLevel(int level)
    {
        this.level = level;
    }
    
    public void setActive(Boolean active)
    {
        this.active = active;
    }
    
    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }
    
    public Boolean isVip()
    {
        return vip;
    }
    
    public void setId(int id)
    {
        this.id = id;
    }
    
    public void setVip(Boolean vip)
    {
        this.vip = vip;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public int getLevel()
    {
        return level;
    }
    
    public void setEmail(String email)
    {
        this.email = email;
    }
    
    public String getNickname()
    {
        return nickname;
    }
    
    public void setPhone(String phone)
    {
        this.phone = phone;
    }
    
    public int getId()
    {
        return id;
    }
    
    public void setCity(String city)
    {
        this.city = city;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setRemark(String remark)
    {
        this.remark = remark;
    }
    
    public String getEmail()
    {
        return email;
    }
    
    public String getPhone()
    {
        return phone;
    }
    
    public String getCity()
    {
        return city;
    }
}
