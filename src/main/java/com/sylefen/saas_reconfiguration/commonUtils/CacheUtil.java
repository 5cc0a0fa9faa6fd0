/*
 * Caches lists on disk with Java serialization, one file per list name and per user, and reads
 * them back under an age limit. Each write wraps the list in an AppCacheVo stamped with the
 * current time in milliseconds. The file is named after the given base name plus an underscore and
 * the stored userid, or "0" when none is stored, so switching users switches files. Readers return
 * nothing when the file is missing or unreadable, or when the device is online and the entry is
 * older than the given limit. When offline, they return the stored data whatever its age. The ...1
 * variants also store a size and return the whole wrapper.
 */
package com.sylefen.saas_reconfiguration.commonUtils;

import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppCacheVo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.List;

public class CacheUtil {

    /**
     * Age limits in milliseconds to pass as type_cache: one minute, one hour, one day, and
     * Integer.MAX_VALUE (about 24.8 days).
     */
    public static final long SHORT_CACHE = 1 * 60 * 1000;
    public static final long SHORTER_CACHE = 60 * 60 * 1000;
    public static final long MEDIUM_CACHE = 24 * 60 * 60 * 1000;
    public static final long LONG_CACHE = 2147483647;

    /**
     * Base names only; every method adds "_" and the userid, so "courses_cache" becomes
     * "courses_cache_0" when no userid is stored.
     */
    public static final String STAR_STUDENTS_CACHE_FILENAME = "star_students_cache";
    public static final String MY_CIRCLE_CACHE_FILENAME = "my_circle_cache";
    public static final String ALL_CIRCLE_CACHE_FILENAME = "all_circle_cache";
    public static final String HOTTOPIC_CACHE_FILENAME = "hot_topic_cache";
    public static final String NEWTOPIC_CACHE_FILENAME = "new_topic_cache";
    public static final String INFORMATION_CACHE_FILENAME = "information_cache";
    public static final String WORK_SIGN_CACHE_FILENAME = "sign_info_cache";
    public static final String MY_CLASS_CACHE_FILENAME = "my_class_cache";
    public static final String HOTDATA_CACHE_FILENAME = "hot_data_cache";
    public static final String NEWDATA_CACHE_FILENAME = "new_data_cache";
    public static final String DAIBAN_TASK_CACHE_FILENAME = "daiban_task_cache";
    public static final String HASTO_TASK_CACHE_FILENAME = "hasto_task_cache";
    public static final String MYATTEND_TOPIC_CACHE_FILENAME = "myattend_topic_cache";
    public static final String MYCLASS_CACHE_FILENAME = "myclass_info_cache";
    public static final String ALLCLASS_CACHE_FILENAME = "allclass_info_cache";
    public static final String COURSES_CACHE_FILENAME = "courses_cache";
    public static final String COLUMN_CACHE_FILENAME = "column_cache";
    public static final String ACTIVITYS_CACHE_FILENAME = "activitys_cache";
    public static final String USERINFO_CACHE_FILENAME = "user_info_cache";
    public static final String MYDATA_CACHE_FILENAME = "my_data_cache";
    public static final String ALLDATA_CACHE_FILENAME = "all_data_cache";

    /**
     * Private so the class is only used through its static methods.
     */
    private CacheUtil() {

    }

