/*
 * Item-click listener for an AdapterView that also receives load-finished and load-error
 * callbacks, and redeclares onItemClick from its parent interface.
 */
package com.sylefen.saas_reconfiguration.modules.circle.listener;

import android.view.View;
import android.widget.AdapterView;

public interface XlistViewListener extends AdapterView.OnItemClickListener{
	public void onLoadingFinish();
	
	public void onLoadingError();
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) ;
}
