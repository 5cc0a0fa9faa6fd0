// Stand-in for the host framework's message helper (shared.app.core.module.message.helper.MessageHelper): remembers when the user last opened a message type.
package shared.app.core.module.message.helper;

import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;

public class MessageHelper {
    /** Marks the messages of this type as seen now. */
    public static void update(long type) {
        SPUtils.setValue("message_seen_" + type, String.valueOf(System.currentTimeMillis()));
    }
}
