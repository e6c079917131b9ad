package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

/**
 * Sampled shape extending {@link PixelShape} with a specific type code.
 * Inherits all pixel array storage and link behaviour from {@link PixelShape}.
 */
public class SampledShape extends PixelShape {

    /**
     * Gets the binary type code of this sampled shape.
     *
     * @return The byte type code identifying this shape.
     */
    @Override
    public byte getTypeCode() {
        // Only the code differs from PixelShape; getLink still wraps a plain PixelShape copy that
        // reports 76.
        return HandleParser.toByte(71);
    }
}
