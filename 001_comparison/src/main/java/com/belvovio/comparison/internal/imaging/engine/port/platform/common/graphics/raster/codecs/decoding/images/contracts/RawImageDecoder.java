/*
 * Contract for decoders that say whether raw data is available, return its settings, and read a
 * rectangle of it through a byte-row callback.
 */
package com.belvovio.comparison.internal.imaging.engine.port.platform.common.graphics.raster.codecs.decoding.images.contracts;

import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.drawing.quantization.RawDataSettings;

public interface RawImageDecoder
{
    boolean isRawDataAvailable();
    RawDataSettings getRawData();

    void readRaw(IntRectangle rect, RawDataSettings rawData, ByteRowCallback callback);
}
