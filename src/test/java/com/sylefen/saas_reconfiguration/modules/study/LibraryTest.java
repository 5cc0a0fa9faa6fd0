/*
 * Opens the Study screen, clicks the library tile through openShortcut and launches the Intent it
 * returns. It then checks the library header title and that its left button ends the screen.
 * openShortcut is package-visible and static, so it can locate any tile by its title.
 */
package com.sylefen.saas_reconfiguration.modules.study;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.library.activity.LibraryActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.StudyActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The library shortcut (TSG) opens the library screen, a header titled as the tile, whose back button closes it. */
public class LibraryTest extends AppTestBase {

	@Override
	protected String dataFile() {
		return "src/test/resources/data/study.json";
	}

	/** Clicks the Study feed's shortcut tile with this title and returns the screen it starts. */
	static Intent openShortcut(final StudyActivity study, String title) {
		// Reads the grid only after it exists and is visible, so the adapter below is taken from
		// the grid as it is shown.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View grid = study.findViewById(R.id.gv_fast_entrance);
				return grid != null && grid.getVisibility() == View.VISIBLE;
			}
		});
		ListAdapter tiles = ((GridView) study.findViewById(R.id.gv_fast_entrance)).getAdapter();
		for (int i = 0; i < tiles.getCount(); i++) {
			// The adapter's items are the tile views themselves, so the title and the image are
			// looked up inside each item.
			View tile = (View) tiles.getItem(i);
			if (title.equals(((TextView) tile.findViewById(R.id.txt_cells)).getText().toString())) {
				// The click goes to the tile's image view; nextStarted then returns the Intent
				// that this click started.
				tile.findViewById(R.id.img_cells).performClick();
				return nextStarted();
			}
		}
		// A title that matches no tile fails the test instead of returning null.
		throw new AssertionError("no shortcut " + title);
	}

	@Test
	public void libraryShortcutOpensTitledScreen() {
		signIn("zhangsan", "123456");
		Intent next = openShortcut((StudyActivity) launch(StudyActivity.class), "图书馆");
		LibraryActivity library = launch(next);
		assertEquals("图书馆", ((TextView) library.findViewById(R.id.tv_title)).getText().toString());
		library.findViewById(R.id.btn_left).performClick();
		// isFinishing is true only if the left header button ended the library activity.
		assertTrue(library.isFinishing());
	}
}
