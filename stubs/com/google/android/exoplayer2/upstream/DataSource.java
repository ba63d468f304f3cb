// Stands in for ExoPlayer 2's DataSource: an opened clip that the player hands to MediaPlayer.
package com.google.android.exoplayer2.upstream;

import android.content.res.AssetFileDescriptor;

public interface DataSource {
	AssetFileDescriptor getAssetFileDescriptor();

	interface Factory {
		DataSource createDataSource();
	}
}
