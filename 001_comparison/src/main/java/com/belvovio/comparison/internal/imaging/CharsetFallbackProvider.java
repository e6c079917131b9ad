/*
 * Encoder fallback that creates a new FallbackBuffer for each request, so characters the encoder
 * cannot map become escape text; it reports 14 as its maximum character count.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.imaging.system.text.EncoderFallback;
import com.belvovio.comparison.internal.imaging.system.text.EncoderFallbackBuffer;

public class CharsetFallbackProvider extends EncoderFallback
{
    @Override
    public int getMaxCharCount()
    {
        return 14;
    }

    @Override
    public EncoderFallbackBuffer createFallbackBuffer()
    {
        return new FallbackBuffer();
    }
}
