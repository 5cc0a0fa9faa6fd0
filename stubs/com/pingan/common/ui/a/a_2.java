// Stands in for the pingan UI kit's confirm dialog (com.pingan.common.ui.a.a_2) and its builder a_2.a.
package com.pingan.common.ui.a;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class a_2 extends Dialog {

	/** Button click listener. */
	public interface b {
		void onClick();
	}

	/** Builder: a title, b message, c positive text, d negative text; f extra text, h positive and i negative listener. */
	public static class a {
		private final Context context;
		private int title;
		private int message;
		private int positive;
		private int negative;
		public String f;
		public b h;
		public b i;

		a(Context context) {
			this.context = context;
		}

		public a a(int title) {
			this.title = title;
			return this;
		}

		public a b(int message) {
			this.message = message;
			return this;
		}

		public a c(int positive) {
			this.positive = positive;
			return this;
		}

		public a d(int negative) {
			this.negative = negative;
			return this;
		}

		public a_2 a() {
			return new a_2(this);
		}
	}

	public static a a(Context context) {
		return new a(context);
	}

	private a_2(final a builder) {
		super(builder.context);
		Context context = builder.context;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		if (builder.title != 0) {
			addText(root, context.getString(builder.title));
		}
		if (builder.message != 0) {
			addText(root, context.getString(builder.message));
		}
		if (!TextUtils.isEmpty(builder.f)) {
			addText(root, builder.f);
		}
		if (builder.negative != 0) {
			addButton(root, context.getString(builder.negative), builder.i);
		}
		addButton(root, builder.positive != 0 ? context.getString(builder.positive) : context.getString(android.R.string.ok), builder.h);
		setContentView(root);
	}

	private void addText(LinearLayout root, String text) {
		TextView view = new TextView(getContext());
		view.setText(text);
		root.addView(view);
	}

	private void addButton(LinearLayout root, String text, final b listener) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick();
				} else {
					dismiss();
				}
			}
		});
		root.addView(button);
	}
}
