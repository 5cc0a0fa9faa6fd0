/*
 * Draws the letters A to Z and # in equal slices of its height and maps each touch to the slice
 * under the finger. While the finger is down, it shows that letter in the optional text view and
 * asks the list's adapter, unwrapped from any header wrapper, for the letter's first row. On
 * release or cancel it hides the text view. The list and the text view are both optional and are
 * set from outside.
 */
package com.sylefen.saas_reconfiguration.modules.circle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * The A-Z strip beside the colleague list. Touching a letter shows it in the text view and
 * scrolls the list to the first row under that letter (the list's adapter is a SectionIndexer).
 */
public class SideBar extends View {

	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
	private ListView listView;
	private TextView textView;
	private Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each letter gets a slice of height/27 pixels; for example, a 540-pixel bar gives
		// 20-pixel slices with text 16 pixels high.
		float h = getHeight() / (float) LETTERS.length();
		paint.setColor(Color.GRAY);
		paint.setTextSize(h * 0.8f);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length(); i++) {
			// The baseline sits 20% of a slice above the slice's bottom, which is 16 for the first
			// letter with 20-pixel slices.
			canvas.drawText(String.valueOf(LETTERS.charAt(i)), getWidth() / 2f, h * (i + 1) - h * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The touch's share of the height picks the slice. For example, y = 250 on a 540-pixel bar
		// gives 250/540*27 = 12.5, truncated to 12, which is the letter M.
		int i = (int) (event.getY() / getHeight() * LETTERS.length());
		// Clamped so that a drag beyond the bar still picks an end letter: 0 (A) above the top and
		// 26 (#) below the bottom.
		i = Math.max(0, Math.min(LETTERS.length() - 1, i));
		char letter = LETTERS.charAt(i);
		// Release and cancel only hide the letter; they never scroll the list.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (textView != null) {
				textView.setVisibility(View.GONE);
			}
			return true;
		}
		if (textView != null) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(String.valueOf(letter));
		}
		if (listView != null) {
			ListAdapter adapter = listView.getAdapter();
			// When a ListView has header views, it wraps the adapter, so the SectionIndexer sits
			// inside the HeaderViewListAdapter.
			if (adapter instanceof HeaderViewListAdapter) {
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			if (adapter instanceof SectionIndexer) {
				// The letter's char is passed as the section, and MyFriendAdapter's
				// getPositionForSection reads it back as a char.
				int position = ((SectionIndexer) adapter).getPositionForSection(letter);
				if (position != -1) {
					// The header count is added because the indexer's positions don't include
					// headers. A result of -1 means no row has that letter, and the list stays
					// where it is.
					listView.setSelection(position + listView.getHeaderViewsCount());
				}
			}
		}
		return true;
	}
}
