/*
 * Wraps a Stream as a Source together with a disposeStream flag, returning the stream unchanged
 * through getStream; the one-argument constructor sets the flag to false.
 */
package com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.sources;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.Source;

public class StreamSource extends Source {
    private final Stream stream;
    private final boolean disposeStream;

	public StreamSource(Stream stream)
    {
        this(stream, false);
    }

	public StreamSource(Stream stream, boolean disposeStream) {
		this.stream = stream;
		this.disposeStream = disposeStream;
	}

	public Stream getStream() {
		return stream;
	}
}
