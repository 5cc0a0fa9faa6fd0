// Stand-in for the host framework's app.common.core.util.StringUtils (only the called members).
package app.common.core.util;

import android.text.TextUtils;
import android.widget.ListView;

import java.util.List;

/** Text, number and list helpers. */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s) || "null".equals(s);
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static long toLong(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static void scrollToTop(ListView listView) {
        listView.setSelection(0);
    }
}
