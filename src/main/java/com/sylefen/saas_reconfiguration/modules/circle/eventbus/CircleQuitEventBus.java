/*
 * Wraps the MyCircleVo of a circle that was quit. MyCircleFragment removes the row with the same
 * group id, and AllCircleFragment replaces its matching row with this object.
 */
package com.sylefen.saas_reconfiguration.modules.circle.eventbus;

import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;

/**
 * 退出圈子事件
 */
public class CircleQuitEventBus {
    private MyCircleVo mCircleVo;

    public CircleQuitEventBus(MyCircleVo mCircleVo) {
        this.mCircleVo = mCircleVo;
    }

    public MyCircleVo getCircleVo() {
        return mCircleVo;
    }

    public void setCircleVo(MyCircleVo mCircleVo) {
        this.mCircleVo = mCircleVo;
    }
}
