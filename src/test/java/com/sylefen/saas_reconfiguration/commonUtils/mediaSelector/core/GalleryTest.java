/*
 * Tests picture picking in GalleryActivity against an in-memory media provider. Media, registered
 * under the authority "media", answers queries from the static PICTURES list of files it writes
 * into the cache dir. Each test installs Media, adds files and registers itself on the default
 * EventBus so onEvent keeps the posted SelectedItemsEvent. It then opens the gallery with extras,
 * taps cells through pick and the header's right button, and checks the event's target and list.
 * install must come before add, since it clears the shared list.
 */
package com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.core;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Picking pictures in GalleryActivity, as the comment widget opens it. */
public class GalleryTest extends AppTestBase {

	/** The device's media store: the pictures listed in {@link #PICTURES}, newest first. */
	public static class Media extends ContentProvider {
		/**
		 * Shared by the provider and the tests; the 1-based position in this list is the id that a
		 * single-item URI selects.
		 */
		public static final List<String> PICTURES = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Only the _data column is served, holding each file path.
			MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
			String last = uri.getLastPathSegment();
			for (int i = 0; i < PICTURES.size(); i++) {
				// A URI ending in "media" lists every picture; any other last segment selects the
				// picture whose 1-based index matches, e.g. .../2 gives PICTURES.get(1), and an
				// unknown id gives an empty cursor.
				if ("media".equals(last) || last.equals(String.valueOf(i + 1))) {
					cursor.addRow(new Object[]{PICTURES.get(i)});
				}
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI reports the same type, whatever it names.
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

		/** Writes a picture file at folder/name and lists it in the media store. */
		public static String add(String folder, String name) throws IOException {
			File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), folder);
			dir.mkdirs();
			File pic = new File(dir, name);
			FileOutputStream out = new FileOutputStream(pic);
			out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
			out.close();
			// The path is listed only after the file is written and closed, so a query never lists
			// a file that isn't there yet.
			PICTURES.add(pic.getPath());
			return pic.getPath();
		}

		public static void install() {
			PICTURES.clear();
			// Registers the provider under authority "media", so the activity's content queries on
			// that authority reach query above.
			Robolectric.buildContentProvider(Media.class).create("media");
		}
	}

	/** Taps the picture at this grid position, as a user would. */
	public static void pick(Activity screen, int position) {
		// Builds the cell from the adapter instead of finding it on screen, so the tap works
		// whether or not the grid has laid out that position.
		GridView grid = (GridView) screen.findViewById(R.id.photogrally_gridview);
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.imgs_item_image).performClick();
	}

	private SelectedItemsEvent picked;

	/**
	 * Called by EventBus on each post while the test is registered; only the last selection is
	 * kept.
	 */
	public void onEvent(SelectedItemsEvent event) {
		picked = event;
	}

	@Test
	public void picksUpToTheLimitFromTheCameraAlbum() throws Exception {
		// Three of the four pictures are in Camera; the Download one must stay out of the Camera
		// album.
		Media.install();
		String other = Media.add("Download", "d.png");
		String first = Media.add("Camera", "a.png");
		String second = Media.add("Camera", "b.png");
		Media.add("Camera", "c.png");
		EventBus.getDefault().register(this);
		// maxNum 2 caps the selection for this run.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
				.putExtra("maxNum", 2).putExtra("targetId", GalleryActivity.DEFAULT_COMMENT_WIDGET_TARGETID)
				.putStringArrayListExtra("selectedPicUrlList", new ArrayList<String>(Arrays.asList("add")));
		GalleryActivity gallery = launch(intent);
		assertEquals("Camera", ((Button) gallery.findViewById(R.id.photogrally_pic_type)).getText().toString());
		GridView grid = (GridView) gallery.findViewById(R.id.photogrally_gridview);
		// Only the three Camera pictures are listed, matching the album button.
		assertEquals(3, grid.getAdapter().getCount());
		// The third tap goes past maxNum 2: it is refused with the limit toast, and only the first
		// two picks are kept.
		for (int i = 0; i < 3; i++) {
			pick(gallery, i);
		}
		assertEquals("最多选择2张", ShadowToast.getTextOfLatestToast());
		// The header shows either the plain or the themed right button; whichever is visible is
		// tapped, which posts the selection and finishes the gallery.
		NormalHeader head = (NormalHeader) gallery.findViewById(R.id.normal_head);
		(head.tv_right.getVisibility() == android.view.View.VISIBLE ? head.tv_right : head.tv_right_theme).performClick();
		assertEquals(GalleryActivity.DEFAULT_COMMENT_WIDGET_TARGETID, picked.targetId);
		assertEquals(Arrays.asList(first, second), picked.getMlist());
		assertTrue(gallery.isFinishing());
		assertTrue(!picked.getMlist().contains(other));
	}

	@Test
	public void eachPickShowsAThumbnailThatDropsIt() throws Exception {
		Media.install();
		Media.add("Camera", "a.png");
		Media.add("Camera", "b.png");
		EventBus.getDefault().register(this);
		GalleryActivity gallery = launch(new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
				.putExtra("targetId", "7").putStringArrayListExtra("selectedPicUrlList", new ArrayList<String>()));
		// Holds one thumbnail view for each picked picture.
		LinearLayout thumbnails = (LinearLayout) gallery.findViewById(R.id.photogrally_selected_layout);
		pick(gallery, 0);
		pick(gallery, 1);
		assertEquals(2, thumbnails.getChildCount());
		// picked again in the grid: dropped, with its thumbnail
		pick(gallery, 0);
		assertEquals(1, thumbnails.getChildCount());
		// Tapping a thumbnail also drops its pick, so the done button shows a count of zero.
		thumbnails.getChildAt(0).performClick();
		assertEquals(0, thumbnails.getChildCount());
		assertEquals("完成(0)", ((Button) gallery.findViewById(R.id.photogrally_chose)).getText().toString());
		// Posting with nothing picked still sends an event, just with an empty list.
		NormalHeader head = (NormalHeader) gallery.findViewById(R.id.normal_head);
		(head.tv_right.getVisibility() == android.view.View.VISIBLE ? head.tv_right : head.tv_right_theme).performClick();
		assertTrue(picked.getMlist().isEmpty());
	}
}
