/*
 * Runs one timed round of a number grid game. After the window first gains focus it fills a 5 by 5
 * grid with the numbers 1 to 25 in random order, then shows a three-second countdown followed by a
 * running clock, all driven by messages on mHandler. Clicks must hit the numbers in ascending
 * order, and the difficulty read from the setting preferences decides whether hits are highlighted
 * or misses add a 100 ms penalty. After the last number, the elapsed time plus penalty is shown in
 * a dialog that can save it under a player name in DB before closing the activity.
 */
package com.garsavel.schultegrid;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

/**
 * 准备倒计时结束后开始计时
 */
public class PlayActivity extends BaseActivity {
	private static final int MSG_WHAT_COUNT_DOWN = 272;
	private GridLayout gridLayout;// 表格布局
	private TextView time_over, time_tip;//计时内容
	View time;
	private GridItemClick gridItemClick = new GridItemClick();// 表格布局点击事件
	private FrameLayout fl_count_down;
	private TextView tv_count_down;
	private int nextExpected = 1;//点击测试的下一个正确的数值
	private Long startTime;//游戏开始的时间戳
	private int colCount;//列数
	private int count_down_total_second = 3;// 准备倒计时的时间s
	MusicPlayer mMusicPlayer;
	SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
	private String difficulty;
	private int penalty;
	boolean isReady;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isReady = false;
		setContentView(R.layout.play_activity);
		// With the zone at GMT the formatter renders an elapsed millisecond count as a plain
		// duration, for example 65000 becomes 00:01:05, independent of the device's time zone.
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		SharedPreferences sp = getSharedPreferences("setting", MODE_PRIVATE);
		difficulty = sp.getString("difficulty", "");

