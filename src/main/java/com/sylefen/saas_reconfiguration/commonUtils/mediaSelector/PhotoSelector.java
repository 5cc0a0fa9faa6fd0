/*
 * RecyclerView grid of up to 9 images, where showList is rebuilt as webList, then compressedList,
 * then an "add" cell while editable and under 9. Tapping "add" opens a menu for the camera or
 * GalleryActivity. Camera results arrive through onActivityResult, and gallery picks arrive as an
 * EventBus SelectedItemsEvent matching targetId. Either path updates localList and recompresses
 * all of it on a CompressThread, then swaps compressedList on the UI thread. EventBus registration
 * lasts only while the view is attached.
 */
package com.sylefen.saas_reconfiguration.commonUtils.mediaSelector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.FileUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ScreenUtils;
import com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.core.GalleryActivity;
import com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.core.SelectedItemsEvent;
import com.sylefen.saas_reconfiguration.modules.base.view.CommentWidget.CompressThread;
import com.sylefen.saas_reconfiguration.modules.base.view.SimpleListMenu;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.TakePhotoRecordEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 表单中的图片选择：已上传的网络图片（webList）加上新选的本地图片（压缩后在compressedList），
 * 末尾的"add"格打开拍照/相册菜单。宿主Activity需把onActivityResult转给它（拍照）。
 */
public class PhotoSelector extends RecyclerView {
	/**
	 * Request code the host must pass back unchanged through onActivityResult.
	 */
	public static final int PHOTO_REQUEST_CAMERA = 10012;
	private static final int COLUMNS = 4;
	private static final int MAX_PIC = 9;

	/**
	 * Matches events to this instance, so several selectors on one screen need distinct ids from
	 * setTargetId.
	 */
	private String targetId = "photo_selector";
	private List<String> webList = new ArrayList<String>();
	/**
	 * Original paths of newly picked images, whose compressed copies sit at the same indexes in
	 * compressedList after compression.
	 */
	private List<String> localList = new ArrayList<String>();
	private List<String> compressedList = new ArrayList<String>();
	/**
	 * Backing list handed to the adapter, cleared and refilled in place by refresh.
	 */
	private List<String> showList = new ArrayList<String>();
	private boolean editable = true;
	/**
	 * File name of the pending camera capture in the temp directory, set just before the camera
	 * starts.
	 */
	private String tempPic;
	private PhotoSelectorAdapter adapter;
	private SimpleListMenu menu;

	public PhotoSelector(Context context) {
		super(context);
		init();
	}

	public PhotoSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Cell edge is the screen width minus 40dp, split over 4 columns: 1080px wide at density 3
		// gives (1080-120)/4 = 240px.
		int size = (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(), 40)) / COLUMNS;
		setLayoutManager(new GridLayoutManager(getContext(), COLUMNS));
		adapter = new PhotoSelectorAdapter(getContext(), size, size);
		adapter.setData(showList);
		adapter.setOnItemClickListener(new PhotoSelectorAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Only the placeholder cell reacts; taps on real images do nothing here.
				if (position >= 0 && position < showList.size() && "add".equals(showList.get(position))) {
					showMenu();
				}
			}
		});
		adapter.setOnDeleteClickListener(new PhotoSelectorAdapter.OnDeleteCLickListener() {
			@Override
			public void onDelete(View view, int position) {
				// Positions follow showList order, so indexes below webList.size() are web images
				// and the rest map into compressedList.
				if (position < webList.size()) {
					webList.remove(position);
				} else if (position - webList.size() < compressedList.size()) {
					int i = position - webList.size();
					compressedList.remove(i);
					// Removes the same index from localList so a later recompression does not
					// bring the deleted image back.
					if (i < localList.size()) {
						localList.remove(i);
					}
				}
				refresh();
			}
		});
		setAdapter(adapter);
		refresh();
	}

	private void refresh() {
		showList.clear();
		showList.addAll(webList);
		showList.addAll(compressedList);
		// 3 web and 2 local images with editing on give 6 cells ending in "add"; with 9 images no
		// "add" cell appears.
		if (editable && showList.size() < MAX_PIC) {
			showList.add("add");
		}
		adapter.setData(showList);
	}

	private void showMenu() {
		// The menu and activity results need an Activity context, so otherwise the tap is ignored.
		if (!(getContext() instanceof Activity)) {
			return;
		}
		final Activity act = (Activity) getContext();
		if (menu == null) {
			menu = new SimpleListMenu(act, Arrays.asList(getResources().getStringArray(R.array.pic_source)));
			menu.setItemListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// 0 拍照，1 从相册选择
					if (position == 0) {
						// A timestamp name keeps each capture distinct.
						tempPic = System.currentTimeMillis() + ".jpg";
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// The authority must match a FileProvider declared for the app, or
						// getUriForFile throws.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(act, "com.sylefen.manager_gqbt.fileProvider", new File(FileUtils.getTempDirectory(), tempPic)));
						EventBus.getDefault().post(new TakePhotoRecordEvent(targetId)); // the form hands the camera's result to this field
						act.startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
					} else if (position == 1) {
						Intent intent = new Intent(act, GalleryActivity.class);
						// The limit leaves room for web images already shown, and current local
						// picks are passed as the existing selection.
						intent.putExtra("maxNum", MAX_PIC - webList.size());
						intent.putExtra("targetId", targetId);
						intent.putStringArrayListExtra("selectedPicUrlList", new ArrayList<String>(localList));
						act.startActivity(intent);
					}
					menu.dismiss();
				}
			});
			menu.setOnCancel(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					menu.dismiss();
				}
			});
		}
		// The cached menu is shown only if not already visible.
		if (!menu.isShowing()) {
			menu.showAtLocation(this, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * 压缩localList，完成后在主线程刷新
	 */
	private void compress() {
		List<String> out = new ArrayList<String>();
		for (String path : localList) {
			// Prefixing the index keeps output names unique, so a/x.jpg and b/x.jpg become 0_x.jpg
			// and 1_x.jpg.
			out.add(FileUtils.getCompressedUrlDirectory() + File.separator + out.size() + "_" + path.substring(path.lastIndexOf(File.separator) + 1));
		}
		new CompressThread(localList, out, new CompressThread.AfterCompressedListener() {
			@Override
			public void onCompressed(final List<String> aCompressedUrlList) {
				// post moves the list swap and refresh onto the UI thread, away from the
				// compression thread.
				post(new Runnable() {
					@Override
					public void run() {
						// The new compressed list replaces the old one whole, in localList order.
						compressedList = new ArrayList<String>(aCompressedUrlList);
						refresh();
					}
				});
			}
		}).start();
	}

	public void onEventMainThread(SelectedItemsEvent event) {
		if (targetId.equals(event.targetId)) {
			localList = new ArrayList<String>(event.getMlist());
			// Drops any "add" placeholder so it is not compressed as a file.
			localList.remove("add");
			compress();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == Activity.RESULT_OK && tempPic != null) {
			// A camera photo is appended to the existing picks, and then the whole of localList is
			// recompressed.
			localList.add(FileUtils.getTempDirectory() + File.separator + tempPic);
			compress();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Guarded because EventBus rejects registering the same subscriber twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		EventBus.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public void setWebList(List<String> webList) {
		// Keeps the caller's list itself, so deletions in the grid change it too.
		this.webList = webList == null ? new ArrayList<String>() : webList;
		refresh();
	}

	public List<String> getWebList() {
		return webList;
	}

	public List<String> getCompressedList() {
		return compressedList;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		// The following refresh adds or removes the "add" cell to match.
		adapter.setEditable(editable);
		refresh();
	}
}
