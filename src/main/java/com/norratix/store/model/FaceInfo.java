package com.norratix.store.model;

import org.json.JSONObject;

public class FaceInfo extends BaseItem {
    int categoryId;
    int favoriteCategoryId;
    String zipUrl = null, iconUrl = null, previewUrl = null;
    int fileSize = 0;
    boolean local = false;
    String englishName;
    int resourceFrom = 0;
    int curProgress = 0;
    boolean downloading = false;
    int shape = 2;
    private String createTime;
    private int consumptionState;
    private String path;

    private int downloadCount;

    public String getCreateTime() {
        return createTime;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public int getConsumptionState() {
        return consumptionState;
    }

    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public String getPath() {
        return path;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    private boolean visible;

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public boolean isVisible() {
        return visible;
    }

    private int sortKey;

    public FaceInfo(int rank) {
        setRank(rank);
    }

    public FaceInfo() {

    }

    public static FaceInfo parseFaceInfo(JSONObject jsonObject) {
        FaceInfo faceInfo = new FaceInfo();
        faceInfo.rank = jsonObject.optInt("id", 0);
        faceInfo.title = jsonObject.optString("name", "");
        faceInfo.zipUrl = jsonObject.optString("sourceurl", "");
        faceInfo.iconUrl = jsonObject.optString("icon", "");
        faceInfo.previewUrl = jsonObject.optString("previewpicture", "");

        faceInfo.fileSize = jsonObject.optInt("filesize", 0);
        faceInfo.categoryId = jsonObject.optInt("categoryid", 0);

        faceInfo.shape = jsonObject.optInt("facertype", 2);
        faceInfo.resourceFrom = jsonObject.optInt("resourcefrom", 0);
        faceInfo.englishName = jsonObject.optString("englishname", "");
        faceInfo.favoriteCategoryId = jsonObject.optInt("favoritecategoryid", 0);
        faceInfo.consumptionState = jsonObject.optInt("consumptionstate", 1);
        faceInfo.downloadCount = jsonObject.optInt("downloadcount", 1);
        faceInfo.createTime = jsonObject.optString("createtime", "");
        faceInfo.setVisible(true);
        return faceInfo;
    }


    @Override
    public boolean equals(Object o) {
        return o instanceof FaceInfo && this.rank == ((FaceInfo) o).getRank();
    }

    public int getFavoriteCategoryId() {
        return favoriteCategoryId;
    }

    public void setCurProgress(int progress) {
        curProgress = progress;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public boolean isLocal() {
        return local;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getCurProgress() {
        return curProgress;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public int getShape() {
        return shape;
    }

    public int getResourceFrom() {
        return resourceFrom;
    }

    @Override
    public String toString() {
        return "FaceInfo{" +
                "zipUrl='" + zipUrl + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", previewUrl='" + previewUrl + '\'' +
                ", fileSize=" + fileSize +
                ", categoryId=" + categoryId +
                ", favoriteCategoryId=" + favoriteCategoryId +
                ", isLocal=" + local +
                ", ressourceFrom=" + resourceFrom +
                ", curProgress=" + curProgress +
                ", isDownload=" + downloading +
                ", englishName='" + englishName + '\'' +
                ", shape=" + shape +
                '}';
    }

    // WatchDatabase's short names: the face table (_id, name, zipUrl, iconUrl, previewUrl,
    // fileSize, categoryId, isLocal, shape) and the DIY table (fileName, zipPath, previewPath,
    // zipSize, isUpload)
    boolean upload = false;

    public void a(int id) {
        setRank(id);
    }

    public void a(boolean upload) {
        this.upload = upload;
    }

    public void b(String fileName) {
        setPath(fileName);
    }

    public void b(boolean local) {
        setLocal(local);
    }

    public void c(String zipUrl) {
        setZipUrl(zipUrl);
    }

    public void d(String iconUrl) {
        setIconUrl(iconUrl);
    }

    public void d(int fileSize) {
        setFileSize(fileSize);
    }

    public void e(String previewUrl) {
        setPreviewUrl(previewUrl);
    }

    public void e(int categoryId) {
        setCategoryId(categoryId);
    }

    public void g(int shape) {
        setShape(shape);
    }

    public int h() {
        return getRank();
    }

    public String i() {
        return getTitle();
    }

    public String d() {
        return getPath();
    }

    public boolean e() {
        return upload;
    }

    public boolean k() {
        return isLocal();
    }

    public String l() {
        return getZipUrl();
    }

    public String m() {
        return getIconUrl();
    }

    public String n() {
        return getPreviewUrl();
    }

    public int o() {
        return getFileSize();
    }

    public int p() {
        return getCategoryId();
    }

    public int s() {
        return getShape();
    }
}
