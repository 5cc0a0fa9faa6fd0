/*
 * Wraps the MyCircleVo of a joined circle. AllCircleFragment posts it on EventBus after a
 * completed join, and both circle list fragments update from it.
 */
package com.sylefen.saas_reconfiguration.modules.circle.eventbus;

import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;

/**
 * 加入圈子事件
 */
public class CircleJoinEventBus {
    private MyCircleVo mCircleVo;

    public CircleJoinEventBus(MyCircleVo mCircleVo) {
        this.mCircleVo = mCircleVo;
    }

    public MyCircleVo getCircleVo() {
        return mCircleVo;
    }

    public void setCircleVo(MyCircleVo mCircleVo) {
        this.mCircleVo = mCircleVo;
    }
}
