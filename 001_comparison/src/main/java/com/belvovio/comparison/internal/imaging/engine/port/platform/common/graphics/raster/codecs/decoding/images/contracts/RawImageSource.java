/*
 * Contract for a source that returns its image metadata as a decode result.
 */
package com.belvovio.comparison.internal.imaging.engine.port.platform.common.graphics.raster.codecs.decoding.images.contracts;

import com.belvovio.comparison.internal.drawing.quantization.DecodeResult;

public interface RawImageSource
{
    DecodeResult getImageMetadata();
}
