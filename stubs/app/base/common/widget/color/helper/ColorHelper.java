// Stand-in for the host framework's app.base.common.widget.color.helper.ColorHelper: tints a view's text, border or background.
package app.base.common.widget.color.helper;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

public class ColorHelper {
	public static void setTextColor(TextView view, int color, boolean refresh) {
		view.setTextColor(color);
	}

	/** A 1px rounded border in the colour. */
	public static void setBorderColor(View view, int color, boolean refresh) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(view.getResources().getDisplayMetrics().density * 4);
		drawable.setStroke(1, color);
		view.setBackgroundDrawable(drawable);
	}

	public static void setBackgroundColor(View view, int color, boolean refresh) {
		view.setBackgroundColor(color);
	}
}
