/*
 * Static helpers for watch-face files on the phone side. An edited face lives as loose files in
 * the "face" directory under "file/". toJson writes its elements out, parseWatchFaceJson reads
 * them back and falls back to a bundled raw default, and copyFonts brings fonts in from assets.
 * zipWatchFace or zipFaceFiles pack that directory into a deflate zip, optionally AES-encrypted
 * with a password from buildEntryName. Downloaded zips are stored by id with saveImage, checked
 * with hasZip or checkZip, unpacked by extractFace, and pushed to a paired watch with
 * sendWatchFace. Paths are built by plain string concatenation, so directory strings must end with
 * a separator.
 */
package com.norratix.store.utils;

import com.norratix.store.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.norratix.store.AppConfig;
import com.norratix.store.AppContext;
import com.norratix.store.model.DigitInfo;
import com.norratix.store.model.ElementInfo;
import com.norratix.store.model.ImageCondItem;
import com.norratix.store.model.ImageItem;
import com.norratix.store.model.ShapeItem;
import com.norratix.store.model.TextItem;
import com.norratix.store.model.TextStyle;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.PutDataRequest;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 表盘文件 */
public class WatchFaceFileUtils {
    /**
     * Static style value written by setCurrentStyle, starting at 1 and shared by every caller of
     * this class in the process.
     */
    private static int currentStyle = 1;

    private static String appPackage = "com.norratix.store";


    /**
     * Builds the zip password from two lengths. It joins StoreUtils.getPlaceholderKey(keyLen),
     * WatchDatabase.getTokenById(keyLen) and the first getSubdirectory(keyLen).length() - 1
     * characters of FileUtils2.getSubdirectory(nameLen). zipWatchFace and zipFaceFiles pass the
     * face id's length for both arguments, while unzipFile passes the zip path and target-dir
     * lengths. subSequence throws if the nameLen string is shorter than that cut length.
     */
    private static String buildEntryName(int keyLen, int nameLen) {
        return StoreUtils.getPlaceholderKey(keyLen) + WatchDatabase.getTokenById(keyLen)
                + FileUtils2.getSubdirectory(nameLen).subSequence(0, FileUtils2.getSubdirectory(keyLen).length() - 1);
    }


    /**
     * Maps an id to its archive file name, so "42" becomes "42.zip"; callers add the directory.
     */
    public static String getZipName(String watchFaceId) {
        return watchFaceId + ".zip";
    }

    /**
     * Wraps a bitmap in a BitmapDrawable with its target density fixed at 360. It returns null for
     * a null bitmap, so callers can pass loadBitmap's result straight through.
     */
    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        Drawable drawable = null;

        if (bitmap == null) {
            return null;
        }

