/*
 * Pairs an optional push message with an optional notice message in one object, and either field
 * stays null until it is set.
 */
package com.sylefen.saas_reconfiguration.JPush.bean;

public class MyMessageWrapperVo {
    private MyPushMessageVo push;
    private MyNoticeMessageVo notice;

    public MyPushMessageVo getPush() {
        return push;
    }

    public void setPush(MyPushMessageVo push) {
        this.push = push;
    }

    public MyNoticeMessageVo getNotice() {
        return notice;
    }

    public void setNotice(MyNoticeMessageVo notice) {
        this.notice = notice;
    }
}
