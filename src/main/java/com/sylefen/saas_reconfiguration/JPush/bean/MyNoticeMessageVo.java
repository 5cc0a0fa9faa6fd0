/*
 * Serializable holder for a notice's title and content; PushThread fills it from the matching push
 * fields.
 */
package com.sylefen.saas_reconfiguration.JPush.bean;

import java.io.Serializable;

/**
 * 通知消息：标题和内容
 */
public class MyNoticeMessageVo implements Serializable {
    private String title;
    private String content;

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
}