		// The grid is always 5 by 5 here; colCount also fixes the last number, colCount *
		// colCount, that ends the round.
		colCount = 5;
		//绘制的时候先隐藏掉
		findViewById(R.id.root_layout).setVisibility(View.INVISIBLE);
		gridLayout = findViewById(R.id.grid);
		time_over = findViewById(R.id.time_over);
		time_tip = findViewById(R.id.time_tip);
		time = findViewById(R.id.time);
		fl_count_down = findViewById(R.id.fl_count_down);
		tv_count_down = findViewById(R.id.tv_count_down);
		mMusicPlayer = new MusicPlayer(this);
		TextView tv = findViewById(R.id.title);
		tv.setText(difficulty + "模式");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// isReady makes this run only on the first focus gain, so later focus changes such as the
		// result dialog do not rebuild the grid; by then the root layout has been measured, which
		// initGrid needs for its cell sizes.
		if (hasFocus && !isReady) {
			onReady();
		}
	}

	/**
	 * 初始化表格
	 */
	private void initGrid(int colCount) {
		gridLayout.removeAllViews();
		gridLayout.setColumnCount(colCount);
		gridLayout.setVisibility(View.VISIBLE);
		List<Integer> randNum = new ArrayList<>();
		// Seeding the list with 0 excludes 0 from the draws below, so nextInt(26) is only accepted
		// for 1 to 25, and rejection sampling places each of these exactly once.
		randNum.add(0);
		LinearLayout rootLayout = findViewById(R.id.root_layout);
		int g = getResources().getDimensionPixelSize(R.dimen.x2) * 5;//边框总长度
		int width = rootLayout.getWidth() - g;
		int height = rootLayout.getHeight() - g;
		Log.e("grid", "layoutWidth=" + width + ",layoutHeight=" + height);
		// Cell size is the root layout size minus five margins, split evenly; for example a 1000
		// px wide root with a 2 px margin gives 990 / 5 = 198 px per cell.
		int squareWidth = width / (colCount);
		int squareHeight = height / (colCount);
		for (int i = 0; i < colCount; i++) {
			for (int j = 0; j < colCount; j++) {
				Random random = new Random();
				int nextInt = 0;
				do {
					nextInt = random.nextInt(colCount * colCount + 1);
				} while (randNum.contains(nextInt));
				randNum.add(nextInt);
				String text = nextInt + "";
				Button button = (Button) Tpl.instance(PlayActivity.this, R.layout.tpl,
						R.id.grid_item_btn);
				// The cast requires the template button to have a LinearLayout parent in its
				// layout file; Tpl detaches it so it can be added to the grid.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
				layoutParams.height = squareHeight;
				layoutParams.width = squareWidth;
				// Margins go only on the left and top of cells outside the first column or row, so
				// gaps appear between cells and none on the outer edge.
				GridLayout.LayoutParams params = new GridLayout.LayoutParams(
						layoutParams);
				if (i == 0 && j != 0) {//左上角到右上角的线，除左上角点之外的点俩侧都要margin
					params.leftMargin = getResources().getDimensionPixelSize(R.dimen.x2);
				} else if (i != 0 && j == 0) {//左上角到左下角的线，除左上角点之外的点上下都要margin
					params.topMargin = getResources().getDimensionPixelSize(R.dimen.x2);
				} else if (i != 0 && j != 0) {//中间点上下左右都要margin
					params.topMargin = getResources().getDimensionPixelSize(R.dimen.x2);
					params.leftMargin = getResources().getDimensionPixelSize(R.dimen.x2);
				}

				//设置边框
				if (i == 0 && j == 0) {
					button.setBackgroundResource(R.drawable.shape_btn_left_top);
				} else if (i == 0 && j == colCount - 1) {
					button.setBackgroundResource(R.drawable.shape_btn_right_top);
				} else if (j == 0 && i == colCount - 1) {
					button.setBackgroundResource(R.drawable.shape_btn_left_bottom);
				} else if (j == colCount - 1 && i == colCount - 1) {
					button.setBackgroundResource(R.drawable.shape_btn_right_bottom);
				} else {
					button.setBackgroundResource(R.drawable.shape_btn);
				}
				button.setLayoutParams(params);
				button.setText(text);
				button.setOnClickListener(gridItemClick);
				gridLayout.addView(button);
			}
		}

	}

	/**
	 *
	 * 准备就绪
	 */
	public void onReady() {
		isReady = true;
		initGrid(colCount);
		// Penalty is cleared before the countdown starts so the clock begins from zero.
		penalty = 0;
		View rootLayout = findViewById(R.id.root_layout);
		findViewById(R.id.tips).setVisibility(View.VISIBLE);
		rootLayout.setVisibility(View.VISIBLE);
		time.setVisibility(View.VISIBLE);//启动计时
		mHandler.sendEmptyMessageDelayed(MSG_WHAT_COUNT_DOWN, 0);//开始准备倒计时
	}

	/**
	 * Handles two message kinds on the main thread: MSG_WHAT_COUNT_DOWN steps the countdown, and
	 * any other what, in practice 0, updates the clock.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_WHAT_COUNT_DOWN) {//倒计时
				// With the starting value 3 the overlay shows 3, 2 and 1 one second apart; on the
				// fourth message the counter is 0, the overlay is hidden, startTime is taken and
				// the first clock tick is scheduled one second later.
				if (count_down_total_second <= 0) {//倒计时完成，开始正式计时
					fl_count_down.setVisibility(View.GONE);
					startTime = System.currentTimeMillis();
					sendEmptyMessageDelayed(0, 1000);
				} else {
					tv_count_down.setText(count_down_total_second + "");
					count_down_total_second--;
					sendEmptyMessageDelayed(MSG_WHAT_COUNT_DOWN, 1000);
				}
			} else {
				long currentTime = System.currentTimeMillis();
				// Penalty milliseconds are added to the displayed time, so each miss in hard mode
				// moves the clock forward by 100 ms.
				long gap = currentTime - startTime + penalty;
				time_over.setText(formatter.format(gap));
				// Reschedules itself every second until onFinish or onDestroy removes what 0.
				mHandler.sendEmptyMessageDelayed(0, 1000);
			}
		};
	};

	/**
	 * 完成后的动作
	 */
	public void onFinish() {
		long currentTime = System.currentTimeMillis();
		// Time is measured from the end of the countdown, not from when the grid appeared.
		long time = (currentTime - startTime);
		nextExpected = 1;// 初始化状态
		mMusicPlayer.buildRightMediaSource();
		showMyDialog(time + penalty);
		// Removing what 0 stops the clock ticks so the shown time freezes while the dialog is
		// open.
		mHandler.removeMessages(0);
	}

	/**
	 * 表格点击事件
	 */
	public class GridItemClick implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			Button v1 = (Button) view;
			// The button text is the number set by initGrid, so parsing yields a value from 1 to
			// 25.
			int targetNum = Integer.parseInt((String) v1.getText());
			//如果点击中了要点击的数字则高亮当前的数字
			mMusicPlayer.startPlay();
			if (nextExpected == targetNum) {// 点击中
				nextExpected++;
				// Reaching colCount * colCount + 1, which is 26 for a 5 by 5 grid, means all
				// numbers were hit in order.
				if (nextExpected == colCount * colCount + 1) {
					//全部点完
					onFinish();
				}
				// Only the easy difficulty marks hit buttons as selected, and only the hard
				// difficulty charges misses; any other difficulty value does neither.
				if (difficulty.equals(getString(R.string.difficulty_easy))) {
					v1.setSelected(true);
				}
			} else {
				//点错
				if (difficulty.equals(getString(R.string.difficulty_hard))) {
					penalty += 100;
				}
			}
		}
	}

	public void moveBack(View view) {
		finish();
	}

	private void showMyDialog(final long time) {

		// The dialog cannot be dismissed by back or by an outside touch, so it closes only through
		// cancel, which discards the result, or save, which records it; both also finish the
		// activity.
		final AlertDialog myDialog = new AlertDialog.Builder(this, R.style.Theme_Transparent).create();
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_result, null);
		final EditText editText = dialogView.findViewById(R.id.edit);
		TextView tv_result = dialogView.findViewById(R.id.text2);
		tv_result.setText(getString(R.string.result, getGapTime(time)));
		editText.requestFocus();
		final DB db = DB.getInstance(this);
		// The last stored name is prefilled with the cursor at its end so a returning player can
		// save directly.
		String lastName = db.getLastName();
		if (!TextUtils.isEmpty(lastName)) {
			editText.setText(lastName);
			editText.setSelection(lastName.length());
		}
		dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.cancel();
				PlayActivity.this.finish();
			}
		});
		dialogView.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = editText.getText().toString();
				Log.e("grid", "name=" + name);
				// The saved time already includes the penalty, as passed in by onFinish.
				db.record(name, time);
				myDialog.cancel();
				PlayActivity.this.finish();
			}
		});
		myDialog.setView(dialogView);
		myDialog.setCancelable(false);
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Consuming the search key keeps it from acting on the dialog; other keys get
				// default handling, where back is already blocked by setCancelable(false).
				return keyCode == KeyEvent.KEYCODE_SEARCH;
			}
		});
		myDialog.show(); // 真正显示出来

	}

	/**
	 * Splits milliseconds into hours, minutes and fractional seconds, omitting hours and minutes
	 * when they are zero; for example 3723456 gives 1 hour, 2 minutes and 3.456 seconds, written
	 * with the units below.
	 */
	public static String getGapTime(long gap) {
		long hour = (gap / (3600 * 1000));
		long hourRemainder = (gap - hour * (3600 * 1000));
		long min = hourRemainder / (60 * 1000);
		long minRemainder = hourRemainder - min * (60 * 1000);
		String hourTxt = "";
		if (hour > 0) {
			hourTxt = hour + "小时";
		}
		String minTxt = "";
		if (min > 0) {
			minTxt = min + "分";
		}
		String secTxt = minRemainder / (1000.00f) + "秒";
		return hourTxt + minTxt + secTxt;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown and the clock, and releases both players with the activity.
		mHandler.removeCallbacksAndMessages(null);
		mMusicPlayer.release();
	}
}