        drawable = new BitmapDrawable(bitmap);
        ((BitmapDrawable) drawable).setTargetDensity(360);
        return drawable;
    }

    public static String getZipNameById(int watchFaceId) {
        return getZipName(String.valueOf(watchFaceId));
    }

    /**
     * Path of the stored zip for an id in the "file/" directory, the same place saveImage writes
     * to and hasZip checks.
     */
    public static String getWatchFilePath(String file) {
        String dirRoot = getFileDir();
        String zipName = getZipName(file);
        return new File(dirRoot + zipName).getPath();
    }

    /**
     * Path of an id's zip in the temp directory under the storage root. sendWatchFace reads this
     * copy, and deleteWatchFace and deleteWatchFile remove it as their second file.
     */
    public static String getZipPath(String watchFaceId) {
        String root = AppConfig.getStorageRoot() + AppConfig.tempRelDir;
        String zipName = watchFaceId + ".zip";
        String path = root + zipName;
        return path;
    }

    public static Drawable loadDrawable(String preFix, String postFix,
                                        int screenWidth, int screenHeight) {
        // Convenience overload that passes false for isNinePatch.
        return loadDrawable(preFix, postFix, screenWidth, screenHeight, false);
    }

    public static Drawable loadDrawable(String preFix, String postFix,
                                        int screenWidth, int screenHeight, boolean isNinePatch) {
        // Returns null when either path part is empty or when the file cannot be read or decoded;
        // otherwise it goes through loadBitmap and then bitmapToDrawable.
        if (TextUtils.isEmpty(preFix) || TextUtils.isEmpty(postFix)) {
            return null;
        }

        Bitmap bitmap = loadBitmap(preFix, postFix);
        if (bitmap == null) {
            return null;
        }

        return bitmapToDrawable(bitmap);
    }

    /**
     * Picks the dial mark whose angle slot contains the given angle in degrees. Each mark stores
     * its centre angle in textSize, and a slot spans half the spacing on either side. With 16
     * marks the spacing is 22.5 and the half is 11.25, so 30 falls in (11.25, 33.75] and picks the
     * 22.5 mark. Returns null when no slot matches, for example for -20.
     */
    public static TextStyle findDialItem(float angle, int shape) {
        TextStyle stripItem = null;
        ArrayList<TextStyle> items = buildDialItems(shape);
        float recoilAngle = (float) 360 / (float) (items.size());
        float recoilHalf = recoilAngle / (float) 2;
        // Angles in the last half-slot below 360 are shifted into negative degrees so they land in
        // the slot around 0. With 16 marks, 355 becomes -5 and picks the 0 mark.
        if (angle > 360 - recoilHalf) {
            angle -= 360;
        }

        // Slots do not overlap, so at most one item matches, though the loop still scans every
        // item.
        for (int i = 0; i < items.size(); i++) {
            if (angle > items.get(i).getTextSize() - recoilHalf && angle <= items.get(i).getTextSize() + recoilHalf) {
                stripItem = items.get(i);
            }
        }
        return stripItem;
    }

    public static Bitmap loadBitmap(String preFix, String postFix) {
        // preFix and postFix are joined into one path, so preFix must end with a separator unless
        // postFix starts with one. The result stays null when the file is missing or BitmapFactory
        // cannot decode it; inSampleSize 1 keeps full resolution.
        Bitmap bitmap = null;
        String filePath = preFix + postFix;
        File file = new File(filePath);
        if (file.exists()) {
            try {
                FileInputStream fInputStream = new FileInputStream(new File(
                        filePath));
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inSampleSize = 1;

                if (fInputStream != null) {
                    bitmap = BitmapFactory.decodeStream(fInputStream, null, opt);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /** 产生表盘刻度数据 */
    public static ArrayList<TextStyle> buildDialItems(int shape) {
        // Entry i gets centre angle dialItemScales[i], stored through setTextSize, and label
        // dialItemIds[i], so both arrays must keep the same length and order.
        ArrayList<TextStyle> items = new ArrayList<TextStyle>();

        // 资源 id
        int[] dialItemIds = new int[]{R.string.dial_mark_01, R.string.dial_mark_02, R.string.dial_mark_03, R.string.dial_mark_04, R.string.dial_mark_05, R.string.dial_mark_06,
                R.string.dial_mark_07, R.string.dial_mark_08, R.string.dial_mark_09, R.string.dial_mark_10, R.string.dial_mark_11, R.string.dial_mark_12, R.string.dial_mark_13, R.string.dial_mark_14,
                R.string.dial_mark_15, R.string.dial_mark_16};

        float[] dialItemScales = new float[]{0, 22.5f, 45, 67.5f, 90, 112.5f, 135, 157.5f, 180, 202.5f, 225, 247.5f, 270
                , 292.5f, 315, 337.5f};


        // Shape 8 keeps every second mark. facesize becomes 15 and each pass adds 2 to i (the
        // extra step at the end of the body), visiting indices 0, 2, ..., 14. That gives 8 marks
        // 45 degrees apart; any other shape gives all 16 marks 22.5 degrees apart.
        int facesize = dialItemIds.length;
        if (shape == 8) {
            facesize -= 1;
        }
        for (int i = 0; i < facesize; i++) {
            TextStyle item = new TextStyle();
            item.setTextSize(dialItemScales[i]);
            item.setStyleRes(dialItemIds[i]);
            items.add(item);
            if (shape == 8) {
                i += 1;
            }
        }

        return items;
    }

    /** 保存表盘元素到json */
    public static boolean toJson(ArrayList<ElementInfo> elementInfos) {
        // Serialises each element by its hashKey and casts it to the matching model class, so an
        // element whose hashKey disagrees with its class throws ClassCastException. The array
        // keeps the input order and goes to FileUtils2.saveWatchfaceJson, whose result is
        // returned.
        int size = elementInfos.size();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < size; i++) {
            // A layer type the file has no entry for is left out, not written as the one before it.
            JSONObject jsonObject = null;
            ElementInfo info = elementInfos.get(i);
            String hashKey = info.getHashKey();
            if (hashKey.equals("image")) {
                jsonObject = ((ImageItem) info).toJson();
            } else if (hashKey.equals("text")) {
                jsonObject = ((TextItem) info).toJson();
            } else if (hashKey.equals("shape")) {
                jsonObject = ((ShapeItem) info).toJson();
            } else if (hashKey.equals("digit")) {
                jsonObject = DigitInfo.toJson((DigitInfo) info);
            } else if (hashKey.equals("image_cond")) {
                jsonObject = ((ImageCondItem) info).toJson();
            }
            if (jsonObject != null)
                jsonArray.put(jsonObject);
        }
        return FileUtils2.saveWatchfaceJson(jsonArray);
    }

    /**
     * <br>
     * 功能简述:字体拷贝 <br>
     */
    public static boolean copyFonts(Context context,
                                    ArrayList<ElementInfo> elementInfos) {
        // Copies the font of every text element from the app's "fonts/" assets into
        // AppConfig.faceDir under the same name, skipping fonts already there and empty names.
        // Returns true if at least one text element's font is present or was copied. Returns false
        // when there is no such element or a read or write fails; files copied before the failure
        // stay in place.
        int size = elementInfos.size();
        ElementInfo info;
        TextItem textInfo;
        boolean copied = false;
        try {
            String faceDir = AppConfig.faceDir;
            for (int i = 0; i < size; i++) {
                info = elementInfos.get(i);
                if (info.getHashKey().equals("text")) {
                    textInfo = ((TextItem) info);
                    if (new File(AppConfig.faceDir + textInfo.getFontName())
                            .exists()) {
                        copied = true;
                        continue;
                    }
                    if (textInfo.getFontName().equals("")) {
                        continue;
                    }
                    InputStream in = context.getResources().getAssets()
                            .open("fonts/" + textInfo.getFontName());
                    FileOutputStream out = new FileOutputStream(faceDir + textInfo.getFontName());
                    // Copies in 1 KB chunks; read returns -1 only at end of stream, and just c
                    // bytes are written each pass, so a short final chunk is not padded.
                    byte[] bt = new byte[1024];
                    int c;
                    while ((c = in.read(bt)) != -1) {
                        out.write(bt, 0, c);
                    }
                    out.close();
                    in.close();
                    copied = true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return copied;
    }


    /**
     * Returns the stored watch id from the private "sync_watch_id" preferences, or an empty string
     * if none has been saved.
     */
    public static String getWatchId(Context context) {
        SharedPreferences pref = context.getSharedPreferences("sync_watch_id", Context.MODE_PRIVATE);
        return pref.getString("watchId", "");
    }

    public static void saveWatchId(String watchId, Context context) {
        SharedPreferences pref = context.getSharedPreferences("sync_watch_id", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("watchId", watchId);
        // commit persists the value before returning; its success flag is ignored.
        editor.commit();
    }

    public static String getScreenTime(Context context) {
        // getSharedPreferences()指定preference文件的文件名，MODE_PRIVATE表示只能被应用本身访问
        SharedPreferences pref = context.getSharedPreferences("screen_on_time", Context.MODE_PRIVATE);
        // The screen-on time is kept as a string, and "30" is returned until setScreenTime stores
        // a value.
        return pref.getString("screenTime", "30");
    }

    /**
     * 保存亮屏时间
     */
    public static void setScreenTime(String time, Context context) {
        // getSharedPreferences()指定preference文件的文件名，MODE_PRIVATE表示只能被应用本身访问
        SharedPreferences pref = context.getSharedPreferences("screen_on_time", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("screenTime", time);
        editor.commit();
    }

    /**
     * Pushes the zip at getZipPath (the temp directory, not getFileDir) to the wearable data layer
     * under the "/face" path, as an asset along with the face id. Does nothing when the client is
     * not connected or the file cannot be read; the put result goes to PutDataResultCallback.
     */
    public static void sendWatchFace(String watchFaceId, com.google.android.gms.common.api.GoogleApiClient googleApiClient) {
        Logger.e("googleapi = " + googleApiClient.isConnected(), "NORRATIX");
        if (googleApiClient.isConnected()) {
            byte[] buffer = FileUtils2.readFileBytes(getZipPath(watchFaceId));
            if (buffer == null) {
                File file = new File(getZipPath(watchFaceId));
                return;
            } else {
                Asset asset = Asset.createFromBytes(buffer);
                if (asset != null) {
                    com.google.android.gms.wearable.PutDataMapRequest req = com.google.android.gms.wearable.PutDataMapRequest.create("/face");
                    req.getDataMap().putString("id", watchFaceId);
                    req.getDataMap().putAsset("file", asset);
                    // The current time makes each request's data map differ, so sending the same
                    // id again still changes the data item.
                    req.getDataMap().putLong("time", System.currentTimeMillis());
                    PutDataRequest request = req.asPutDataRequest();
                    com.google.android.gms.wearable.Wearable.DataApi.putDataItem(googleApiClient, request)
                            .setResultCallback(new PutDataResultCallback());
                }
            }
        }
    }

    /**
     * 描述：读取文件.
     *
     * @param path 文件路径
     * @return the string
     */
    public static String readText(String path) {

        // Returns "" for an empty path, a missing file or a failure before decoding, so callers
        // test with TextUtils.isEmpty instead of null; the content is decoded as UTF-8.
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        File f = new File(path);
        if (!f.exists()) {
            return "";
        }

        String w = "";

        try {

            FileInputStream inputStream = new FileInputStream(path);
            int length = inputStream.available();

            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            w = EncodingUtils.getString(buffer, "utf-8");
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return w;
    }

    /**
     * Reads a raw resource through the AppContext singleton, decodes it as UTF-8 and returns "" if
     * anything fails. parseWatchFaceJson and loadWatchFaces use it for the bundled default face.
     */
    public static String readRawResource(int resId) {
        String value = "";
        try {
            // 获取资源
            Resources resources = AppContext.getInstance().getResources();
            InputStream inputStream = resources.openRawResource(resId);
            // 获取文件的字节数
            int lenght = inputStream.available();
            // 创建byte数组
            byte[] buffer = new byte[lenght];
            // 将文件中的数据读到byte数组中
            inputStream.read(buffer);
            inputStream.close();
            value = EncodingUtils.getString(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 描述：确保文件目录存在，不存在则创建.
     */
    public static void ensureDir(String aDir) {
        // mkdirs also creates missing parents and leaves an existing directory alone; its result
        // is not checked, and an empty argument is ignored.
        if (!TextUtils.isEmpty(aDir)) {
            Log.e("", aDir);
            new File(aDir).mkdirs();
        }
    }

    /**
     * 描述：获取表盘目录.
     */
    public static String getFaceDir(String aDir) {
        // The argument is only tested for emptiness. Every non-empty value gives the same "face"
        // directory inside "file/", and an empty or null value gives null.
        if (TextUtils.isEmpty(aDir)) {
            return null;
        }
        return AppConfig.getOrCreateDir("file/") + "face" + File.separator;
    }

    /**
     * Same contract as getFaceDir, but for the "watchFace" directory inside "file/", where
     * extractWatchFace unpacks and loadWatchFaces reads.
     */
    public static String getWatchFaceDir(String aDir) {
        if (TextUtils.isEmpty(aDir)) {
            return null;
        }
        return AppConfig.getOrCreateDir("file/") + "watchFace" + File.separator;
    }

    public static String getFileDir() {
        return AppConfig.getOrCreateDir("file/");
    }

    static {
        // No method here is native; where the device's libsec is absent the class still loads.
        try {
            System.loadLibrary("sec");
        } catch (UnsatisfiedLinkError e) {
            Log.e("WatchFaceFileUtils", "libsec not loaded", e);
        }
    }

    /** 编辑中的表盘(default)的目录, 其图片与字体也在这里 */
    public static void initDefaultDir() {
        // "default" only passes getFaceDir's non-empty check, so this creates the shared face
        // directory.
        ensureDir(getFaceDir("default"));
    }

    public static String getFilePath(String fileName) {
        return (TextUtils.isEmpty(fileName)) ? null : getFileDir() + fileName;
    }

    public static String getDataDir() {
        return AppConfig.getOrCreateDir("file/data/");
    }

    public static String getImageDir() {
        return AppConfig.getOrCreateDir("file/image/");
    }

    public static void reset() {
        // Deletes the direct entries of the face directory. A subdirectory goes only if it is
        // already empty, since File.delete does not remove non-empty directories. A missing
        // directory gives a null listing, and the method returns.
        String faceDir = getFaceDir("default");

        File file = new File(faceDir);
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            f.delete();
        }

    }

    public static void clearDefaultDir() {
        // Same steps as reset: the face directory is emptied one level deep.
        String faceDir = getFaceDir("default");

        File file = new File(faceDir);
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            f.delete();
        }

    }

    /**
     * 递归删除目录下的所有文件
     */
    public static void deleteDirContents(File dir) {
        // Recursively empties dir but keeps dir itself. For a plain file child, the recursive call
        // returns at once because listFiles gives null, and then the file is deleted. Directories
        // are emptied first so their own delete can succeed, and delete failures are ignored.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File child : files) {
            if (child.isDirectory()) {
                deleteDirContents(child);
                try {
                    child.delete();
                } catch (Exception e) {
                }
            } else if (child.exists()) {
                deleteDirContents(child);
                try {
                    child.delete();
                } catch (Exception e) {
                }
            }
        }
    }

    public static void extractFace(String fileName) {
        // Unpacks "<id>.zip" from the "file/" directory into the shared face directory without
        // clearing it first, so files the archive lacks stay in place.
        if (!TextUtils.isEmpty(fileName)) {
            String faceDir = getFaceDir(fileName);
            String zipName = getZipName(fileName);
            unzipFile(getFilePath(zipName), faceDir);
        }
    }

    public static void extractWatchFace(String fileName) {
        // Same as extractFace, but the target is the watchFace directory that loadWatchFaces
        // reads.
        if (!TextUtils.isEmpty(fileName)) {
            String watchFaceDir = getWatchFaceDir(fileName);
            String zipName = getZipName(fileName);
            unzipFile(getFilePath(zipName), watchFaceDir);
        }
    }

    /**
     * 根据id删除本地缓存文件
     */
    public static void deleteWatchFace(int id) {
        // Removes both copies of an id's zip, the stored one in "file/" and the one in the temp
        // directory; a missing file is skipped.
        String dirRoot = getFileDir();
        String zipName = getZipNameById(id);
        File file = new File(dirRoot + zipName);
        if (file.exists()) {
            file.delete();
        }

        String dirRoot2 = getZipPath(String.valueOf(id));
        File file2 = new File(dirRoot2);
        if (file2.exists()) {
            file2.delete();
        }
    }

    /**
     * 根据id删除zip文件
     */
    public static void deleteWatchFile(String id) {
        // String-id counterpart of deleteWatchFace, making the same two deletions.
        String dirRoot = getFileDir();
        String zipName = getZipName(id);
        File file = new File(dirRoot + zipName);
        if (file.exists()) {
            file.delete();
        }

        String dirRoot2 = getZipPath(String.valueOf(id));
        File file2 = new File(dirRoot2);
        if (file2.exists()) {
            file2.delete();
        }
    }

    public static void clearCacheDir(String dir) {
        // Deletes the files directly inside AppConfig.faceDir, whatever dir is passed in.
        String storage = AppConfig.faceDir;
        File fileDir = new File(storage);
        if (!fileDir.exists()) {
            return;
        }
        for (File file : fileDir.listFiles()) {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 描述：解压一个压缩文档到指定位置.
     *
     * @param aZipPath 压缩包的路径
     * @param aDirTo   指定的路径
     */
    private static void unzipFile(String aZipPath, String aDirTo) {

        // Does nothing for a null zip path or an empty target; the target directory and its
        // parents are created before extracting.
        if (aZipPath == null || TextUtils.isEmpty(aDirTo)) {
            return;
        }

        File f = new File(aDirTo);
        if (!f.exists()) {
            f.mkdirs();
        }

        try {
            ZipFile zipFile = new ZipFile(aZipPath);
            // With run-in-thread off, zip4j works on the calling thread, so every entry is written
            // before the method returns.
            zipFile.setRunInThread(false);

            // Only encrypted archives get a password, rebuilt by buildEntryName from the lengths
            // of the zip path and the target directory.
            if (zipFile.isEncrypted()) {
                String password = buildEntryName(aZipPath.length(), aDirTo.length());
                zipFile.setPassword(password);
            }

            List fileHeaderList = zipFile.getFileHeaders();

            // Entries are extracted one by one. Any exception, such as a missing zip or a wrong
            // password, is printed and ends the loop, leaving earlier entries on disk.
            for (int i = 0; i < fileHeaderList.size(); i++) {
                zipFile.extractFile((FileHeader) fileHeaderList.get(i), aDirTo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 压缩表盘文件
     */
    public static String zipWatchFace(String watchFadeId) {
        // Packs every entry directly inside "file/face" into "file/<id>.zip", using deflate at
        // normal level and AES-256 encryption. The password comes from buildEntryName with the
        // id's length as both arguments. Returns the archive path, or null if zip4j throws.
        String zipPath = null;
        try {
            String zipName0 = AppConfig.getOrCreateDir("file/") + watchFadeId
                    + ".zip";
            ZipFile zipFile = new ZipFile(zipName0);
            ZipParameters parameters = new ZipParameters();  //设置压缩参数
            parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE); // 压缩方式 deflate
            parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL); // 压缩级别 5
            parameters.setEncryptFiles(true);
            parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES); // AES 加密
            parameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256); // AES 256
            String password = buildEntryName(watchFadeId.length(), watchFadeId.length());
            parameters.setPassword(password);
            ArrayList<File> filesToAdd = new ArrayList<File>();

            String faceZipFilePath = AppConfig.getOrCreateDir("file/") + "face";
            File[] listFiles = new File(faceZipFilePath).listFiles();
            for (int i = 0; i < listFiles.length; i++) {
                filesToAdd.add(listFiles[i]);
            }

            // 添加文件到压缩包
            zipFile.addFiles(filesToAdd, parameters);
            zipPath = zipFile.getFile().getPath();
        } catch (ZipException e) {
            e.printStackTrace();
        }
        return zipPath;
    }

    public static String zipFaceFiles(String folderToZip, boolean password) {
        // Like zipWatchFace, but the archive goes to AppConfig.getTempDir() as "<folderToZip>.zip"
        // and runs on the calling thread. Encryption and the password apply only when password is
        // true. folderToZip only names the archive and sizes the password; the files always come
        // from "file/face".
        String zipPath = null;
        try {
            String zipName0 = AppConfig.getTempDir() + folderToZip
                    + ".zip";
            ZipFile zipFile = new ZipFile(zipName0);
            zipFile.setRunInThread(false);
            ZipParameters parameters = new ZipParameters();  //设置压缩参数
            parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE); // 压缩方式 deflate
            parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL); // 压缩级别 5
            if (password) {
                parameters.setEncryptFiles(true);
                parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES); // AES 加密
                parameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256); // AES 256
                String passwordString = buildEntryName(folderToZip.length(), folderToZip.length());
                parameters.setPassword(passwordString);
            }
            ArrayList<File> filesToAdd = new ArrayList<File>();
            String faceZipFilePath = AppConfig.getOrCreateDir("file/") + "face";
            File[] listFiles = new File(faceZipFilePath).listFiles();

            for (int i = 0; i < listFiles.length; i++) {
                filesToAdd.add(listFiles[i]);
            }

            // 添加文件到压缩包
            zipFile.addFiles(filesToAdd, parameters);
            zipPath = zipFile.getFile().getPath();
        } catch (ZipException e) {
            e.printStackTrace();
        }
        return zipPath;
    }

    /**
     * 保存数据到本地zip文件
     */
    public static void saveImage(int id, byte[] value) {
        // Stores the downloaded bytes as "<id>.zip" in the "file/" directory, where hasZip,
        // checkZip and extractFace look; null data writes nothing.
        if (value == null) {
            return;
        }

        String dir = getFileDir();
        File f = new File(dir);
        if (!f.exists()) {
            f.mkdirs();
        }

        String fileName = getZipNameById(id);
        WatchFaceFileUtils.writeBytes(value, dir, fileName);

    }

    /**
     * 保存图片到本地png
     */
    public static void saveImagePng(int id, byte[] images) {
        // Writes the image bytes to "<id>.png" in the "file/image/" directory, creating it first;
        // null data writes nothing.
        if (images == null) {
            return;
        }

        String dir = getImageDir();
        File f = new File(dir);
        if (!f.exists()) {
            f.mkdirs();
        }

        WatchFaceFileUtils.writeBytes(images, dir, id + ".png");

    }

    /**
     * 写入字节流
     */
    public static boolean writeBytes(byte[] info, String dir, String name) {
        // dir must end with a separator, since the name is appended directly. The file is created
        // if needed and overwritten from the start. Returns true only when the write succeeded; a
        // failing close is printed without changing the result.
        File file = new File(dir + name);
        FileOutputStream writer = null;
        boolean ret = false;

        try {
            if (!file.exists()) {
                file.createNewFile();
            }

            writer = new FileOutputStream(file);
            writer.write(info);
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }


    public static boolean hasZip(String id) {
        // True when "<id>.zip" exists in "file/". Existence says nothing about whether the archive
        // is complete; checkZip tests that.
        String dirRoot = getFileDir();
        String zipName = getZipName(id);
        File file = new File(dirRoot + zipName);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /** The saved zip of the face opens as a zip archive (a broken download does not). */
    public static boolean checkZip(int id) {
        try {
            // A missing file also raises IOException, so it gives false as well.
            new java.util.zip.ZipFile(getFileDir() + getZipNameById(id)).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isImageCached(int id) {
        // Same existence check as hasZip, taking an int id.
        String dirRoot = getFileDir();
        String zipName = getZipNameById(id);
        File file = new File(dirRoot + zipName);
        if (file.exists()) {
            return true;
        }
        return false;
    }


    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) return false;
        // Accepts an optional sign, digits, and an optional fraction with at least one digit after
        // the point. "12", "-3.5" and "+7" match, while "1.", ".5" and "1e3" do not.
        Pattern pattern = Pattern.compile("^[+-]?\\d+(\\.\\d+)?$");
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        }
        return false;
    }

    public static boolean containsChinese(String str) {
        // True if any character falls in U+4E00 to U+9FA5; find stops at the first such character.
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern pat = Pattern.compile(regEx);
        Matcher matcher = pat.matcher(str);
        return matcher.find();
    }


    public static ArrayList<ElementInfo> parseWatchFaceJson(String dir, ArrayList<ImageItem> lowPowerList) {
        // Reads the face directory's watchface.json, or the bundled raw default when that text is
        // empty, and builds elements in file order. Images whose scale is "level" also go into
        // lowPowerList, which the caller must supply. Items without a type or with an unknown type
        // are skipped, and a JSON error returns what was built so far.
        String json = readText(getFaceDir(dir) + "watchface.json");
        if (TextUtils.isEmpty(json)) {
            // 默认的 raw 资源
            json = readRawResource(R.raw.default_watch_face);
        }
        ArrayList<ElementInfo> elementInfos = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() <= 0) {
                return elementInfos;
            }

            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String type = obj.optString("type", "");
                if (TextUtils.isEmpty(type)) {
                    continue;
                }
                if (type.equals("image")) {
                    ImageItem imageItem = ImageItem.fromJson(obj);
                    elementInfos.add(imageItem);
                    if (TextUtils.equals("level", imageItem.getScale())) {
                        lowPowerList.add(imageItem);
                    }
                } else if (type.equals("text")) {
                    elementInfos.add(TextItem.fromJson(obj));
                } else if (type.equals("shape")) {
                    elementInfos.add(ShapeItem.fromJson(obj));
                } else if (type.equals("digit")) {
                    DigitInfo digitInfo = DigitInfo.parseDigitInfo(obj);
                    elementInfos.add(digitInfo);
                } else if (type.equals("image_cond")) {
                    ImageCondItem info = ImageCondItem.fromJson(obj);
                    elementInfos.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return elementInfos;
    }

    public static void setCurrentStyle(int style) {
        // Overwrites the shared static style for every later user of the class.
        currentStyle = style;
    }

    /**
     * 解析表盘json数据，用于绘图
     */
    public static ArrayList<ElementInfo> parseDrawData(String json) {
        // Returns null for empty input but an empty list for "[]", so callers must handle both.
        // Elements come from the fromJsonDraw parsers (digits from parseDigitInfo) and all get
        // drawType 2. A JSON error returns the elements parsed so far.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ArrayList<ElementInfo> elementInfos = new ArrayList<ElementInfo>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() <= 0) {
                return elementInfos;
            }
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String type = obj.optString("type", "");
                if (TextUtils.isEmpty(type)) {
                    continue;
                }
                if (type.equals("image")) {
                    ImageItem imageItem = ImageItem.fromJsonDraw(obj);
                    imageItem.setDrawType(2);
                    elementInfos.add(imageItem);
                } else if (type.equals("text")) {
                    TextItem textItem = TextItem.fromJsonDraw(obj);
                    textItem.setDrawType(2);
                    elementInfos.add(textItem);
                } else if (type.equals("shape")) {
                    ShapeItem shapeItem = ShapeItem.fromJsonDraw(obj);
                    shapeItem.setDrawType(2);
                    elementInfos.add(shapeItem);
                } else if (type.equals("digit")) {
                    DigitInfo digitInfo = DigitInfo.parseDigitInfo(obj);
                    digitInfo.setDrawType(2);
                    elementInfos.add(digitInfo);
                } else if (type.equals("image_cond")) {
                    ImageCondItem info = ImageCondItem.fromJsonDraw(obj);
                    info.setDrawType(2);
                    elementInfos.add(info);
                } else if (type.equals("image_gif")) {
                    // A GIF element is parsed as an image and relabelled with hashKey "image", so
                    // toJson and other hashKey checks treat it as a plain image.
                    ImageItem imageItem = ImageItem.fromJsonDraw(obj);
                    imageItem.setHashKey("image");
                    imageItem.setDrawType(2);
                    elementInfos.add(imageItem);
                } else {
                    // Unknown types are only logged and left out of the list.
                    Log.e("WatchData", "-------------loadDrawData error : type = "
                            + type);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return elementInfos;
    }


    /**
     * 从watchface.json中根据类型(type)取出相应的对象
     */
    public static ArrayList<ElementInfo> loadWatchFaces(String dir) {
        // Reads watchface.json from the watchFace directory that extractWatchFace fills, falling
        // back to the bundled default, and uses the fromJsonBasic parsers. Only image, text, shape
        // and digit are handled; other types, image_cond among them, are skipped. A JSON error
        // returns what was parsed so far.
        String json = readText(getWatchFaceDir(dir) + "watchface.json");
        if (TextUtils.isEmpty(json)) {
            // 默认的 raw 资源
            json = readRawResource(R.raw.default_watch_face);
        }
        ArrayList<ElementInfo> elementInfos = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() <= 0) {
                return elementInfos;
            }

            int len = jsonArray.length();

            for (int i = 0; i < len; i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String type = obj.optString("type", "");
                if (TextUtils.isEmpty(type)) {
                    continue;
                }

                if (type.equals("image")) {
                    ImageItem imageItem = ImageItem.fromJsonBasic(obj);
                    elementInfos.add(imageItem);
                } else if (type.equals("text")) {
                    elementInfos.add(TextItem.fromJsonBasic(obj));
                } else if (type.equals("shape")) {
                    elementInfos.add(ShapeItem.fromJsonBasic(obj));
                } else if (type.equals("digit")) {
                    DigitInfo digitInfo = DigitInfo.parseDigitInfo(obj);
                    elementInfos.add(digitInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return elementInfos;
    }


}
