// Stand-in for the host framework's StringUtils (shared.app.core.util.StringUtils): only setViewHeight.
package shared.app.core.util;

import android.view.View;
import android.view.ViewGroup;

public class StringUtils {
    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
