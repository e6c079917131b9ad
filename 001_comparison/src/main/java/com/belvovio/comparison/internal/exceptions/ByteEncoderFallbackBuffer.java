/*
 * Fallback buffer that turns an undecodable byte run into an InvalidBytesException whose message
 * shows the bytes in hex and the failing index. It never produces substitute characters, so
 * getNextChar and getRemaining report nothing left.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.core.port.platform.support.globalization.CultureInfo;
import com.belvovio.comparison.internal.core.port.platform.support.lang.ByteFormatting;
import com.belvovio.comparison.internal.core.port.platform.support.text.DecoderFallbackBuffer;
import com.belvovio.comparison.internal.core.port.platform.support.text.MessageFormatter;
import com.belvovio.comparison.internal.core.port.platform.support.text.ParamBuilder;

public final class ByteEncoderFallbackBuffer extends DecoderFallbackBuffer
{
    @Override
    public boolean fallback(final byte[] array, final int n) {
        // throwUnknownBytes always throws, so callers receive the exception rather than this
        // method's return value.
        this.throwUnknownBytes(array, n);
        return true;
    }
    
    @Override
    public char getNextChar() {
        return '\0';
    }
    
    @Override
    public int getRemaining() {
        return 0;
    }
    
    // Lists at most the first 20 bytes as hex before throwing.
    private void throwUnknownBytes(final byte[] array, final int n) {
        final ParamBuilder concurrentParamBuilder = new ParamBuilder(array.length * 3);
        int n2 = 0;
        // Stops at whichever comes first, the end of the array or 20 entries, so a short array
        // prints every byte.
        while (n2 < array.length && n2 < 20) {
            concurrentParamBuilder.append('[');
            concurrentParamBuilder.append(ByteFormatting.format(array[n2], "X2", CultureInfo.getInvariantCulture()));
            concurrentParamBuilder.append(']');
            ++n2;
        }
        // The suffix marks truncation, e.g. 25 bytes print as 20 bracketed pairs plus " ...";
        // because only the counter is tested, exactly 20 bytes also get the suffix.
        if (n2 == 20) {
            concurrentParamBuilder.append(" ...");
        }
        // The whole byte array and index n travel with the exception, so handlers can inspect raw
        // input beyond the 20 bytes shown.
        throw new InvalidBytesException(MessageFormatter.format("Unable to translate bytes {0} at index {1} from specified code page to Unicode.", concurrentParamBuilder, n), array, n);
    }
}
