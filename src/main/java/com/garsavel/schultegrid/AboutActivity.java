/*
 * Shows the how-to-play page from the about layout; moveBack finishes the activity to close it.
 */
package com.garsavel.schultegrid;

import android.os.Bundle;
import android.view.View;

/**
 * How to play.
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
	}

	public void moveBack(View view) {
		finish();
	}
}
