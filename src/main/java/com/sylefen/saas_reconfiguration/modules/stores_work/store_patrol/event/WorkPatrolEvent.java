/*
 * Serializable event holding one success flag; PostStorePatrolFragment receives it through
 * EventBus and reloads its first page when the flag is true.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.store_patrol.event;

import java.io.Serializable;

public class WorkPatrolEvent implements Serializable {
    private boolean issuccess;

    public WorkPatrolEvent(boolean issuccess) {
        this.issuccess = issuccess;
    }

    public boolean issuccess() {
        return issuccess;
    }

    public void setIssuccess(boolean issuccess) {
        this.issuccess = issuccess;
    }
}
