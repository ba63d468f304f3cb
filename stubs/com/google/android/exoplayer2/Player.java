// Stands in for ExoPlayer 2's Player (not served in this form): the state and listener that
// MusicPlayer uses.
package com.google.android.exoplayer2;

public interface Player {
	int STATE_ENDED = 4;

	interface EventListener {
		void onPlayerStateChanged(boolean playWhenReady, int playbackState);
	}
}
