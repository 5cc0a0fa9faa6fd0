/*
 * Serializable push payload whose extras map carries keyed extra fields; PushThread reads the
 * "tag" extra through getExtrasByKey to filter messages.
 */
package com.sylefen.saas_reconfiguration.JPush.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 推送消息：标题、内容和附加字段（extras，如uri、classId）
 */
public class MyPushMessageVo implements Serializable {
    private String title;
    private String content;
    /**
     * Starts as an empty map, but setExtras can replace it with null.
     */
    private Map<String, Object> extras = new HashMap<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    /**
     * Returns null both for a missing key and for a null map, so callers need only one null check.
     */
    public Object getExtrasByKey(String key) {
        return extras == null ? null : extras.get(key);
    }
}
