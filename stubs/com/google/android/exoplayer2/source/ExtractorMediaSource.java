// Stands in for ExoPlayer 2's ExtractorMediaSource (not served in this form): the factory of the
// data source that the player plays; MediaPlayer does the extracting.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public class ExtractorMediaSource {
	private final DataSource.Factory dataSourceFactory;

	public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
			DefaultExtractorsFactory extractorsFactory, Handler eventHandler, Object eventListener) {
		this.dataSourceFactory = dataSourceFactory;
	}

	public DataSource createDataSource() {
		return dataSourceFactory.createDataSource();
	}
}
