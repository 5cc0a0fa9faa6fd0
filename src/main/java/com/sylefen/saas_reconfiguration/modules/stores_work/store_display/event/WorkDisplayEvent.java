/*
 * Serializable event with one success flag; PostStoreDisplayFragment reloads its first page when
 * it receives one whose flag is true.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.store_display.event;

import java.io.Serializable;

public class WorkDisplayEvent implements Serializable {

    private boolean issuccess;

    public WorkDisplayEvent(boolean issuccess) {
        super();
        this.issuccess = issuccess;
    }

    public boolean issuccess() {
        return issuccess;
    }

    public void setIssuccess(boolean issuccess) {
        this.issuccess = issuccess;
    }

}
