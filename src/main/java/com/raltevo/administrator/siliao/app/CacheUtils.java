/*
 * Measures and deletes the app's internal cache directory and, when external storage is mounted,
 * the external cache directory as well. It also turns byte counts into short size strings.
 * getTotalCacheSize adds up both directory trees through the recursive getDirSize and formats the
 * total with formatFileSize. clearCache walks the same two roots through deleteDir. No state is
 * kept between calls.
 */
package com.raltevo.administrator.siliao.app;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

	/**
	 * 获取缓存大小
	 */
	public static String getTotalCacheSize(Context mContext) {
		long cacheSize = getDirSize(mContext.getCacheDir());
		// 如果有外部缓存目录则将外部缓存目录大小算进总缓存中去
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// getExternalCacheDir can return null. getDirSize then catches the resulting failure
			// and adds nothing.
			cacheSize += getDirSize(mContext.getExternalCacheDir());
		}
		return formatFileSize(cacheSize);
	}

	/**
	 * 获取缓存目录下文件夹大小
	 * 
	 * @param dir
	 *            -文件夹
	 * @return -返回文件夹大小， 如果不是文件夹则返回0
	 */
	public static long getDirSize(File dir) {
		long size = 0;
		try {
			// listFiles returns null for a path that is not a readable directory; the exception
			// that follows is caught, and the bytes summed so far are returned.
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					size += getDirSize(files[i]);
				} else {
					size += files[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * 清除缓存
	 */
	public static void clearCache(Context mContext) {
		deleteDir(mContext.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteDir(mContext.getExternalCacheDir());
		}
	}

	/**
	 * 删除文件方法
	 */
	private static boolean deleteDir(File dir) {
		boolean isDelete = false;
		if (dir != null) {
			if (dir != null && dir.isDirectory()) {
				String[] children = dir.list();
				for (int i = 0; i < children.length; i++) {
					// Children are removed depth-first. The first child that fails to delete stops
					// the walk and returns false, leaving dir and its later children in place.
					boolean success = deleteDir(new File(dir, children[i]));
					if (!success) {
						return isDelete;
					}
				}
			}
			// The root itself is deleted too, not only its contents.
			isDelete = dir.delete();
		}
		return isDelete;
	}

	/** 转换文件大小 */
	public static String formatFileSize(double temp) {
		// 获取文件大小
		double length = temp;
		// 判断文件大小
		double G = temp / 1024 / 1024 / 1024;
		double T = G / 1024;
		// Units step by 1024. For example, 512 bytes gives "0KB", 1536 gives 1536/1024 = 1.5
		// rounded half-up to "1.50KB", and 5242880 gives "5.00MB".
		if (temp < 1024) {
			return "0KB";
		} else if (temp / 1024 >= 1 && temp / 1024 / 1024 < 1) {
			length = temp / 1024;
			// Going through Double.toString keeps BigDecimal from carrying the full binary
			// expansion of the double before rounding.
			BigDecimal iRes = new BigDecimal(Double.toString(length));
			iRes = iRes.setScale(2, BigDecimal.ROUND_HALF_UP);
			return iRes.toPlainString() + "KB";
		} else if (temp / 1024 / 1024 >= 1 && G < 1) {
			length = temp / 1024 / 1024;
			BigDecimal iRes = new BigDecimal(Double.toString(length));
			iRes = iRes.setScale(2, BigDecimal.ROUND_HALF_UP);
			return iRes.toPlainString() + "MB";
		} else if (G >= 1 && T < 1) {
			BigDecimal iRes = new BigDecimal(Double.toString(G));
			iRes = iRes.setScale(2, BigDecimal.ROUND_HALF_UP);
			return iRes.toPlainString() + "GB";
		} else {
			BigDecimal iRes = new BigDecimal(T);
			iRes = iRes.setScale(2, BigDecimal.ROUND_HALF_UP);
			return iRes.toPlainString() + "TB";
		}
	}
}
