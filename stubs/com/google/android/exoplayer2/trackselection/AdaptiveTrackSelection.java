// Stands in for ExoPlayer 2's AdaptiveTrackSelection: a clip has one track, so nothing is chosen.
package com.google.android.exoplayer2.trackselection;

public class AdaptiveTrackSelection {
	public static class Factory {
	}
}
