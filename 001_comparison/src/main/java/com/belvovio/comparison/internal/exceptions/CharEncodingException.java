/*
 * Serializable argument exception describing a character that could not be encoded, holding the
 * character or surrogate pair and its position in the input. The single-character constructor
 * stores the character in highChar; the pair constructor rejects halves outside the surrogate
 * ranges before storing anything.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.core.port.platform.support.lang.CharUtils;
import com.belvovio.comparison.internal.core.port.platform.support.lang.SerializableType;
import com.belvovio.comparison.internal.core.port.platform.support.text.MessageFormatter;

@SerializableType
public final class CharEncodingException extends ArgumentException2
{
    private char highChar;
    private char lowChar;
    private char lowCharUnknown;
    /**
     * Position in the source text where encoding failed, as passed in by the caller.
     */
    private int index;
    
    public CharEncodingException(final String message, final char highChar, final int index) {
        super(message);
        this.highChar = highChar;
        this.index = index;
    }
    
    public CharEncodingException(final String message, final char highChar, final char c, final int index) {
        super(message);
        // Validation runs after super(message), so an invalid pair throws
        // ArgumentOutOfRangeException2 out of the constructor and no CharEncodingException reaches
        // the caller.
        if (!CharUtils.isHighSurrogate(highChar)) {
            throw new ArgumentOutOfRangeException2("charUnknownHigh", MessageFormatter.format("Valid values are between {0} and {1}, inclusive.", Integer.valueOf(55296), Integer.valueOf(56319)));
        }
        if (!CharUtils.isLowSurrogate(c)) {
            throw new ArgumentOutOfRangeException2("CharUnknownLow", MessageFormatter.format("Valid values are between {0} and {1}, inclusive.", Integer.valueOf(56320), Integer.valueOf(57343)));
        }
        this.lowChar = highChar;
        this.lowCharUnknown = c;
        this.index = index;
    }
}
