/*
 * Models one store app for both the catalog and the download queue. fromJson fills the catalog
 * fields and keeps the server id in the inherited rank field. A downloader then reports progress
 * through setDownloaded, setSize, setStatus and updateSpeed, and the text getters turn those
 * values into percent, size, speed and button labels. getState maps the status code to a button
 * state that getStateLabel reads, and reset returns the download fields to idle. Two instances are
 * equal when their package names match, and hashCode follows the same rule.
 */
package com.norratix.store.model;

import com.norratix.store.R;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.norratix.store.AppContext;
import com.norratix.store.http.CommonParams;

import org.json.JSONObject;

public class AppInfo extends BaseItem
{
    
    private String externalLink = null;
    private String apkLink = null;
    private String logoUrl = null;
    /**
     * Stays 5 when the JSON has no score.
     */
    private float score = 5.0f;
    private float price = 0.0f;
    private String currencyType = null;
    private long size = 0;
    private String version = null;
    private String packageName = null;
    private long downloaded = 0;
    private int versionCode = 0;
    
    private int pauseCount = 0;
    private String statusText = "";
    private String summary = "";
    private int speed = 0;
    private String developer = "";
    private int rank2 = 0;
    private int categoryId;
    
    private int position;
    
    private InstalledApp selection;
    private boolean selected;
    private int sortOrder;
    private String launchActivity = null;
    
    /**
     * Download status code, -1 until setStatus is called; getState maps it to a button state.
     */
    private int status = -1;
    /**
     * Button state read by getStateLabel: 0 download, 1 downloading, 2 paused, 3 install, 4 open.
     */
    private int state = 0;
    private DownloadHandle downloader;
    
    /**
     * The five latest speed readings; getSpeed reports their integer mean.
     */
    long[] speedSamples = new long[] { 0, 0, 0, 0, 0 };
    boolean firstSample = true;
    int sampleIndex = 0;
    
    /**
     * Sums the samples and divides by the array length using integer division. For example, 100,
     * 100, 100, 100 and 102 sum to 502, and 502 / 5 = 100.
     */
    private int averageSpeed()
    {
        int sp = 0;
        
        for (int i = 0; i < speedSamples.length; ++i)
        {
            sp += speedSamples[i];
        }
        
        return sp / speedSamples.length;
    }
    
    public static AppInfo fromJson(JSONObject json)
    {
        AppInfo app = new AppInfo();
        
        // The server id is kept in rank. getId, getAppId and getTaskKey return it, and AppList
        // matches on it.
        app.rank = json.optInt("id", 0);
        app.title = json.optString("name", "");
        app.externalLink = json.optString("externalapklink", "");
        app.apkLink = json.optString("apklink", "");
        app.logoUrl = json.optString("logourl", "");
        app.score = (float)json.optDouble("score", 5.0f);
        app.price = (float)json.optDouble("price", 0.0f);
        app.currencyType = json.optString("currencytype", "");
        app.size = json.optInt("filesize", 0);
        app.version = json.optString("version", "1.0.0");
        app.packageName = json.optString("apkpackgename", "");
        app.versionCode = json.optInt("versioncode", 1);
        app.summary = json.optString("summary", "");
        app.developer = json.optString("developername ", "");
        app.categoryId = json.optInt("categoryid", 0);
        
        return app;
        
    }
    
    private String formatLine(String key, String value)
    {
        return key + " = " + value + "\n";
    }
    
    // string resource shown for a download status
    public static int statusLabelRes(int status)
    {
        int labelRid = R.string.task_unknown;
        
        // Codes 1 to 4 map to the waiting, downloading, paused and done labels. Every other code,
        // including -1 and 0, gets the unknown label.
        switch (status)
        {
            case 1:
                labelRid = R.string.task_waiting;
                break;
            case 2:
                labelRid = R.string.task_downloading;
                break;
            case 3:
                labelRid = R.string.task_paused;
                break;
            case 4:
                labelRid = R.string.task_done;
                break;
            default:
                break;
        }
        
        return labelRid;
        
    }
    
    public int getVersionCode()
    {
        return versionCode;
    }
    
