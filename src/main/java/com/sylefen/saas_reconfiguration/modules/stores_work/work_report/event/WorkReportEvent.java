/*
 * Carries a single success flag, which PostReportFragment checks before reloading its list from
 * page 1.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.work_report.event;

import java.io.Serializable;

public class WorkReportEvent  implements Serializable {
    private boolean issuccess;
    public WorkReportEvent(boolean issuccess) {
        this.issuccess = issuccess;
    }

    public boolean issuccess() {
        return issuccess;
    }

    public void setIssuccess(boolean issuccess) {
        this.issuccess = issuccess;
    }
}
