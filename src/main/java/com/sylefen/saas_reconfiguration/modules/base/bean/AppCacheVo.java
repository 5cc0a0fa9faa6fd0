/*
 * Serializable container pairing a cached list with a long storage value and an int size. Each is
 * set separately, so nothing keeps size equal to the list's length.
 */
package com.sylefen.saas_reconfiguration.modules.base.bean;

import java.io.Serializable;
import java.util.List;

public class AppCacheVo<T> implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -2463124873689653820L;

    private List<T> cacheList;

    private long storageDate;

    private int size;

    public long getStorageDate() {
        return storageDate;
    }

    public void setStorageDate(long storageDate) {
        this.storageDate = storageDate;
    }

    public List<T> getCacheList() {
        return cacheList;
    }

    public void setCacheList(List<T> cacheList) {
        this.cacheList = cacheList;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
