// Stand-in for the host framework's app.base.common.view.listener.OnItemClickListener: a click on the item at a position.
package app.base.common.view.listener;

public interface OnItemClickListener {
	void onItemClick(int position);
}
