// Stand-in for the host framework's app.base.common.util.StringUtils: the view helpers SearchCourseActivity calls.
package app.base.common.util;

import android.view.View;
import android.widget.EditText;

import com.sylefen.saas_reconfiguration.commonUtils.Utils;

public class StringUtils {
	public static void setVisible(View view, boolean visible) {
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public static void hideKeyboard(View view) {
		Utils.hideKeyboard(view);
	}

	public static void showKeyboard(View view) {
		Utils.showKeyboard(view);
	}

	public static void moveCursorToEnd(EditText editText) {
		editText.setSelection(editText.getText().length());
	}
}
