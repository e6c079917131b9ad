/*
 * Decoder fallback whose buffers throw on an undecodable byte sequence instead of substituting
 * characters; each createFallbackBuffer call returns a new ByteEncoderFallbackBuffer.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.core.port.platform.support.text.DecoderFallback;
import com.belvovio.comparison.internal.core.port.platform.support.text.DecoderFallbackBuffer;
import com.belvovio.comparison.internal.core.port.platform.support.types.BitMask;

public final class ByteEncoderFallback extends DecoderFallback
{
    @Override
    public DecoderFallbackBuffer createFallbackBuffer() {
        return new ByteEncoderFallbackBuffer();
    }
    
    @Override
    public int getMaxCharCount() {
        // Zero because the fallback never yields replacement characters.
        return 0;
    }
    
    @Override
    public boolean equals(final Object o) {
        // Equality depends only on the other object's type, not on any state, which keeps it
        // consistent with the fixed hash code.
        return BitMask.safeCast(o, ByteEncoderFallback.class) != null;
    }
    
    @Override
    public int hashCode() {
        return 879;
    }
}
