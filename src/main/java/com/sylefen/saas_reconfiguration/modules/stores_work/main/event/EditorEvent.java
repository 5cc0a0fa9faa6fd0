/*
 * Holds one success flag, set when the event is built and changeable afterwards through its
 * setter, in a Serializable object.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.main.event;

import java.io.Serializable;

public class EditorEvent implements Serializable {

    private boolean issuccess;

    public EditorEvent(boolean isSuccess) {
        this.issuccess = isSuccess;
    }

    public boolean issuccess() {
        return issuccess;
    }

    public void setIssuccess(boolean issuccess) {
        this.issuccess = issuccess;
        
    }
	
}
