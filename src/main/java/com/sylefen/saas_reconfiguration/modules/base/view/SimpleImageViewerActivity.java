/*
 * Shows a single image for viewing only. It reads an image address from the "imageurl" intent
 * extra, passes it with the image view to ImageUtils.LoadImg, and closes when the user taps either
 * the image or the background.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;

import org.kymjs.kjframe.ui.BindView;

/**
 * 只可查看，不可以保存
 * **/
public class SimpleImageViewerActivity extends SchoActivity {
	
	/**
	 * click = true routes taps on this view to onClick, as it does for bg below.
	 */
	@BindView(id = R.id.image_content, click = true)
	private ImageView image;
	
	@BindView(id = R.id.bg, click = true)
	LinearLayout bg;
	
	private String url;
	
	@Override
	public void setRootView() {
		setContentView(R.layout.act_simple_image_viewer);
	}

	@Override
	public void initWidget() {
		url = getIntent().getStringExtra("imageurl");
		ImageUtils.LoadImg(image, url);
	}

	@Override
	public void onClick(View v) {
		// Either id finishes the activity, so any tap closes the viewer.
		if (v.getId() == R.id.bg || v.getId() == R.id.image_content) {
			finish();
		}
	}

}
