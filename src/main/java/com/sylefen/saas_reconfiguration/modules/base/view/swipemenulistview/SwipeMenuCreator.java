/*
 * Callback whose one method is handed a SwipeMenu to fill.
 */
package com.sylefen.saas_reconfiguration.modules.base.view.swipemenulistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
