/*
 * Packs the contents of the app's file/face folder into fileName.zip in the temp directory,
 * walking subfolders recursively. Entry names are relative to the face folder, so face/a/b.png
 * becomes a/b.png. IOExceptions are printed, not thrown.
 */
package com.norratix.store.utils;

import com.norratix.store.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * zip相关的工具类
 */
public class ZipUtils {
	/**
	 * 将 face 文件夹压缩为 tempDir 下的 fileName.zip
	 */
	public static void zipFaceFolder(String fileName) {
		ZipOutputStream zos = null;
		try {
			File zipFile = new File(AppConfig.getTempDir() + fileName
					+ ".zip");
			File dir = new File(AppConfig.getOrCreateDir("file/") + "face");

			zos = new ZipOutputStream(new FileOutputStream(zipFile));
			// A plain file at that path is stored as a single entry; a missing folder makes
			// listFiles return null, and no entries are added.
			if(dir.isFile()){
				addToZip(zos, dir, "");
			}else{
				File[] files = dir.listFiles();
				for (int i = 0; files != null && i < files.length; i++) {
					addToZip(zos, files[i], "");
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zos != null) {
				try {
					zos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void addToZip(ZipOutputStream zos, File file, String baseDir) {
		if (file.isDirectory()) {
			// 是dir，目录递归处理
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				addToZip(zos, files[i], baseDir + file.getName() + "/");
			}
		} else {
			// 是file，读文件并压入ZipEntry
			byte[] buffer = new byte[1024 * 4];
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				// At each level baseDir already ends with a slash, so the entry name joins as a/
				// plus b.png.
				ZipEntry ent = new ZipEntry(baseDir + file.getName());
				zos.putNextEntry(ent);
				int len;
				while ((len = fis.read(buffer)) != -1) {
					zos.write(buffer, 0, len);
				}
				zos.closeEntry();
			} catch (IOException e) {
				// A failure on one file is printed, and the walk goes on with the next file.
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
