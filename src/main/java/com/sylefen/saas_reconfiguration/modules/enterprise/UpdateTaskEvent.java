/*
 * Holds a single public boolean flag, set once by its constructor.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise;

public class UpdateTaskEvent {
    public boolean flag;

    public UpdateTaskEvent(boolean flag) {
        this.flag = flag;
    }
}
