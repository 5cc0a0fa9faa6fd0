/*
 * Builds a plain list dialog of the dialect names from the shared DialectRepository and reports
 * the picked Dialect to the listener. Picking does not itself select the dialect in the repository
 * or close the dialog.
 */
package com.pingan.course.module.practicepartner.activity.widget.dialect;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.voice.Dialect;
import com.pingan.course.module.practicepartner.voice.DialectRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the dialects of DialectRepository; picking one tells the listener.
 */
public class DialectSelectDialog extends Dialog {

	public DialectSelectDialog(Activity activity, final DialectSelectDialogListeners.DialectSelectListener listener) {
		super(activity);
		setTitle(R.string.practice_dialect_title);
		final List<Dialect> dialects = DialectRepository.DialectRepositoryHolder.getInstance().getAll();
		// Names are added in the repository's order, so a list position indexes the same Dialect
		// in dialects.
		List<String> names = new ArrayList<>();
		for (Dialect dialect : dialects) {
			names.add(dialect.name);
		}
		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onSelected(dialects.get(position));
			}
		});
		setContentView(list);
	}
}
