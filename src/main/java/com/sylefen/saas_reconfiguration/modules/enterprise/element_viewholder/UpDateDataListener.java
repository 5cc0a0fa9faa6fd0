/*
 * Callback a holder uses to report that saving its data finished or failed.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder;

public interface UpDateDataListener {

    void onUploadFinish();

    void onUploadError();
}
