// Stand-in for the host framework's ViewUtils (shared.app.core.util.ViewUtils): the header takes the theme background, as ActivitysActivity's title does.
package shared.app.core.util;

import android.view.View;

import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;

public class ViewUtils {
    public static void adjustHeader(View header) {
        if (ThemeUtils.checkIsHaveThemeBackground(header.getContext())) {
            header.setBackgroundDrawable(ThemeUtils.getThemeBackground(header.getContext()));
        } else {
            header.setBackgroundColor(ThemeUtils.getThemeColor(header.getContext()));
        }
    }
}
