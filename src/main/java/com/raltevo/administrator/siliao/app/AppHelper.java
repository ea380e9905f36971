/*
 * Implements a process-wide key-value store whose every read and write goes through the
 * synchronized put, get and remove on the one instance. put first removes the key from both memory
 * and disk, so a key holds at most one value. The typed putters and getters below only forward to
 * them.
 */
package com.raltevo.administrator.siliao.app;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据缓存：字符串（接口返回的JSON）存为应用缓存目录下的文件，
 * 跨启动保留，"清除缓存"（CacheUtils.clearCache）会一并清除；其它对象只保存在内存中。
 */
public class AppHelper {

    private static AppHelper instance;

    private final File dir;
    private final Map<String, Object> objects = new HashMap<>();

    private AppHelper(Context context) {
        dir = new File(context.getCacheDir(), "app_cache");
    }

    /**
     * Keeps the application context, so the singleton holds no activity; only the first caller's
     * context is used.
     */
    public static synchronized AppHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 字符串写入文件，其它对象保存在内存
     */
    public synchronized void put(String key, Object value) {
        // Storing a String over an in-memory object, or the reverse, leaves only the new value;
        // put(key, null) just deletes.
        remove(key);
        if (value instanceof String) {
            // Recreated on each String write, because the directory can be removed between writes.
            dir.mkdirs();
            try {
                OutputStream out = new FileOutputStream(file(key));
                out.write(((String) value).getBytes("UTF-8"));
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (value != null) {
            objects.put(key, value);
        }
    }

    /**
     * 没有缓存时返回null
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key) {
        // Memory is checked before disk.
        if (objects.containsKey(key)) {
            return (T) objects.get(key);
        }
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(f);
            // The buffer is sized to the file and filled in a loop, since read may return fewer
            // bytes. It stops early at end of file and decodes only the n bytes read.
            byte[] data = new byte[(int) f.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            in.close();
            // The cast is unchecked; a caller expecting a type other than String gets a
            // ClassCastException at its own assignment.
            return (T) new String(data, 0, n, "UTF-8");
        } catch (IOException e) {
            // A read error is reported like a missing key, as null.
            return null;
        }
    }

    public synchronized void remove(String key) {
        objects.remove(key);
        file(key).delete();
    }

    public void putCache(String key, String value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putObject(String key, Object value) {
        put(key, value);
    }

    public String getCache(String key) {
        return get(key);
    }

    /**
     * Throws ClassCastException when the key holds a non-String object in memory.
     */
    public String getString(String key) {
        return get(key);
    }

    public String getAsString(String key) {
        return get(key);
    }

    public Object getObject(String key) {
        return get(key);
    }

    /**
     * The key is used directly as the file name.
     */
    private File file(String key) {
        return new File(dir, key);
    }
}
