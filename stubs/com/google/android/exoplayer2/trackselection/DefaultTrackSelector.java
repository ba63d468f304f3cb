// Stands in for ExoPlayer 2's DefaultTrackSelector: a clip has one track, so nothing is chosen.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
	public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
	}
}
