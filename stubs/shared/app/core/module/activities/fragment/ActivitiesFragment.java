// Stand-in for the host framework's activities page (shared.app.core.module.activities.fragment.ActivitiesFragment): the program's ActivitysFragment (all / mine).
package shared.app.core.module.activities.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sylefen.saas_reconfiguration.modules.activitys.fragment.ActivitysFragment;
import com.sylefen.saas_reconfiguration.modules.activitys.fragment.AllActivitysFragment;
import com.sylefen.saas_reconfiguration.modules.activitys.fragment.MyParticipateActivitysFragment;

import shared.app.core.module.base.BaseFragment;

public class ActivitiesFragment extends BaseFragment {
    @Override
    protected Fragment newContent() {
        return new ActivitysFragment();
    }

    /** ActivitysFragment keeps its two lists in the activity's FragmentManager: they go first, so the new one loads fresh lists. */
    @Override
    public void refresh() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof AllActivitysFragment || fragment instanceof MyParticipateActivitysFragment) {
                transaction.remove(fragment);
            }
        }
        transaction.commitNow();
        super.refresh();
    }
}
