// Stands in for ExoPlayer 2's ExoPlayer (not served in this form): plays the prepared source
// through android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ExoPlayer implements Player {
	private final MediaPlayer mediaPlayer = new MediaPlayer();
	private final List<EventListener> listeners = new ArrayList<>();
	private boolean playWhenReady;
	private boolean prepared;

	ExoPlayer() {
		mediaPlayer.setOnPreparedListener(mp -> {
			prepared = true;
			if (playWhenReady) {
				mp.start();
			}
		});
		mediaPlayer.setOnCompletionListener(mp -> {
			for (EventListener listener : new ArrayList<>(listeners)) {
				listener.onPlayerStateChanged(playWhenReady, STATE_ENDED);
			}
		});
	}

	public void addListener(EventListener listener) {
		listeners.add(listener);
	}

	public void prepare(ExtractorMediaSource mediaSource) {
		// MediaPlayer keeps its own copy of the descriptor, so the clip's is closed at once.
		try (AssetFileDescriptor clip = mediaSource.createDataSource().getAssetFileDescriptor()) {
			mediaPlayer.setDataSource(clip.getFileDescriptor(), clip.getStartOffset(), clip.getLength());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		mediaPlayer.prepareAsync();
	}

	/**
	 * True starts the clip at once when it is prepared, else as soon as it is.
	 */
	public void setPlayWhenReady(boolean playWhenReady) {
		this.playWhenReady = playWhenReady;
		if (playWhenReady && prepared) {
			mediaPlayer.start();
		}
	}

	public void seekTo(long positionMs) {
		if (prepared) {
			mediaPlayer.seekTo((int) positionMs);
		}
	}

	public void stop() {
		stop(false);
	}

	/**
	 * With reset, the player drops its source too.
	 */
	public void stop(boolean reset) {
		if (prepared) {
			mediaPlayer.stop();
			prepared = false;
		}
		if (reset) {
			mediaPlayer.reset();
		}
	}

	public void release() {
		mediaPlayer.release();
	}
}