    /**
     * An empty activity is replaced by main and stored, so later calls and getDownloadUrl send
     * main.
     */
    public String getLaunchActivity()
    {
        if (TextUtils.isEmpty(launchActivity))
            setLaunchActivity("main");
        return launchActivity;
    }
    
    public int getRank2()
    {
        return rank2;
    }
    
    public DownloadHandle getDownloader()
    {
        return downloader;
    }
    
    public void setSize(long size)
    {
        this.size = size;
    }
    
    public void setDownloader(DownloadHandle downloader)
    {
        this.downloader = downloader;
    }
    
    public void setSelection(InstalledApp selection)
    {
        this.selection = selection;
    }
    
    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }
    
    public int getSortOrder()
    {
        return sortOrder;
    }
    
    public void setDownloaded(long downloaded)
    {
        this.downloaded = downloaded;
    }
    
    public void setApkLink(String apkLink)
    {
        this.apkLink = apkLink;
    }
    
    public int getPosition()
    {
        return position;
    }
    
    public void setSortOrder(int sortOrder)
    {
        this.sortOrder = sortOrder;
    }
    
    public void setLogoUrl(String logoUrl)
    {
        this.logoUrl = logoUrl;
    }
    
    public String getDeveloper()
    {
        return developer;
    }
    
    public void setPosition(int position)
    {
        this.position = position;
    }
    
    public void setVersion(String version)
    {
        this.version = version;
    }
    
    public InstalledApp getSelection()
    {
        return selection;
    }
    
    /**
     * The first reading fills all five slots, so the average starts at that reading instead of
     * being pulled toward zero.
     */
    public void updateSpeed(int speed)
    {
        if (firstSample)
        {
            firstSample = false;
            for (int i = 0; i < speedSamples.length; ++i)
            {
                speedSamples[i] = speed;
            }
        }
        else
        {
            // Keeps sampleIndex in 0 to 3 before the pre-increment, so writes go to slots 1 to 4
            // in turn while slot 0 keeps the first reading. Trace: index 0 writes slot 1, 1 writes
            // slot 2, 3 writes slot 4, then 4 % 4 = 0 writes slot 1 again.
            sampleIndex %= (speedSamples.length - 1);
            speedSamples[++sampleIndex] = speed;
        }
        
        this.speed = averageSpeed();
    }
    
    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }
    
    /**
     * Equal only when the other object's package name is non-null and matches this one's; ids and
     * titles are ignored.
     */
    @Override
    public boolean equals(Object o)
    {
        boolean flag = false;
        
        if (o instanceof AppInfo)
        {
            AppInfo app = (AppInfo)o;
            if (null != app.getPackageName()
                && app.getPackageName().equals(packageName))
            {
                flag = true;
            }
        }
        
        return flag;
    }
    
    @Override
    public int hashCode()
    {
        // Matches equals: the same package name gives the same hash, and a null name hashes to 0.
        return null == packageName ? 0 : packageName.hashCode();
    }
    
    public String getSummary()
    {
        return summary;
    }
    
    public void setStatus(int status)
    {
        this.status = status;
    }
    
    public void setLaunchActivity(String activity)
    {
        // Null or empty input is stored as an empty string, which getLaunchActivity later turns
        // into main.
        this.launchActivity = TextUtils.isEmpty(activity) ? "" : activity;
    }
    
    public String getDownloadUrl()
    {
        // The result is the APK link, a question mark, and the referer parameters built from the
        // app context and the launch activity.
        return this.apkLink
            + "?"
            + CommonParams.getRefererParams(AppContext.getContext(),
                getLaunchActivity());
    }
    
    public void setState(int state)
    {
        this.state = state;
    }
    
    public void setRank2(int rank2)
    {
        this.rank2 = rank2;
    }
    
    public String getLogoUrl()
    {
        return logoUrl;
    }
    
    public int getCategoryId()
    {
        return categoryId;
    }
    
    public String getVersion()
    {
        if (TextUtils.isEmpty(version))
            setVersion("1.0.0");
        return version;
    }
    
    public long getSize()
    {
        return size;
    }
    
    public String getPackageName()
    {
        return packageName;
    }
    
    public long getDownloaded()
    {
        return downloaded;
    }
    
    /**
     * Percent done as a whole number, with 0 returned when the size is 0. For example, 512 of 2048
     * bytes gives 51200 / 2048 = 25.
     */
    public int getProgress()
    {
        return 0 == getSize() ? 0 : (int)(getDownloaded() * 100 / getSize());
    }
    
    public int getSpeed()
    {
        return speed;
    }
    
    public String getSpeedText()
    {
        // The stored speed is multiplied by 1024 before formatting, and a .00 fraction is dropped,
        // so a value shown as 1.00 MB becomes 1 MB/s.
        return Formatter.formatFileSize(AppContext.getContext(),
            getSpeed() * 1024).replace(".00", "") + "/s";
    }
    
    public String getSizeText()
    {
        // Shows the downloaded amount over the total, each formatted by Android's Formatter.
        return Formatter.formatFileSize(AppContext.getContext(), getDownloaded())
            + "/"
            + Formatter.formatFileSize(AppContext.getContext(), getSize());
    }
    
    @Override
    public String toString()
    {
        return new StringBuffer().append(formatLine("id", "" + rank))
            .append(formatLine("title", title))
            .append(formatLine("externalApkLink", externalLink))
            .append(formatLine("apkLink", apkLink))
            .append(formatLine("logoUrl", logoUrl))
            .append(formatLine("score", "" + score))
            .append(formatLine("currencyType", currencyType))
            .append(formatLine("price", "" + price))
            .append(formatLine("size", "" + size))
            .append(formatLine("version", "" + version))
            .append(formatLine("packgename", "" + packageName))
            .toString();
    }
    
    public boolean isComplete()
    {
        // Also true when both values are 0, so an app whose size is still unknown counts as
        // complete.
        return getDownloaded() >= getSize();
    }
    
    public String getProgressText()
    {
        return getProgress() + "%";
    }
    
    public int getStatus()
    {
        return status;
    }
    
    // maps the download status to a button state; state 4 is kept as it is
    public int getState()
    {
        
        // Once state is 4, only setState or reset changes it; status updates no longer move it.
        if (state == 4)
            return state;
            
        // Status -1 gives 0, 0 gives 1, 1 gives 3 and 3 gives 2. Any other status, such as 2 or 4,
        // leaves the previous state. The result is also stored back in state.
        switch (getStatus())
        {
            case -1:
                state = 0;
                break;
                
            case 0:
                state = 1;
                break;
                
            case 1:
                state = 3;
                break;
                
            case 3:
                state = 2;
                break;
                
            default:
                break;
        }
        
        return state;
    }
    
    public String getStateLabel()
    {
        Context appContext = AppContext.getContext();
        
        // Starts with the download label, so a state outside 0 to 4 still shows text.
        String text = appContext.getString(R.string.state_download);
        
        switch (getState())
        {
            case 0:
                text = appContext.getString(R.string.state_download);
                break;
            case 1:
                text = appContext.getString(R.string.state_downloading);
                break;
            case 2:
                text = appContext.getString(R.string.state_paused);
                break;
            case 3:
                text = appContext.getString(R.string.state_install);
                break;
            case 4:
                text = appContext.getString(R.string.state_open);
                break;
            default:
                break;
        }
        
        return text;
    }
    
    /**
     * Clears progress, speed, status and state. It keeps the size, the downloader and the speed
     * samples, so the next updateSpeed call averages with readings taken before the reset.
     */
    public void reset()
    {
        downloaded = 0;
        pauseCount = 0;
        statusText = "";
        speed = 0;
        status = -1;
        state = 0;
    }
    
    // the app id, which fromJson keeps in rank
    public int getId()
    {
        return rank;
    }
    
    public int getAppId()
    {
        return rank;
    }
    
    public int getTaskKey()
    {
        // Download tasks are keyed by the same id.
        return rank;
    }
    
    public String getName()
    {
        return title;
    }
    
    public String getApkLink()
    {
        return apkLink;
    }
    
    public long getTotalSize()
    {
        return getSize();
    }
    
    public long getDownloadedSize()
    {
        return getDownloaded();
    }
    
    public String getPercentText()
    {
        return getProgressText();
    }
    
    public String getActionText()
    {
        return getStateLabel();
    }
    
    // where the download was started from, sent as the referer
    public void setSource(String source)
    {
        setLaunchActivity(source);
    }
}
