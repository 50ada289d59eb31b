/*
 * Static helpers for files on device storage: naming new image files, formatting byte counts,
 * writing bitmaps and JSON to disk, and copying, deleting, listing and reading files. Paths come
 * either from Environment's public directories or from AppConfig's storage root and fixed
 * subdirectories. trimOldFiles works with DescendingItemComparator, wrapping each temp file in an
 * AppEntry so the newest five survive. The class has no fields, so calls share no state and may
 * come in any order.
 */
package com.norratix.store.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.norratix.store.AppConfig;
import com.norratix.store.model.AppEntry;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;

public class FileUtils2 {

    public FileUtils2() {

    }

    /**
     * Returns a path only and creates nothing on disk. The name carries the current time to the
     * second, as multi_image_yyyyMMdd_HHmmss.jpg, so two calls in the same second give the same
     * file.
     */
    public static File createMultiImageFile(Context context) {
        File storageDir = null;

        // Uses the app cache directory when external storage is not mounted, otherwise the shared
        // Pictures directory.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            storageDir = context.getCacheDir();
        } else {
            storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        }

        /**
         * Create an image file name
         */
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "multi_image" + "_" + timeStamp;
        File image = new File(storageDir, imageFileName + ".jpg");

        return image;
    }

    public static String getSubdirectory(int menuId){
        return "GmPlYm/";
    }

    /**
     * Chooses the unit by the thresholds 1024, 1024^2 and 1024^3 and always prints two decimals,
     * using the default locale's separator. For example, 500 gives 500.00B, 1536 gives 1.50KB and
     * 3145728 gives 3.00MB. The top unit is written G.
     */
    public static String formatFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("0.00");
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * Writes the bitmap as PNG under the public directory named by AppConfig.previewDir, first
     * deleting any file of the same name. Write errors are only printed, so the path is returned
     * even when nothing was written.
     */
    public static String saveBitmapToPictures(String fileName, Bitmap bm) {

        String photoRoot = Environment.getExternalStoragePublicDirectory(AppConfig.previewDir).getAbsolutePath();

        File file = new File(photoRoot + File.separator + fileName + ".png");
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getPath();
    }


    /**
     * Keeps the five most recently modified entries of the temp directory under the storage root
     * and deletes the rest. Each file becomes an AppEntry whose package name field holds the
     * absolute path, so it can be sorted by lastModified and found again for deletion.
     */
    public static void trimOldFiles() {
        List<AppEntry> entries = new ArrayList<AppEntry>();
        String tempPath = AppConfig.getStorageRoot() + AppConfig.tempRelDir;
        File tmpDir = new File(tempPath);
        File[] files = tmpDir.listFiles();
        for (int i = 0; i < files.length; i++) {
            AppEntry item = new AppEntry();
            File file = files[i];
            item.setName(file.getName());
            item.setPackageName(file.getAbsolutePath());
            item.setTimestamp(file.lastModified());
            entries.add(item);
        }
        Collections.sort(entries, new DescendingItemComparator());

        for (int i = 0; i < entries.size(); i++) {
            // After the descending sort, indices 0 to 4 are the five newest. With 8 files, indices
            // 5, 6 and 7 are deleted; with 5 or fewer, nothing is.
            if (i > 4) {
                AppEntry item = entries.get(i);
                File file = new File(item.getPackageName());
                if (file.exists()) file.delete();
            }
        }
    }

    /**
     * Decodes a drawable resource and writes it as PNG at full quality to path. A null context
     * returns before any work, and write errors are only printed.
     */
    public static void saveResourceAsPng(Context context, int resId, String path) {
        if (context == null) return;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        File desFile = new File(path);
        try {
            FileOutputStream bos = new FileOutputStream(desFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Copies through buffered streams in 5120-byte chunks. Any existing target contents are
     * replaced, because FileOutputStream truncates on open, and I/O errors are thrown to the
     * caller.
     */
    public static void copyFile(File sourceFile, File targetFile)
        throws IOException {
        // new file input and output stream
        FileInputStream fis = new FileInputStream(sourceFile);
        BufferedInputStream bis = new BufferedInputStream(fis);
        FileOutputStream fos = new FileOutputStream(targetFile);
        BufferedOutputStream bos = new BufferedOutputStream(fos);

        // read and write bytes
        byte[] buf = new byte[5120];
        int len;
        // read gives -1 at end of stream, and the last chunk may be short, so only len bytes are
        // written each time.
        while ((len = bis.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        // Pushes the final partly filled buffer out before the streams close.
        bos.flush();

        // close file input and output stream
        bis.close();
        bos.close();
        fos.close();
        fis.close();
    }

    /**
     * Writes the bitmap as PNG into file/face under the storage root, creating that folder first.
     * Returns false for a null bitmap or when the file cannot be opened; otherwise returns what
     * compress reports.
     */
    public static boolean saveFaceBitmap(Bitmap bitmap, String name) {

        if (bitmap == null) {
            return false;
        }

        File file = new File(AppConfig.getStorageRoot() + "file/face");
        if (!file.exists()) {
            file.mkdirs();
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        boolean success = true;
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(AppConfig.getStorageRoot() + "file/face/" + name + ".png");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            success = false;
        }

        int quality = 100;
        if (success) {
            return bitmap.compress(format, quality, stream);
        } else {
            return success;
        }
    }


    /**
     * Returns true only when path names an existing regular file at the time of the check.
     * Directories and missing paths return false without deleting anything.
     */
    public static boolean deleteFile(String path) {
        boolean isSuccess = false;//是否删除成功
        SecurityManager checker = new SecurityManager();//创建SecurityManager类
        File lastFile = new File(path);//创建需要操作的File对象
        checker.checkDelete(path);//判断有没有权限对其进行操作
        //是文件
        if (lastFile.isFile()) {
            lastFile.delete();//删除文件
            isSuccess = true;//删除成功
        }
        return isSuccess;
    }

    /**
     * 将 JSON 数组写入 watchface.json
     */
    public static boolean saveWatchfaceJson(JSONArray jsonArray) {
        // Replaces watchface.json in AppConfig.faceDir with the array's compact text, trimmed and
        // encoded with the platform default charset. Returns true only when the write and close
        // finish without an IOException.
        boolean bResult = false;
        String fileName = "watchface.json";
        String filePath = AppConfig.faceDir;
        File file = new File(filePath, fileName);
        FileOutputStream fout;
        try {
            fout = new FileOutputStream(file);
            byte[] bytes = jsonArray.toString().trim().getBytes();
            fout.write(bytes);
            fout.close();
            bResult = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bResult;
    }

    /**
     * 判断文件名是否在文件List中
     */

    public static boolean containsFileName(File targetFile, File dir) {
        // Matches by exact, case-sensitive name against the direct children of dir, and stops at
        // the first match.
        File[] listFile = dir.listFiles();
        boolean isContain = false;
        for (int i = 0; i < listFile.length; i++) {
            if (targetFile.getName().equals(listFile[i].getName())) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    /**
     * 删除目录下的所有文件
     *
     * @param apkDirPathString 目录路径
     */
    public static boolean clearDirectory(String apkDirPathString) {

        // Deletes each direct child with File.delete, which leaves non-empty subdirectories in
        // place. Returns false for an empty path string or when listing gives null, as for a
        // missing path or a non-directory; true only means the listing succeeded.
        boolean flag = false;

        if (!apkDirPathString.equals("")) {
            File[] apkfiles = new File(apkDirPathString).listFiles();
            if (apkfiles != null) {
                for (File apkfile : apkfiles) {
                    apkfile.delete();
                }
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 读取文件内容为字符串
     */
    public static String readFileToString(String fileURLString) {
        // Returns null when the file does not exist, the bytes decoded as UTF-8 when reading
        // works, and an empty string when reading throws.
        String text = "";
        // 判断文件是否存在
        File file = new File(fileURLString);
        if (file.exists()) {
            FileInputStream inputfile = null;
            try {
                inputfile = new FileInputStream(fileURLString);
                int length = inputfile.available();
                byte[] buffer = new byte[length];
                inputfile.read(buffer);
                text = EncodingUtils.getString(buffer, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Exceptions while closing are ignored, including the case where the stream was
                // never opened.
                try {
                    inputfile.close();
                } catch (Exception e) {

                }

            }

        } else {
            Log.e("", "------- file not exist ! path = " +
                fileURLString);
            return null;
        }

        return text;
    }

    /**
     * Same read as readFileToString but returns raw bytes. It returns null when the file is
     * missing and also when reading throws, since byteArr is set only after a successful read.
     */
    public static byte[] readFileBytes(String fileURLString) {
        byte[] byteArr = null;
        // 判断文件是否存在
        File file = new File(fileURLString);
        if (file.exists()) {
            FileInputStream inputfile = null;
            try {
                inputfile = new FileInputStream(fileURLString);
                int length = inputfile.available();
                byte[] buffer = new byte[length];
                inputfile.read(buffer);
                byteArr = buffer;
                inputfile.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Log.e("", "------- file not exist ! path = " + fileURLString);
            return null;
        }

        return byteArr;
    }
}
