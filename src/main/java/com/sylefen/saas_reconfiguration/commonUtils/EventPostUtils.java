/*
 * Posts app-wide events on the default EventBus: one to clear the login task stack, one to end
 * exam tasks, with pop passed through unchanged.
 */
package com.sylefen.saas_reconfiguration.commonUtils;

import com.sylefen.saas_reconfiguration.modules.examination.FinishTaskEvent;
import com.sylefen.saas_reconfiguration.modules.login.eventbus.ClearLoginTaskEvent;

import de.greenrobot.event.EventBus;

public class EventPostUtils {
    /** 注销事件 */
    public static void clearLoginTaskActivity() {
        EventBus.getDefault().post(new ClearLoginTaskEvent());
    }

    /** 彻底离开课程，结束所有关于考试的所有任务，然后退出 */
    public static void finishTask(boolean pop) {
        EventBus.getDefault().post(new FinishTaskEvent(pop));
    }

}
