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
    // read directly by callers: id and faceId are the rank; key and packageName name the app
    // a face item stands for in app lists and search results
    public int id;
    public int faceId;
    public String key;
    public String packageName;
    private String author;
    private String detail;
    private boolean collected;
    private int sizeType;
    private int state;
    // a watch face made by the user (diy_watch): its file name and whether it was uploaded
    private String fileName;
    private boolean uploaded;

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

    @Override
    public void setRank(int rank) {
        super.setRank(rank);
        id = rank;
        faceId = rank;
    }

    public FaceInfo() {

    }

    public static FaceInfo parseFaceInfo(JSONObject jsonObject) {
        FaceInfo faceInfo = new FaceInfo();
        faceInfo.setRank(jsonObject.optInt("id", 0));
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
        faceInfo.author = jsonObject.optString("author", "");
        faceInfo.detail = jsonObject.optString("detail", "");
        faceInfo.collected = jsonObject.optBoolean("iscollected", false);
        faceInfo.sizeType = jsonObject.optInt("sizetype", 0);
        faceInfo.packageName = jsonObject.optString("apkpackgename", "");
        faceInfo.key = faceInfo.packageName;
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

    // The face's id is its rank; callers read it under these names.
    public int getId() {
        return rank;
    }

    public int getFaceId() {
        return rank;
    }

    public int getFacerId() {
        return rank;
    }

    public int getFileId() {
        return rank;
    }

    public int getWatchId() {
        return rank;
    }

    public void setWatchId(int watchId) {
        setRank(watchId);
    }

    public String getIdString() {
        return String.valueOf(rank);
    }

    public String getName() {
        return title;
    }

    public String getChineseName() {
        return title;
    }

    public String getTitleEnglish() {
        return englishName;
    }

    public String getDownloadUrl() {
        return zipUrl;
    }

    public String getImageUrl() {
        return previewUrl;
    }

    public int getFaceType() {
        return shape;
    }

    public int getCategory() {
        return categoryId;
    }

    public int getSizeType() {
        return sizeType;
    }

    public String getAuthor() {
        return author;
    }

    public String getDetail() {
        return detail;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setDownloaded(boolean downloaded) {
        setLocal(downloaded);
    }

    public void setProgress(int progress) {
        setCurProgress(progress);
    }

    public void setState(int state) {
        this.state = state;
    }

    // Short names, as the watch database reads and writes its columns.
    public void a(int id) {
        setRank(id);
    }

    public void a(boolean uploaded) {
        this.uploaded = uploaded;
    }

    // The face's file name is its path, as the editor sets it and the face list reads it.
    public void b(String fileName) {
        setPath(fileName);
    }

    public void b(boolean local) {
        setLocal(local);
    }

    public void c(String zipUrl) {
        setZipUrl(zipUrl);
    }

    public String d() {
        return getPath();
    }

    public void d(String iconUrl) {
        setIconUrl(iconUrl);
    }

    public void d(int fileSize) {
        setFileSize(fileSize);
    }

    public boolean e() {
        return uploaded;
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
        return rank;
    }

    public String i() {
        return title;
    }

    public boolean k() {
        return local;
    }

    public String l() {
        return zipUrl;
    }

    public String m() {
        return iconUrl;
    }

    public String n() {
        return previewUrl;
    }

    public int o() {
        return fileSize;
    }

    public int p() {
        return categoryId;
    }

    public int s() {
        return shape;
    }
}
