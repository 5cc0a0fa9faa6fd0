/*
 * Polls SchoPushService.messageQueue with a one-second timeout and turns each entry into a
 * MyPushMessageVo, either directly or by parsing its string form as JSON. It drops an entry that
 * fails to parse or whose "tag" extra is not in SchoPushService.tags. Otherwise it offers a
 * MyMessageWrapperVo to SchoPushService.wrapperQueue, pairing the push with a notice copied from
 * its title and content.
 */
package com.sylefen.saas_reconfiguration.JPush;

import com.sylefen.saas_reconfiguration.JPush.bean.MyMessageWrapperVo;
import com.sylefen.saas_reconfiguration.JPush.bean.MyNoticeMessageVo;
import com.sylefen.saas_reconfiguration.JPush.bean.MyPushMessageVo;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;

import java.util.concurrent.TimeUnit;

/**
 * Takes the arrived messages (MyPushMessageVo or its JSON) off SchoPushService.messageQueue and
 * hands those for one of the user's tags (or for no tag) to the EventThread as notice + push.
 */
public class PushThread extends Thread {
    /**
     * Volatile, so a write from another thread is seen by the loop check within about one poll
     * timeout.
     */
    public volatile boolean stopped = false;

    @Override
    public void run() {
        while (!stopped) {
            Object message;
            try {
                message = SchoPushService.messageQueue.poll(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupt ends the thread at once without setting stopped.
                return;
            }
            if (message == null) {
                continue;
            }
            MyPushMessageVo push = message instanceof MyPushMessageVo ? (MyPushMessageVo) message
                    : JsonUtils.jsonToObject(message.toString(), MyPushMessageVo.class);
            if (push == null) {
                continue;
            }
            Object tag = push.getExtrasByKey("tag");
            // Untagged messages always pass, and a tag is compared by its toString, so a numeric 5
            // must appear as "5" in tags.
            if (tag != null && !SchoPushService.tags.contains(tag.toString())) {
                continue;
            }
            MyNoticeMessageVo notice = new MyNoticeMessageVo();
            notice.setTitle(push.getTitle());
            notice.setContent(push.getContent());
            MyMessageWrapperVo wrapper = new MyMessageWrapperVo();
            wrapper.setPush(push);
            wrapper.setNotice(notice);
            SchoPushService.wrapperQueue.offer(wrapper);
        }
    }
}
