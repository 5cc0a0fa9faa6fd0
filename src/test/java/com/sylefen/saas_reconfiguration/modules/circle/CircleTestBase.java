package com.sylefen.saas_reconfiguration.modules.circle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleCircleInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleSearchActivity;
import com.sylefen.saas_reconfiguration.modules.circle.fragment.TopicSonFragment;
import com.sylefen.stubserver.StubServer;

import org.junit.After;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The community's data file and a few look-ups into its screens. */
public abstract class CircleTestBase extends AppTestBase {

	/** The open circle and the search kind are static in the program and a test's screens are never destroyed: drop them. */
	@After
	public void forgetOpenCircle() {
		CircleCircleInfoActivity.circle = null;
		CircleSearchActivity.Search_Flag = "subject";
	}

	@Override
	protected String dataFile() {
		return "src/test/resources/data/circle.json";
	}

	/** Rows of a list, without its header and footer views. */
	protected static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The topic list with the given feed index (0 hot, 1 new, 2 mine; 5, 6 a circle's) anywhere under the activity. */
	protected static ListView feed(FragmentActivity act, int index) {
		List<Fragment> all = new ArrayList<Fragment>(act.getSupportFragmentManager().getFragments());
		for (int i = 0; i < all.size(); i++) {
			Fragment f = all.get(i);
			all.addAll(f.getChildFragmentManager().getFragments());
			if (f instanceof TopicSonFragment && f.getView() != null && f.getArguments().getInt("circle_url") == index) {
				return (ListView) f.getView().findViewById(R.id.list_qa_new);
			}
		}
		return null;
	}

	protected List<StubServer.Recorded> sent(String path) {
		return server.requests("/front" + path);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
