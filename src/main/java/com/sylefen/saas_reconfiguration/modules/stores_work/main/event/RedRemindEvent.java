/*
 * Holds one success flag in a Serializable object; WorkFragment receives it and fetches badge
 * counts again only when the flag is true.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.main.event;

import java.io.Serializable;

public class RedRemindEvent implements Serializable {

    private boolean issuccess;

    public RedRemindEvent(boolean isSuccess) {
        this.issuccess = isSuccess;
    }

    public boolean issuccess() {
        return issuccess;
    }

    public void setIssuccess(boolean issuccess) {
        this.issuccess = issuccess;
        
    }
	
}
