/*
 * Sums and clears the app's internal cache directory and, when external storage is mounted, its
 * external cache directory as well. init must be called with a context before getTotalCacheSize or
 * clearAllCache, since both read mContext. Sizes are added up recursively and shown in steps of
 * 1024 with up to two decimals.
 */
package com.galronor.number.app.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 应用缓存管理：统计、清除应用的缓存目录（内部 cache 与外部 cache）
 */
public class CacheManager {

    private static CacheManager instance;

    private Context mContext;

    private CacheManager() {
    }

    /**
     * synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * 在 Application 中初始化
     */
    public void init(Context context) {
        // Keeps the application context, so the singleton does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    /**
     * 缓存总大小，如 "1.2MB"
     */
    public String getTotalCacheSize() {
        long size = getFolderSize(mContext.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(mContext.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * 清除全部缓存（保留缓存目录本身）
     */
    public void clearAllCache() {
        deleteContents(mContext.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(mContext.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        // A null directory, as getExternalCacheDir can return, or a plain file is skipped.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete removes a directory only when it is
            // empty; the top directory passed in is never deleted.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数转为可读的大小，如 1536 → "1.5KB"
     */
    private static String getFormatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // Example: 5,000,000 bytes divides twice to 4.768… and prints 4.77MB; 1000 stays 1000B
        // because the loop only starts at 1024. GB is the last unit, so larger sizes stay in GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("0.##").format(value) + units[unit];
    }
}
