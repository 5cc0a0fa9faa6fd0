/*
 * Carries one boolean through EventBus; PostSalesNumberFragment reloads its first page when it
 * receives one whose issuccess is true.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.sales_number.event;

import java.io.Serializable;

public class WorkNumberEvent implements Serializable {
    private boolean issuccess;

    public WorkNumberEvent(boolean issuccess) {
        this.issuccess = issuccess;
    }

    public boolean issuccess() {
        return issuccess;
    }

    public void setIssuccess(boolean issuccess) {
        this.issuccess = issuccess;
    }
}
