/*
 * Runs raw raster bytes through ImageEncoder and returns what the encoder wrote to a collecting
 * sink. A second sink receives output that is thrown away.
 */
package com.belvovio.comparison.internal.shaded.graphics.engine.impl.raster;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.shaded.graphics.engine.impl.codec.ImageEncoder;

/**
 Encodes raw raster data and returns the collected output bytes
 */
public final class RasterEncoder {
    public static byte[] encode(byte[] data, Rect bounds) {
        // The encoder's size argument comes from the bounds' width and height alone.
        int size = ImageEncoder.computeSize(bounds.getWidth(), bounds.getHeight());
        ByteArrayCollector collector = new ByteArrayCollector();
        NullByteSink sink = new NullByteSink();
        // The collector keeps this output, while the NullByteSink discards whatever the encoder
        // sends to it.
        ImageEncoder encoder = new ImageEncoder(size, bounds.getWidth(), bounds.getHeight(), bounds.getHeight(), collector, sink, false);
        encoder.encode(data, 0, data.length);
        // The result is the collector's latest array, or null if the encoder never wrote to it.
        return collector.getBytes();
    }
}
