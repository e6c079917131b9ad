/*
 * Base decoder that turns byte ranges into chars through the abstract getCharCount and getChars.
 * It starts with a '?' ReplacementFallback. setFallback swaps that fallback and drops the cached
 * fallback buffer. The flush variants call reset before delegating, so fallback state is cleared
 * first. convert also checks both arrays before returning what getChars returns.
 */
package com.belvovio.comparison.internal.c.a.b.a.text;

import com.belvovio.comparison.internal.core.ported.dotnet.system.RuntimeMarker;
import com.belvovio.comparison.internal.core.ported.dotnet.system.ArgumentNullException;
import com.belvovio.comparison.internal.core.ported.dotnet.system.ArgumentOutOfRangeException;

@RuntimeMarker
public abstract class Decoder {
    private DecoderFallback fallback = new ReplacementFallback();
    private DecoderFallbackBuffer fallbackBuffer;

    protected Decoder() {
    }

    /**
     * Sets the Fallback property
     *
     * @param value The new Fallback value
     * @throws ArgumentNullException if value is null
     */
    public void setFallback(DecoderFallback value) {
        if (value == null)
            throw new ArgumentNullException();

        this.fallback = value;
        // Clearing the cached buffer stops it from carrying the old fallback's state; reset skips
        // a null buffer.
        this.fallbackBuffer = null;
    }

    public abstract int getCharCount(byte[] bytes, int index, int count);

    public abstract int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex);

    public int getCharCountFlush(byte[] bytes, int index, int count, boolean flush) {
        if (flush)
            this.reset();

        return getCharCount(bytes, index, count);
    }

    public int convert(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush) {
        validateBytes(bytes, byteIndex, byteCount);
        validateChars(chars, charIndex);

        if (flush) {
            this.reset();
        }

        return this.getChars(bytes, byteIndex, byteCount, chars, charIndex);
    }

    public void reset() {
        if (fallbackBuffer != null)
            fallbackBuffer.reset();
    }

    private void validateChars(char[] chars, int charIndex) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }

        // charIndex must be strictly below chars.length, so an empty chars array is always
        // rejected.
        if (charIndex < 0 || chars.length <= charIndex) {
            throw new ArgumentOutOfRangeException("charIndex");
        }
    }

    private void validateBytes(byte[] bytes, int byteIndex, int byteCount) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        // byteIndex must also be strictly below bytes.length, so an empty byte array fails even
        // with byteCount 0.
        if (byteIndex < 0 || bytes.length <= byteIndex) {
            throw new ArgumentOutOfRangeException("byteIndex");
        }

        // Example: with bytes.length 10, byteIndex 8 and byteCount 3, the sum 11 exceeds 10 and
        // byteCount is rejected.
        if (byteCount < 0 || bytes.length < byteIndex + byteCount) {
            throw new ArgumentOutOfRangeException("byteCount");
        }
    }
}
