/*
 * Fills in and submits the form item of task 501, driving each field kind through its own picker
 * screen or event. Each result is checked in the save request the stub server recorded. openForm
 * goes from the task detail list to the form screen and waits for its seven fields. openLoadedForm
 * waits instead for the loading dialog to close, which also works after a test edits the reply for
 * form item 604 to give fewer fields.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.PhotoSelector;
import com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.core.SelectedItemsEvent;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.MemberSelectorActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.MultipleChooserActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.SingleChooserActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskMultipleFormDetailActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.TeacherTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static com.sylefen.saas_reconfiguration.modules.login.LoginTest.requested;
import static com.sylefen.saas_reconfiguration.modules.enterprise.ClassTest.clickRow;
import static com.sylefen.saas_reconfiguration.modules.enterprise.TaskTest.filled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A task's form with text, number, single and multiple choice, member, location and photo fields. */
public class TaskFormTest extends AppTestBase {

	/**
	 * Uses the shared enterprise fixture; several tests below edit the form reply in it before
	 * opening the form.
	 */
	@Override
	protected String dataFile() {
		return "src/test/resources/data/enterprise.json";
	}

	/** Opens task 501's form item as the task detail screen does. */
	private ViewGroup openForm() {
		signIn("zhangsan", "123456");
		// Turns on the GPS provider of the shadowed location manager; the location field at index
		// 5 is later polled until it holds text.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class);
		intent.putExtra("taskid", "501");
		intent.putExtra("taskName", "完成入职必修课程");
		TaskDetailActivity detail = launch(intent);
		ListView items = (ListView) detail.findViewById(R.id.lv_task_items);
		waitUntil(filled(items, 4));
		// Clicks adapter position 3 with no view; the task has four items, and this one must open
		// the multiple-field form screen.
		items.performItemClick(null, 3, 3);
		Intent next = nextStarted();
		assertEquals(TaskMultipleFormDetailActivity.class.getName(), next.getComponent().getClassName());
		final ViewGroup form = (ViewGroup) launch(next).findViewById(R.id.ll_form_container);
		// Fields are added as the reply arrives, and the fixture form has seven of them.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return form.getChildCount() == 7;
			}
		});
		return form;
	}

	/**
	 * Makes the same header choice as in ClassTest, but starts from any view inside the screen.
	 */
	private static void clickRight(View screen) {
		NormalHeader header = (NormalHeader) screen.findViewById(R.id.ll_header);
		(header.tv_right.getVisibility() == View.VISIBLE ? header.tv_right : header.tv_right_theme).performClick();
	}

	@Test
	public void filledFormIsSubmittedWithEveryField() throws Exception {
		ViewGroup form = openForm();
		((TextView) form.getChildAt(0).findViewById(R.id.single_text_input)).setText("张三");
		((TextView) form.getChildAt(1).findViewById(R.id.single_text_input)).setText("3");

		// Each choice field opens its picker through click_area. The single chooser takes the item
		// click at position 1 with nothing else, while the multiple chooser and the member picker
		// are confirmed through the header's right action.
		form.getChildAt(2).findViewById(R.id.click_area).performClick();
		SingleChooserActivity single = launch(nextStarted());
		((ListView) single.findViewById(R.id.lv_chooser)).performItemClick(null, 1, 1);

		form.getChildAt(3).findViewById(R.id.click_area).performClick();
		MultipleChooserActivity multiple = launch(nextStarted());
		ListView options = (ListView) multiple.findViewById(R.id.lv_chooser);
		options.performItemClick(null, 0, 0);
		options.performItemClick(null, 2, 2);
		clickRight(multiple.getWindow().getDecorView());

		form.getChildAt(4).findViewById(R.id.click_area).performClick();
		MemberSelectorActivity members = launch(nextStarted());
		ListView people = (ListView) members.findViewById(R.id.lvContact);
		waitUntil(filled(people, 2));
		// Member row 1 is clicked through clickRow, so any header rows in the contact list are
		// counted in.
		clickRow(people, 1);
		clickRight(members.getWindow().getDecorView());

		final TextView place = (TextView) form.getChildAt(5).findViewById(R.id.single_text_input);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return place.getText().length() > 0;
			}
		});
		// Copies the placeholder image from the stub server files so the field gets a real picture
		// to compress.
		File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "badge.png");
		Files.copy(new File("stubs/stubserver/files/placeholder.png").toPath(), pic.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// what the gallery posts for this field when a picture is chosen
		EventBus.getDefault().post(new SelectedItemsEvent("e7", Collections.singletonList(pic.getPath()), SelectedItemsEvent.ItemType.pic));
		// The event names e7 as its first argument, and the photo field at index 6 takes it: the
		// test waits for its compressed list to hold one picture.
		final PhotoSelector photos = (PhotoSelector) form.getChildAt(6).findViewById(R.id.photo_selector);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return photos.getCompressedList().size() == 1;
			}
		});
		// The selector is measured and laid out at 480 by 400 so that its cells exist; cell 1
		// follows the picked picture.
		photos.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		photos.layout(0, 0, 480, 400);
		photos.getChildAt(1).findViewById(R.id.img).performClick(); // the add cell
		TeacherTest.takePhoto((Activity) photos.getContext());
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return photos.getCompressedList().size() == 2;
			}
		});
		clickRight(form.getRootView());
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !server.requests("/front/task/saveTaskItemForm").isEmpty();
			}
		});
		String body = server.requests("/front/task/saveTaskItemForm").get(0).body;
		// Each expected value must appear in the body: the two text inputs, with 3 sent as a
		// quoted string, the chosen labels, member 1003 and whatever location text was filled in.
		for (String value : new String[]{"张三", "\"3\"", "技术部", "阅读", "音乐", "1003", place.getText().toString()})
			assertTrue(value + " in " + body, body.contains(value));
		// Splitting on /uploads/ gives three pieces when it occurs twice, as in
		// a/uploads/b/uploads/c, so both the picked picture and the photo appear in the body.
		assertEquals(body, 3, body.split("/uploads/").length); // the picked picture and the photo
	}

	/** Opens task 501's form item and waits until it has loaded. */
	private Activity openLoadedForm() {
		signIn("zhangsan", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class);
		intent.putExtra("taskid", "501");
		intent.putExtra("taskName", "完成入职必修课程");
		TaskDetailActivity detail = launch(intent);
		ListView items = (ListView) detail.findViewById(R.id.lv_task_items);
		waitUntil(filled(items, 4));
		items.performItemClick(null, 3, 3);
		Activity screen = launch(nextStarted());
		// The latest dialog is taken right after launch and treated as the loading dialog; waiting
		// for it to close works whatever the number of fields.
		final Dialog loading = ShadowDialog.getLatestDialog();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !loading.isShowing();
			}
		});
		return screen;
	}

	@Test
	public void formWithoutFieldsIsSent() {
		// Drops the containers array from item 604's reply, so the form has no fields. Submitting
		// must still send a save request that carries the form's name.
		server.data().getAsJsonObject("paths").getAsJsonObject("/front/task/getTaskItemForm?taskItemId=604").remove("containers");
		clickRight(openLoadedForm().getWindow().getDecorView());
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !server.requests("/front/task/saveTaskItemForm").isEmpty();
			}
		});
		assertTrue(server.requests("/front/task/saveTaskItemForm").get(0).body.contains("入职信息登记"));
	}

	@Test
	public void presetMembersAreSentWithoutOpeningThePicker() {
		// Replaces the fields with one required member field that already lists user 1003.
		// Submitting without opening the picker must send that id in selectedItems.
		server.data().getAsJsonObject("paths").getAsJsonObject("/front/task/getTaskItemForm?taskItemId=604").add("containers", JsonParser.parseString(
				"[{\"field\":{\"id\":\"e5\",\"type\":\"12\",\"label\":\"直属上级\",\"required\":\"1\",\"readonly\":\"0\",\"optionalObjectList\":[{\"userId\":1003,\"nickName\":\"王五\"}]}}]"));
		clickRight(openLoadedForm().getWindow().getDecorView());
		waitUntil(requested(server, "/front/task/saveTaskItemForm"));
		String body = server.requests("/front/task/saveTaskItemForm").get(0).body;
		assertTrue(body, body.contains("\"selectedItems\":[\"1003\"]"));
	}

	@Test
	public void requiredFieldLeftEmptyStopsTheSubmit() {
		ViewGroup form = openForm();
		// Submitting the untouched form is refused at once with the unfilled-item toast, and no
		// save request is recorded.
		clickRight(form.getRootView());
		assertEquals("您还有未填写的项", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests("/front/task/saveTaskItemForm").isEmpty());
	}
}
