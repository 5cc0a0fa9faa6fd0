package com.sylefen.saas_reconfiguration.modules.stores_work;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.stubserver.StubServer;

import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The Work tab's data file and small helpers for its lists and forms. */
public abstract class WorkTestBase extends AppTestBase {

	@Override
	protected String dataFile() {
		return "src/test/resources/data/stores-work.json";
	}

	/** The rows of a list, without its header and footer views. */
	protected static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	protected static int rowCount(ListView list) {
		return rows(list) == null ? 0 : rows(list).getCount();
	}

	/** The view of one row, as the list would show it. */
	protected static View row(ListView list, int position) {
		return rows(list).getView(position, null, list);
	}

	protected static String text(Activity act, int id) {
		return text(act.getWindow().getDecorView(), id);
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The first descendant of the given class, depth first. */
	@SuppressWarnings("unchecked")
	protected static <T extends View> T find(View v, Class<T> cls) {
		if (cls.isInstance(v)) {
			return (T) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), cls);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected List<StubServer.Recorded> sent(String path) {
		return server.requests("/front" + path);
	}

	/** The popup window shown last. */
	protected static PopupWindow popup() {
		return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Opens the screen the activity started, as the system would. */
	protected static <T extends Activity> T follow() {
		Intent next = nextStarted();
		return launch(next);
	}
}
