// Stand-in for KJFrame 2.x (org.kymjs.kjframe), written for this project from its callers.
package org.kymjs.kjframe.http;

import java.util.ArrayList;
import java.util.List;

/** The downloads of one KJHttp that have not finished yet. */
public class DownloadTaskQueue {
    private final List<DownloadController> mTasks = new ArrayList<DownloadController>();

    public synchronized DownloadController get(String storePath, String url) {
        for (DownloadController dc : mTasks) {
            if (dc.getStorePath().equals(storePath) && dc.getUrl().equals(url)) {
                return dc;
            }
        }
        return null;
    }

    public synchronized void add(DownloadController dc) {
        mTasks.add(dc);
    }

    public synchronized void remove(DownloadController dc) {
        mTasks.remove(dc);
    }
}
