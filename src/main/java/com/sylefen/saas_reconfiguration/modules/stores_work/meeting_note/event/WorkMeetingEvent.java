/*
 * Carries one boolean through EventBus; PostMeetingNoteFragment reloads its list from page one
 * when a delivered event holds true.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.meeting_note.event;

import java.io.Serializable;

public class WorkMeetingEvent implements Serializable {
    private boolean issuccess;
    public WorkMeetingEvent (boolean issuccess){
        this.issuccess=issuccess;
    }
    public boolean issuccess() {
        return issuccess;
    }

    public void setIssuccess(boolean issuccess) {
        this.issuccess = issuccess;
    }
}
