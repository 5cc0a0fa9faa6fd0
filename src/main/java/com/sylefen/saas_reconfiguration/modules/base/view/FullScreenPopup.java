package com.sylefen.saas_reconfiguration.modules.base.view;

import android.widget.PopupWindow;

/**
 * A PopupWindow of the given size (MATCH_PARENT both ways covers the screen); content set by the caller.
 */
public class FullScreenPopup extends PopupWindow {
	public FullScreenPopup(int width, int height) {
		super(width, height);
	}
}
