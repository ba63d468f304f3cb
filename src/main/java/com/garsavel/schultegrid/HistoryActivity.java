/*
 * Reads every saved result through the shared DB instance and lists it in a plain ListView. Each
 * row is the name, two spaces, and the time formatted by PlayActivity.getGapTime. moveBack closes
 * the screen.
 */
package com.garsavel.schultegrid;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved results, fastest first, each with its time as the result dialog writes it.
 */
public class HistoryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_activity);
		List<String> rows = new ArrayList<>();
		// try-with-resources closes the cursor once the rows are copied, so the adapter holds only
		// strings.
		try (Cursor cursor = DB.getInstance(this).getRecords()) {
			while (cursor.moveToNext()) {
				rows.add(cursor.getString(0) + "  " + PlayActivity.getGapTime(cursor.getLong(1)));
			}
		}
		ListView list = findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
	}

	public void moveBack(View view) {
		finish();
	}
}
