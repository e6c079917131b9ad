/*
 * Encoder fallback buffer that rejects every unmappable character by throwing
 * CharEncodingException with the character's hex code and index. A surrogate pair is first checked
 * for a valid high and low half, then reported as one combined code point. Because nothing is
 * substituted, the buffer reports no remaining characters and cannot step back.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.core.port.platform.support.lang.CharUtils;
import com.belvovio.comparison.internal.core.port.platform.support.text.EncoderFallbackBuffer;
import com.belvovio.comparison.internal.core.port.platform.support.text.MessageFormatter;

public final class CharEncoderFallbackBuffer extends EncoderFallbackBuffer
{
    @Override
    public boolean fallback(final char c, final int n) {
        // Single unpaired character: the message shows its code as at least four hex digits
        // together with its index.
        throw new CharEncodingException(MessageFormatter.format("Unable to translate Unicode character \\\\u{0:X4} at index {1} to specified code page.", Integer.valueOf(c), Integer.valueOf(n)), c, n);
    }
    
    @Override
    public boolean fallback(final char c, final char c2, final int n) {
        // The high half is validated before the low one, so a pair that is wrong in both halves
        // reports charUnknownHigh.
        if (!CharUtils.isHighSurrogate(c)) {
            throw new ArgumentOutOfRangeException2("charUnknownHigh", MessageFormatter.format("Valid values are between {0} and {1}, inclusive.", Integer.valueOf(55296), Integer.valueOf(56319)));
        }
        if (!CharUtils.isLowSurrogate(c2)) {
            throw new ArgumentOutOfRangeException2("charUnknownLow", MessageFormatter.format("Valid values are between {0} and {1}, inclusive.", Integer.valueOf(56320), Integer.valueOf(57343)));
        }
        // Combines the pair into one code point, so the message shows a single value such as 1F600
        // rather than two separate halves.
        final int a = CharUtils.toCodePoint(c, c2);
        throw new CharEncodingException(MessageFormatter.format("Unable to translate Unicode character \\\\u{0:X4} at index {1} to specified code page.", Integer.valueOf(a), Integer.valueOf(n)), c, c2, n);
    }
    
    @Override
    public char getNextChar() {
        return '\0';
    }
    
    @Override
    public boolean movePrevious() {
        return false;
    }
    
    @Override
    public int getRemaining() {
        return 0;
    }
}
