/*
 * Holds an award count, which stays at -1 when built with the no-argument constructor.
 */
package com.sylefen.saas_reconfiguration.modules.circle.eventbus;

public class AwardUpdateEvent {
    private int awardSize = -1;

    public AwardUpdateEvent(int awardSize) {
        this.awardSize = awardSize;
    }

    public AwardUpdateEvent() {
    }

    public int getAwardSize() {
        return awardSize;
    }
}
