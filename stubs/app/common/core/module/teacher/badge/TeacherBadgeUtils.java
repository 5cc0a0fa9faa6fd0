// Stand-in for the host framework's app.common.core.module.teacher.badge.TeacherBadgeUtils (only the called members).
package app.common.core.module.teacher.badge;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;

/** A lecturer's badge beside the name: shown only for a lecturer with a badge image. */
public class TeacherBadgeUtils {

    public static void showBadge(Context context, ImageView ivBadge, TextView tvLevelName, String levelName,
                                 String badgeUrl, String teacherId) {
        boolean teacher = !TextUtils.isEmpty(teacherId) && !TextUtils.isEmpty(badgeUrl);
        ivBadge.setVisibility(teacher ? View.VISIBLE : View.GONE);
        if (teacher) {
            ImageUtils.LoadImg(ivBadge, badgeUrl);
        }
        if (tvLevelName != null) {
            tvLevelName.setText(levelName);
            tvLevelName.setVisibility(teacher && !TextUtils.isEmpty(levelName) ? View.VISIBLE : View.GONE);
        }
    }
}
