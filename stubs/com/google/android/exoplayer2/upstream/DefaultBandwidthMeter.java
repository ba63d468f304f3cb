// Stands in for ExoPlayer 2's DefaultBandwidthMeter: local clips need no bandwidth estimate.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultBandwidthMeter {
	public static class Builder {
		public Builder(Context context) {
		}

		public DefaultBandwidthMeter build() {
			return new DefaultBandwidthMeter();
		}
	}
}
