// Stand-in for the host framework's extra tab page (shared.app.core.module.extratab.fragment.ExtraTabFragment): the program's game page, CompanyFragment, as ActivitysActivity's second tab.
package shared.app.core.module.extratab.fragment;

import android.support.v4.app.Fragment;

import com.sylefen.saas_reconfiguration.modules.study.fragment.CompanyFragment;

import shared.app.core.module.base.BaseFragment;

public class ExtraTabFragment extends BaseFragment {
    @Override
    protected Fragment newContent() {
        return new CompanyFragment();
    }
}
