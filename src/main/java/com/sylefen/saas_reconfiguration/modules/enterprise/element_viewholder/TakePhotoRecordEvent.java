/*
 * Event carrying the id of the form element it refers to.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder;

public class TakePhotoRecordEvent {
    public String id;

    public TakePhotoRecordEvent(String id) {
        this.id = id;
    }
}
