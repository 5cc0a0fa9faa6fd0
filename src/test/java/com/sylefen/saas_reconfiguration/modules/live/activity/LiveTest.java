/*
 * Tests the live application screen, from the terms link and the cover picked and cropped through
 * stubbed picker results to the submit, plus the help page's back button. The file writers produce
 * real JPEGs where a gallery or crop app would, so the cover can be uploaded. The apply test
 * checks that one upload and one application were sent and that the screen finished with
 * RESULT_OK.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.stubserver.StubServer;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Apply for a live (cover, name, introduction, terms), the terms and help pages. */
public class LiveTest extends AppTestBase {

	@Override
	protected String dataFile() {
		// The live application endpoints are answered from this data file.
		return "src/test/resources/data/live-push-search.json";
	}

	@Test
	public void applyForALive() throws Exception {
		signIn("zhangsan", "123456");
		final LiveApplyActivity apply = launch(LiveApplyActivity.class);
		// the terms link opens the terms page
		apply.findViewById(R.id.mLiveTerms).performClick();
		// The terms link opens the terms page.
		assertEquals(LiveTermsActivity.class.getName(), nextStarted().getComponent().getClassName());
		// cover: gallery pick, then the crop
		apply.findViewById(R.id.mUploadCoverLayout).performClick();
		// Item 1 of the picture source sheet is the gallery.
		ListView sheet = apply.picSourcePopup.listView;
		sheet.performItemClick(sheet.getChildAt(1), 1, 1);
		Intent gallery = shadowOf(apply).getNextStartedActivity();
		File picked = new File(apply.getCacheDir(), "picked.jpg");
		// A real 16×9 JPEG is written, so the picked file can be decoded.
		write(picked);
		// The gallery answers with the picked file's Uri.
		shadowOf(apply).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = shadowOf(apply).getNextStartedActivity();
		// Picking the picture starts a crop request.
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop result is written to the output Uri the crop request names.
		write(apply, (Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(apply).receiveResult(crop, Activity.RESULT_OK, null);
		((EditText) apply.findViewById(R.id.mLiveNameEdit)).setText("新品培训直播");
		((EditText) apply.findViewById(R.id.mLiveIntroductionEdit)).setText("介绍本季新品");
		((NormalHeader) apply.findViewById(R.id.mHeader)).tv_right.performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Submitting is asynchronous, so the test waits until the screen finishes.
				return apply.isFinishing();
			}
		});
		StubServer.Recorded sent = server.requests("/front/live/applyLive").get(0);
		// The body carries the live name, and the cover URL points into the server's /uploads/
		// path.
		assertTrue(sent.body, sent.body.contains("\"name\":\"新品培训直播\"") && sent.body.contains("\"imageUrl\":\"" + server.domain() + "/uploads/"));
		// The cover is uploaded exactly once.
		assertEquals(1, server.requests("/front/sys/uploadFile").size());
		assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
	}

	@Test
	public void helpPageClosesWithBack() {
		LiveHelpActivity help = launch(LiveHelpActivity.class);
		NormalHeader header = (NormalHeader) help.findViewById(R.id.mHeader);
		// The header shows the help page's title.
		assertEquals("直播申请流程", header.tv_title.getText().toString());
		header.iv_left.performClick();
		// The back arrow finishes the help page.
		assertTrue(help.isFinishing());
	}

	private static void write(File file) throws Exception {
		// Creates the parent directory first, so the stream can open.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		out.close();
	}

	/** Writes a picture to the Uri, as the camera or crop app does. */
	static void write(Activity act, Uri uri) throws Exception {
		// Opens through the content resolver, since crop output Uris may be content Uris.
		OutputStream out = act.getContentResolver().openOutputStream(uri);
		Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		out.close();
	}
}
