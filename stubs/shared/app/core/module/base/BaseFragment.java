// Stand-in for the host framework's base fragment (shared.app.core.module.base.BaseFragment): shows one of the program's own fragments; refresh() reloads it.
package shared.app.core.module.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BaseFragment extends Fragment {
    private int containerId;

    /** A new instance of the program's fragment this page shows. */
    protected abstract Fragment newContent();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(getActivity());
        containerId = View.generateViewId();
        layout.setId(containerId);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        show();
    }

    /** Replaces the shown fragment with a new one, which loads its data again. */
    public void refresh() {
        if (getView() != null) {
            show();
        }
    }

    private void show() {
        getChildFragmentManager().beginTransaction().replace(containerId, newContent()).commit();
    }
}
