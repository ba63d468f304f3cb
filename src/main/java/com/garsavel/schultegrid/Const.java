package com.garsavel.schultegrid;

import android.content.Context;

public class Const {
	/**
	 * [0] the easy mode, [1] the hard mode, as PlayActivity compares them.
	 */
	public static String[] difficulties;
	/**
	 * [0] the 5×5 grid the game plays.
	 */
	public static String[] sizes;

	public static void init(Context context) {
		difficulties = context.getResources().getStringArray(R.array.difficulties);
		sizes = context.getResources().getStringArray(R.array.sizes);
	}
}
