/*
 * Shows the main menu as a two-column grid of four tiles. Two tiles store a difficulty in the
 * setting preferences and open PlayActivity, which reads that value; one opens the history screen
 * and one the about screen. On creation it seeds a default difficulty and size when neither has
 * been stored yet. It also starts a registration check when either value returned by
 * ControlSyncInfo is empty.
 */
package com.garsavel.schultegrid;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsara.engine.platsign.PlatSignatureWrapper;
import com.garsavel.adapter.FunctionAdapter;
import com.garsavel.dto.FunctionDto;

public class SettingActivity extends BaseActivity {
	private RecyclerView recycleView;
	private FunctionAdapter mAdapter;
	private PlatSignatureWrapper mPlatformSignature;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		Const.init(this);
		SharedPreferences sp = getSharedPreferences("setting", MODE_PRIVATE);
		String difficulty_tmp = sp.getString("difficulty", "");
		String size_tmp = sp.getString("size", "");
		// Defaults are written only when both keys are empty; if either one is already set,
		// neither is touched.
		if (difficulty_tmp.equals("") && size_tmp.equals("")) {
			SharedPreferences.Editor edit = sp.edit();
			edit.putString("difficulty", Const.difficulties[1]);
			edit.putString("size", Const.sizes[0]);
			edit.apply();
		}

		initRecyclerView();
		String customISBN = ControlSyncInfo.getCustomISBN(this);
		String seriesISBN = ControlSyncInfo.getSeriesISBN(this);
		// Verification starts only when either value is empty; if both are present the menu is
		// usable without it.
		if (TextUtils.isEmpty(customISBN) || TextUtils.isEmpty(seriesISBN)){
			mPlatformSignature = new PlatSignatureWrapper(this);
			mPlatformSignature.start(new PlatSignatureWrapper.OnVerify() {
                @Override
                public void onError(boolean isDismiss) {
                    // When isDismiss is true the error is ignored; otherwise a message dialog is
                    // shown and confirming it finishes this activity.
                    if (isDismiss){
                        return;
                    }
                    PlatSignatureWrapper.showDialog(SettingActivity.this, "提示", "系统未注册授权，请注册正版软件", "确定", new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            });
		}
	}

	private void initRecyclerView() {
		recycleView = findViewById(R.id.recyclerView);
		// Two columns lay out the four tiles as a 2 by 2 grid.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
		recycleView.setLayoutManager(gridLayoutManager);
		mAdapter = new FunctionAdapter(this);
		mAdapter.mDatas.add(new FunctionDto(R.drawable.icon_train_primary, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sp = getSharedPreferences("setting", MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				// The difficulty is written with apply before PlayActivity starts; apply updates
				// the in-memory preferences at once, so the new activity reads the chosen value.
				edit.putString("difficulty", Const.difficulties[0]);
				edit.apply();
				Intent starter = new Intent(SettingActivity.this, PlayActivity.class);
				SettingActivity.this.startActivity(starter);
			}
		}, false));
		mAdapter.mDatas.add(new FunctionDto(R.drawable.icon_train_middle, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sp = getSharedPreferences("setting", MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				// Same as the first tile but with the second difficulty, which is also the default
				// seeded in onCreate.
				edit.putString("difficulty", Const.difficulties[1]);
				edit.apply();
				Intent starter = new Intent(SettingActivity.this, PlayActivity.class);
				SettingActivity.this.startActivity(starter);
			}
		}, false));
		mAdapter.mDatas.add(new FunctionDto(R.drawable.icon_train_result, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this, HistoryActivity.class);
				SettingActivity.this.startActivity(intent);
			}
		}, false));
		mAdapter.mDatas.add(new FunctionDto(R.drawable.icon_train_explain, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
				SettingActivity.this.startActivity(intent);
			}
		}, false));
		recycleView.setAdapter(mAdapter);
	}

	public void moveBack(View view) {
		finish();
	}
}