    /**
     * Errors are printed and swallowed, so the caller gets no signal that a write failed.
     */
    public static <T> void SerializeObject(List<T> list, String FileName) {
        ObjectOutputStream objectOut = null;
        FileOutputStream fileOut = null;
        try {
            File cacheFile = new File(FileUtils.getCacheDirectory() + File.separator + FileName + "_"
                    + SPUtils.getString("userid", "0"));
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }

            // FileOutputStream truncates the file, so each write replaces the previous entry
            // rather than appending to it.
            fileOut = new FileOutputStream(cacheFile);
            objectOut = new ObjectOutputStream(fileOut);

            AppCacheVo<T> cacheVo = new AppCacheVo<T>();
            cacheVo.setCacheList(list);
            cacheVo.setStorageDate((new Date()).getTime());

            objectOut.writeObject(cacheVo);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The object stream is closed first so its buffered bytes are flushed into the
                // file before the file stream closes.
                if (objectOut != null) {
                    objectOut.close();
                }
                if (fileOut != null) {
                    fileOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * type_cache is the maximum age in milliseconds, usually one of the constants above; the
     * result is null for no file, an unreadable file, or stale data while online.
     */
    public static <T> List<T> DeserializeObject(String FileName, long type_cache) {
        List<T> list = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            File cacheFile = new File(FileUtils.getCacheDirectory() + File.separator + FileName + "_"
                    + SPUtils.getString("userid", "0"));
            if (!cacheFile.exists()) {
                return list;
            }

            fis = new FileInputStream(cacheFile);
            ois = new ObjectInputStream(fis);

            // The cast is unchecked; a file holding a different type fails here or later at the
            // caller, and an exception here lands in the catch, giving null.
            AppCacheVo<T> cacheVo = (AppCacheVo<T>) ois.readObject();

            // These streams are closed again in finally; a second close on a closed stream has no
            // further effect.
            ois.close();
            fis.close();

            if (cacheVo != null) {
                // 判断当前是否有网
                if (CheckNetworkUtils.IsNetworkAvailable(SaasApplication._app)) {
                    // 网络连接正常的话,判断时间，超过缓存时限则重新申请数据
                    boolean is_cache = CheckCacheDate(cacheVo.getStorageDate(), type_cache);
                    if (!is_cache) {
                        list = cacheVo.getCacheList();
                    } else {
                        list = null;
                    }

                } else {
                    // 没网则使用缓存数据
                    list = cacheVo.getCacheList();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Returns true when the entry is strictly older than the limit. Example: stored 90,000 ms ago
     * with SHORT_CACHE (60,000) gives diff 90,000 > 60,000, so true. An age of exactly 60,000
     * gives false. A storage time in the future gives a negative diff, so false and the entry
     * counts as fresh.
     */
    public static boolean CheckCacheDate(long storageDate, long type_cache) {
        Date nowDate = new Date();

        long diff = nowDate.getTime() - storageDate;

        if (diff > type_cache) {
            return true;
        }
        return false;
    }

    /**
     * Same as SerializeObject, but also records size in the wrapper; it writes the same per-user
     * file, so it overwrites what SerializeObject stored under that name.
     */
    public static <T> void SerializeObject1(List<T> list, String FileName, int size) {
        ObjectOutputStream objectOut = null;
        FileOutputStream fileOut = null;
        try {
            File cacheFile = new File(FileUtils.getCacheDirectory() + File.separator + FileName + "_"
                    + SPUtils.getString("userid", "0"));
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }

            fileOut = new FileOutputStream(cacheFile);
            objectOut = new ObjectOutputStream(fileOut);

            AppCacheVo<T> cacheVo = new AppCacheVo<T>();
            cacheVo.setCacheList(list);
            cacheVo.setStorageDate((new Date()).getTime());
            cacheVo.setSize(size);
            objectOut.writeObject(cacheVo);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (objectOut != null) {
                    objectOut.close();
                }
                if (fileOut != null) {
                    fileOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the whole wrapper so callers can read the list, the size and the storage time; the
     * null cases match DeserializeObject.
     */
    public static <T> AppCacheVo<T> DeserializeObject1(String FileName, long type_cache) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            File cacheFile = new File(FileUtils.getCacheDirectory() + File.separator + FileName + "_"
                    + SPUtils.getString("userid", "0"));
            if (!cacheFile.exists()) {
                return null;
            }

            fis = new FileInputStream(cacheFile);
            ois = new ObjectInputStream(fis);

            AppCacheVo<T> cacheVo = (AppCacheVo<T>) ois.readObject();

            ois.close();
            fis.close();

            if (cacheVo != null) {
                // 判断当前是否有网
                if (CheckNetworkUtils.IsNetworkAvailable(SaasApplication._app)) {
                    // 网络连接正常的话,判断时间，超过缓存时限则重新申请数据
                    boolean is_cache = CheckCacheDate(cacheVo.getStorageDate(), type_cache);
                    if (!is_cache) {
                        return cacheVo;
                    } else {
                        return null;
                    }

                } else {
                    // 没网则使用缓存数据
                    return cacheVo;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Reached only after an exception or when the file held a null object.
        return null;
    }

    /**
     * Builds the same per-user path as the writers, so only the current user's file for this name
     * is removed; other users' files stay.
     */
    public static void deleteCache(String FileName) {
        File cacheFile = new File(FileUtils.getCacheDirectory() + File.separator + FileName + "_"
                + SPUtils.getString("userid", "0"));
        FileUtils.deleteAllFile(cacheFile);
    }
}
