/*
 * Measures and clears the app's internal cache directory and, only while external storage is
 * mounted, its external cache directory. getTotalCacheSize sums file lengths through the recursive
 * getFolderSize and turns the total into text with getFormatSize. clearAllCache removes each tree
 * through the recursive deleteDir.
 */
package com.galrotro.smart_monitor.manager;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class DataCleanManager {
	/** 获取缓存*/
	public static String getTotalCacheSize(Context context) throws Exception {  
        long cacheSize = getFolderSize(context.getCacheDir());  
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {  
        	cacheSize += getFolderSize(context.getExternalCacheDir());  
        }  
        return getFormatSize(cacheSize);  
    }  
    /** 清除缓存*/
	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	private static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				// Stops at the first child that fails to delete, leaving later children in place.
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// The directory itself is removed after its contents, so the cache directories go as well.
		// A plain file passed in is simply deleted.
		return dir != null && dir.delete();
	}

	public static long getFolderSize(File file) throws Exception {
		long size = 0;
		try {
			// Any exception, such as listFiles returning null, is caught, and the total gathered
			// so far is returned.
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				// 如果下面还有文件
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	public static String getFormatSize(double size) {
		double kiloByte = size / 1024;
		// Sizes under 1024 bytes report as "0M". For example, 1536 bytes is 1.5 KB, giving
		// "1.50K", and 3145728 bytes gives "3.00M".
		if (kiloByte < 1) {
			return "0M";
		}

		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
		}

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
		}

		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
		}
		BigDecimal result4 = new BigDecimal(teraBytes);
		return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
	}
}
