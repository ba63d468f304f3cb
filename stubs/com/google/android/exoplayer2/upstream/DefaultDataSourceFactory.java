// Stands in for ExoPlayer 2's DefaultDataSourceFactory: makes data sources for the app's raw clips.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory implements DataSource.Factory {
	private final Context context;

	public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter bandwidthMeter) {
		this.context = context;
	}

	@Override
	public DataSource createDataSource() {
		return new RawResourceDataSource(context);
	}
}
