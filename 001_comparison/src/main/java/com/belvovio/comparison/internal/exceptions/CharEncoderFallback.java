/*
 * Encoder fallback that makes encoding fail on an unmappable character; each createFallbackBuffer
 * call returns a new CharEncoderFallbackBuffer, whose fallback methods only throw.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.core.port.platform.support.text.EncoderFallback;
import com.belvovio.comparison.internal.core.port.platform.support.text.EncoderFallbackBuffer;
import com.belvovio.comparison.internal.core.port.platform.support.types.BitMask;

public final class CharEncoderFallback extends EncoderFallback
{
    @Override
    public EncoderFallbackBuffer createFallbackBuffer() {
        return new CharEncoderFallbackBuffer();
    }
    
    @Override
    public int getMaxCharCount() {
        // Zero since no replacement characters are ever supplied.
        return 0;
    }
    
    @Override
    public boolean equals(final Object o) {
        // Equality depends only on the other object's type, which keeps it consistent with the
        // fixed hash code below.
        return BitMask.safeCast(o, CharEncoderFallback.class) != null;
    }
    
    @Override
    public int hashCode() {
        return 654;
    }
}
