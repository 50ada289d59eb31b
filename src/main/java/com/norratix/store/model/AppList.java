/*
 * Keeps an ordered list of AppInfo objects and looks them up by package name or by id. The id is
 * the rank field that AppInfo.fromJson fills from the server id. add refuses an app whose rank is
 * already stored, so add never creates a second entry for an id. Most of the later methods are
 * aliases that forward to add, remove, removeById or findById.
 */
package com.norratix.store.model;

import android.text.TextUtils;

import java.util.ArrayList;

public class AppList
{
    private ArrayList apps = new ArrayList();
    
    public AppInfo findByPackage(String packageName)
    {
        
        // An empty name or an empty list returns null before the scan. The scan calls equals on
        // each stored app's package name, so every stored app needs a non-null package name.
        if (TextUtils.isEmpty(packageName))
            return null;
        if (isEmpty())
            return null;
            
        int size = size();
        
        for (int i = 0; i < size; ++i)
        {
            AppInfo info = get(i);
            if (info.getPackageName().equals(packageName))
                return info;
        }
        
        return null;
    }
    
    public void removeById(int id)
    {
        AppInfo app = findById(id);
        
        if (null == app)
            return;
            
        remove(app);
    }
    
    public void add(AppInfo app)
    {
        if (null == apps)
            return;
        // Skips an app whose rank is already stored. It also skips null, because contains reports
        // true for null.
        if (contains(app))
            return;
            
        apps.add(app);
    }
    
    public boolean isEmpty()
    {
        return null == apps || 0 == apps.size();
    }
    
    public int size()
    {
        return null == apps ? 0 : apps.size();
    }
    
    /**
     * Linear scan by rank that returns the first match or null.
     */
    public AppInfo findById(int id)
    {
        
        if (isEmpty())
            return null;
        int size = apps.size();
        
        for (int i = 0; i < size; ++i)
        {
            AppInfo app = (AppInfo)apps.get(i);
            if (app.rank == id)
                return app;
        }
        
        return null;
    }
    
    /**
     * ArrayList.remove finds the element through AppInfo.equals, so the entry removed is the first
     * one with the same package name.
     */
    public void remove(AppInfo app)
    {
        if (isEmpty())
            return;
        if (!contains(app))
            return;
            
        apps.remove(app);
    }
    
    public AppInfo get(int index)
    {
        if (null == apps)
            return null;
        // An out-of-range index returns null instead of throwing.
        if (index < 0 || index >= size())
            return null;
            
        return (AppInfo)apps.get(index);
    }
    
    public ArrayList getAll()
    {
        if (null == apps)
            return null;
            
        // Returns the internal list itself, so anything added through it skips add's duplicate
        // check.
        return apps;
    }
    
    /**
     * Returns true for null, so add never stores null. Any other app counts as present when a
     * stored app has the same rank. For example, a new object with rank 12 matches a stored one
     * with rank 12 even if its other fields differ.
     */
    public boolean contains(AppInfo app)
    {
        if (null == app)
            return true;
            
        for (int i = 0; i < size(); ++i)
        {
            AppInfo app2 = findAppById(app.getRank());
            if (app2 != null && app2.getRank() == app.getRank())
            {
                return true;
            }
        }
        
        return false;
    }
    
    public AppInfo findAppById(int id)
    {
        if (isEmpty())
        {
            return null;
        }
        
        int size = size();
        
        for (int i = 0; i < size; ++i)
        {
            AppInfo app = get(i);
            if (app.rank == id)
            {
                return app;
            }
        }
        return null;
    }
    
    
    public boolean containsApp(AppInfo app)
    {
        return contains(app);
    }
    
    public boolean exists(AppInfo app)
    {
        return contains(app);
    }
    
    public void addApp(AppInfo app)
    {
        add(app);
    }
    
    public void addTask(AppInfo app)
    {
        add(app);
    }
    
    public void insert(AppInfo app)
    {
        add(app);
    }
    
    public void removeApp(AppInfo app)
    {
        remove(app);
    }
    
    public void remove(int id)
    {
        removeById(id);
    }
    
    public AppInfo find(int id)
    {
        return findById(id);
    }
    
    public AppInfo findTask(int id)
    {
        return findById(id);
    }
    
    public AppInfo getById(int id)
    {
        return findById(id);
    }
    
    public AppInfo getTask(int id)
    {
        return findById(id);
    }
    
    public AppInfo getTaskAt(int id)
    {
        // The argument is looked up as an id through findById, not used as a list index.
        return findById(id);
    }
    
    public AppInfo getTaskById(int id)
    {
        return findById(id);
    }
    
    public AppInfo findTaskById(int id)
    {
        return findById(id);
    }
    
    public void removeTask(int id)
    {
        removeById(id);
    }
}
