/*
 * Plays short sound effects from raw resources with ExoPlayer. A click sound reuses one player,
 * while a success sound is picked at random from two resources and gets a fresh player on each
 * call. Both players share the track selector built in the constructor. release stops and drops
 * both players, after which startPlay builds the click player again on demand.
 */
package com.garsavel.schultegrid;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.util.Util;

import java.util.Random;

public class MusicPlayer {

	private static final int[] mGoodResId = { R.raw.good1, R.raw.good2 };

	private Context context;

	// ------exoplayer
	private ExoPlayer mGoodMediaPlayer = null;// 对/音乐播放
	private ExoPlayer mClickMediaPlayer = null;// 点击
	DataSource.Factory dataSourceFactory;
	DefaultTrackSelector trackSelector;

	public MusicPlayer(Context context) {
		this.context = context;
		DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
		dataSourceFactory = new DefaultDataSourceFactory(context,
				Util.getUserAgent(context, context.getPackageName()), bandwidthMeter);
		AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
		trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
	}

	// 正确
	public void buildRightMediaSource() {

		// A new player is created on every call; the listener stops it with a reset once playback
		// reaches the end, so the finished track is not kept loaded.
		mGoodMediaPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
		mGoodMediaPlayer.setPlayWhenReady(false);
		mGoodMediaPlayer.addListener(new Player.EventListener() {
			@Override
			public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
				if (playbackState == Player.STATE_ENDED) {
					mGoodMediaPlayer.stop(true);
				}
			}
		});
		try {
			// nextInt(2) yields 0 or 1, choosing one of the two entries of mGoodResId with equal
			// chance.
			int rand = new Random().nextInt(mGoodResId.length);
			DataSpec dataSpec = new DataSpec(RawResourceDataSource.buildRawResourceUri(mGoodResId[rand]));

			final RawResourceDataSource rawResourceDataSource = new RawResourceDataSource(
					context);
			// The data source is opened here, before the media source exists, and the factory
			// below hands out this same opened instance instead of creating new ones; an open
			// failure lands in the catch and no sound plays.
			rawResourceDataSource.open(dataSpec);

			DataSource.Factory factory = () -> rawResourceDataSource;
			ExtractorMediaSource mediaSource = new ExtractorMediaSource(rawResourceDataSource.getUri(),
					factory, new DefaultExtractorsFactory(), null, null);

			mGoodMediaPlayer.prepare(mediaSource);
			// Playback starts only after prepare, since playWhenReady was held false while the
			// player and listener were set up.
			mGoodMediaPlayer.setPlayWhenReady(true);
		} catch (RawResourceDataSource.RawResourceDataSourceException e) {
			e.printStackTrace();
		}
	}

	// 点击
	public void buildClickMediaSource() {
		try {
			mClickMediaPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector);

			DataSpec dataSpec = new DataSpec(
					RawResourceDataSource.buildRawResourceUri(R.raw.click));

			final RawResourceDataSource rawResourceDataSource = new RawResourceDataSource(
					context);
			rawResourceDataSource.open(dataSpec);

			DataSource.Factory factory = () -> rawResourceDataSource;
			ExtractorMediaSource mediaSource = new ExtractorMediaSource(rawResourceDataSource.getUri(),
					factory, new DefaultExtractorsFactory(), null, null);

			// Setting playWhenReady before prepare makes the click sound start as soon as the
			// player becomes ready.
			mClickMediaPlayer.setPlayWhenReady(true);
			mClickMediaPlayer.prepare(mediaSource);

		} catch (RawResourceDataSource.RawResourceDataSourceException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first call builds and plays the click player; later calls rewind the same player to the
	 * start and play again, so rapid clicks restart the sound rather than overlap.
	 */
	public void startPlay() {
		if (null != mClickMediaPlayer) {
			mClickMediaPlayer.seekTo(0);
			mClickMediaPlayer.setPlayWhenReady(true);
		} else {
			buildClickMediaSource();
		}
	}

	/**
	 * Each field is nulled after release so a later startPlay rebuilds the click player instead of
	 * touching a released one.
	 */
	public void release() {
		if (null != mGoodMediaPlayer) {
			mGoodMediaPlayer.stop();
			mGoodMediaPlayer.release();
			mGoodMediaPlayer = null;
		}
		if (null != mClickMediaPlayer) {
			mClickMediaPlayer.stop();
			mClickMediaPlayer.release();
			mClickMediaPlayer = null;
		}
	}

	private void initializePlayer(Context context) {
	}

}
