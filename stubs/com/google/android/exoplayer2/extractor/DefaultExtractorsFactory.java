// Stands in for ExoPlayer 2's DefaultExtractorsFactory: MediaPlayer does the extracting here.
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory {
}
