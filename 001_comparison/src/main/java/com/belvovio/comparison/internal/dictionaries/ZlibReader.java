/*
 * Serves filter reads from a ZlibStream opened in mode 1 over the base source.
 */
package com.belvovio.comparison.internal.dictionaries;

import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class ZlibReader extends StreamFilterBase {
	private ZlibStream stream;

	public ZlibReader(InputSource2 baseStream, ZlibCallback callback) {
		super(baseStream);
		stream = new ZlibStream(baseStream, 1, callback);
	}

	@Override
	public int read(int bufferOffset, int[] bufferLength, byte[] buffer) {
		// Fills buffer starting at index 0, puts the count read in bufferLength[0] and returns 0.
		bufferLength[0] = stream.read(buffer, 0, buffer.length);
		return 0;
	}
}
