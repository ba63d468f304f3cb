// Stands in for ExoPlayer 2's RawResourceDataSource: opens a raw resource, named by its id in a
// rawresource:///<id> uri, as a file descriptor.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import java.io.IOException;

public class RawResourceDataSource implements DataSource {
	private final Context context;
	private Uri uri;
	private AssetFileDescriptor assetFileDescriptor;

	public static class RawResourceDataSourceException extends IOException {
		public RawResourceDataSourceException(String message, Throwable cause) {
			super(message, cause);
		}
	}

	public RawResourceDataSource(Context context) {
		this.context = context;
	}

	public static Uri buildRawResourceUri(int rawResourceId) {
		return Uri.parse("rawresource:///" + rawResourceId);
	}

	/**
	 * Returns the clip's length in bytes.
	 */
	public long open(DataSpec dataSpec) throws RawResourceDataSourceException {
		try {
			int id = Integer.parseInt(dataSpec.uri.getLastPathSegment());
			assetFileDescriptor = context.getResources().openRawResourceFd(id);
		} catch (NumberFormatException | Resources.NotFoundException e) {
			throw new RawResourceDataSourceException("cannot open " + dataSpec.uri, e);
		}
		uri = dataSpec.uri;
		return assetFileDescriptor.getLength();
	}

	public Uri getUri() {
		return uri;
	}

	@Override
	public AssetFileDescriptor getAssetFileDescriptor() {
		return assetFileDescriptor;
	}
}
