// Stand-in for the host UI library's list listeners (lib.ui.core.widget.list.pull.ListListeners): only OnPullListener.
package lib.ui.core.widget.list.pull;

public class ListListeners {
    public interface OnPullListener {
        void onRefresh();

        void onLoadMore();

        /** Return true to take a long pull as dismissing the list. */
        boolean onOverPull();

        void onPullPositionChanged(int firstVisiblePosition, int position);
    }
}
